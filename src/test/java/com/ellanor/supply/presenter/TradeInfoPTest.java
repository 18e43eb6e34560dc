/*
 * Checks LogisticsP and StatisticsP for the logged-in shop01: the parcel traces of one order and
 * the shop's statistics figures. Both tests wait for either a reply or a failure, so an error ends
 * the wait, and the asserts then run on the missing data and fail.
 */
package com.ellanor.supply.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.ellanor.supply.ServerTestBase;
import com.ellanor.supply.model.dao.Logistics;
import com.ellanor.supply.model.dao.Statistics;
import com.ellanor.supply.ui.view.LogisticsView;
import com.ellanor.supply.ui.view.StatisticsView;

import org.junit.Test;

import java.util.List;

/** Logistics traces of an order's parcel and the shop's statistics. */
public class TradeInfoPTest extends ServerTestBase {

    private String failure;

    @Test
    public void logisticsTracesOfAParcel() throws Exception {
        login("shop01", "abc12345");
        // The trace request pairs post id SF1001 with trade T20240003; three traces are expected,
        // at least one of whose text contains 揽收.
        final List<Logistics>[] traces = new List[1];
        new LogisticsP(new LogisticsView() {
            @Override public String getPostId() { return "SF1001"; }
            @Override public String getTradeNo() { return "T20240003"; }
            @Override public void setLogisticsList(List<Logistics> result) { traces[0] = result; }
            @Override public void onFailure(String msg) { failure = msg; }
            @Override public Context getContext() { return context; }
        }).getLogisticsList();
        waitFor(() -> traces[0] != null || failure != null);

        assertEquals(3, traces[0].size());
        boolean hasPickup = false;
        for (Logistics l : traces[0]) {
            // The |= keeps the flag set once any trace has matched, so the position of the pickup
            // trace does not matter.
            hasPickup |= l.getContext().contains("揽收");
        }
        assertTrue(hasPickup);
    }

    @Test
    public void statisticsOfTheShop() throws Exception {
        login("shop01", "abc12345");
        final Statistics[] data = new Statistics[1];
        new StatisticsP(new StatisticsView() {
            @Override public void setStatisticsData(Statistics result) { data[0] = result; }
            @Override public void onFailure(String msg) { failure = msg; }
            @Override public Context getContext() { return context; }
        }).getStatisticsInfo();
        waitFor(() -> data[0] != null || failure != null);

        // Today's plus yesterday's order counts must be above zero, so orders on either day are
        // enough; today's income only has to be present.
        assertTrue(data[0].getTodayOrderCount() + data[0].getYesOrderCount() > 0);
        assertFalse(data[0].getTodayIncome() == null);
    }
}
