/*
 * Exercises OrderP for the logged-in user shop01: tab counts, the order list for each tradeStatus,
 * one order's detail, confirming receipt, and the after-sale list. Every request goes through an
 * anonymous view whose callbacks write into the fields orders, changed and failure, which the
 * tests reset or poll with waitFor. tabOrders turns one list request into the trade numbers it
 * returned, so tests compare plain strings across tabs.
 */
package com.ellanor.supply.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.ellanor.supply.ServerTestBase;
import com.ellanor.supply.model.dao.Trade;
import com.ellanor.supply.ui.view.OrderDetailView;
import com.ellanor.supply.ui.view.OrderFragmentView;
import com.ellanor.supply.ui.view.OrderListActivityView;

import org.junit.Test;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderPTest extends ServerTestBase {

    /**
     * The last list the presenter delivered; it is set to null before each request so waitFor can
     * tell a fresh reply from a stale one.
     */
    private List<Trade> orders;
    private boolean changed;
    private String failure;

    /**
     * Builds a list view for one tradeStatus, always page 1 with 20 per page; a null status is put
     * into the map as it stands.
     */
    private OrderFragmentView tab(String tradeStatus) {
        final Map<String, Object> params = new HashMap<>();
        params.put("tradeStatus", tradeStatus);
        params.put("page", 1);
        params.put("pageSize", 20);
        return new OrderFragmentView() {
            @Override public Map<String, Object> getOrderParams() { return params; }
            // hasMore is ignored because only the first page is looked at.
            @Override public void setOrderList(List<Trade> result, boolean hasMore) { orders = result; }
            @Override public void onSuccess() { changed = true; }
            @Override public void onFailure(String msg) { failure = msg; }
            @Override public Context getContext() { return context; }
        };
    }

    private List<String> tabOrders(String tradeStatus) throws InterruptedException {
        orders = null;
        new OrderP(tab(tradeStatus)).getOrderListByStatus();
        waitFor(() -> orders != null);
        List<String> numbers = new java.util.ArrayList<>();
        for (Trade t : orders) numbers.add(t.getTradeNo());
        return numbers;
    }

    @Test
    public void countsListsAndDetailOfTheUsersOrders() throws Exception {
        login("shop01", "abc12345");

        final Map<String, Object>[] counts = new Map[1];
        new OrderP(new OrderListActivityView() {
            @Override public Map<String, Object> getOrderParams() { return new HashMap<>(); }
            @Override public void setOrderListNumber(Map<String, Object> result) { counts[0] = result; }
            @Override public void onFailure(String msg) { failure = msg; }
            @Override public Context getContext() { return context; }
        }).getOrderListNumber();
        waitFor(() -> counts[0] != null);
        // The underwayCount from the count request must equal the number of orders on tab "1".
        // Both sides are turned into strings because the count map's value type is not fixed here.
        // Only one page of 20 is counted, so this holds while the tab has at most 20 orders.
        assertEquals(String.valueOf(tabOrders("1").size()), String.valueOf(counts[0].get("underwayCount")));

        // T20240004 is on tab 2 and T20240003 is not; each tabOrders call makes a fresh request.
        assertTrue(tabOrders("2").contains("T20240004"));
        assertFalse(tabOrders("2").contains("T20240003"));

        final Trade[] detail = new Trade[1];
        new OrderP(new OrderDetailView() {
            @Override public String getOrderNo() { return "T20240003"; }
            @Override public void setOrderInfo(Trade trade) { detail[0] = trade; }
            @Override public void onSuccess() { changed = true; }
            @Override public void onFailure(String msg) { failure = msg; }
            @Override public Context getContext() { return context; }
        }).getOrderInfo();
        waitFor(() -> detail[0] != null);
        assertEquals("T20240003", detail[0].getTradeNo());
    }

    @Test
    public void confirmingReceiptMovesTheOrderToTheDoneList() throws Exception {
        login("shop01", "abc12345");
        assertTrue(tabOrders("1").contains("T20240003"));

        new OrderP(tab("1")).qrshOrder("T20240003");
        // The wait also ends on failure, so a refused confirmation shows up in the assert below;
        // onSuccess is what sets changed.
        waitFor(() -> changed || failure != null);
        assertTrue(changed);

        // The tabs are read again after the change, showing the order has left tab 1 and is now on
        // tab 2.
        assertFalse(tabOrders("1").contains("T20240003"));
        assertTrue(tabOrders("2").contains("T20240003"));
    }

    @Test
    public void refundListHoldsOrdersWithAnAfterSaleRequest() throws Exception {
        login("shop01", "abc12345");
        orders = null;
        // The after-sale list is requested with a null tradeStatus; exactly one order, T20240006,
        // is expected.
        new OrderP(tab(null)).getOrderListBySH();
        waitFor(() -> orders != null);
        assertEquals(1, orders.size());
        assertEquals("T20240006", orders.get(0).getTradeNo());
    }
}
