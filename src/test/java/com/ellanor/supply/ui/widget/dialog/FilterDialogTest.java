/*
 * Builds FilterDialog from live facet data and checks both the condition map it returns and what
 * that map does to a search. A getGroup request for the key 花王 first fills the brand, category and
 * country lists, while the price and stock bands are made locally. The dialog receives all of
 * these through its arguments Bundle and reports through a Handler message with what 1. Taps on
 * the grids and on ok produce the map, which is then given to SearchP.screen as its condition and
 * compared with a search that has no condition.
 */
package com.ellanor.supply.ui.widget.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.GridView;

import com.ellanor.supply.R;
import com.ellanor.supply.ServerTestBase;
import com.ellanor.supply.model.dao.Brand;
import com.ellanor.supply.model.dao.Category;
import com.ellanor.supply.model.dao.GoodsCountry;
import com.ellanor.supply.model.dao.GoodsStandard;
import com.ellanor.supply.model.dao.PriceSortModel;
import com.ellanor.supply.model.dao.StockSortModel;
import com.ellanor.supply.presenter.SearchP;
import com.ellanor.supply.ui.view.SearchResultView;
import com.ellanor.supply.util.Constants;
import com.ellanor.supply.util.JsonParseUtil;
import com.ellanor.supply.util.http.HttpCallback;
import com.ellanor.supply.util.http.HttpU;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The search filter, set up as SearchResultActivity does: facets from getGroup, the fixed price
 * and stock bands; the choices come back as the condition map, and the search narrowed by it.
 */
public class FilterDialogTest extends ServerTestBase {

    @Test
    public void choicesComeBackAsTheConditionMapAndNarrowTheSearch() throws Exception {
        final String key = "花王";
        final List<Brand> brands = new ArrayList<>();
        final List<Category> categories = new ArrayList<>();
        final List<GoodsCountry> countries = new ArrayList<>();
        // Set at the end of onResponse, after all three lists are filled, so waitFor never sees
        // half-filled lists.
        final boolean[] grouped = new boolean[1];
        Map<String, Object> groupParams = new HashMap<>();
        groupParams.put("name", key);
        HttpU.getInstance().post(context, Constants.HOST + "/member/solr/getGroup.shtml", groupParams, this, new HttpCallback() {
            @Override
            public void onResponse(String response) {
                try {
                    String result = JsonParseUtil.getResultJson(response);
                    brands.addAll(JsonParseUtil.parseBrandList(JsonParseUtil.getStringValue(result, "brandList")));
                    categories.addAll(JsonParseUtil.getCategoryList(JsonParseUtil.getStringValue(result, "typeList")));
                    countries.addAll(JsonParseUtil.getGoodsCountryList(JsonParseUtil.getStringValue(result, "countryList")));
                } catch (Exception e) {
                    // onResponse cannot throw checked exceptions, so a parse failure is rethrown
                    // unchecked, and grouped then stays false.
                    throw new RuntimeException(e);
                }
                grouped[0] = true;
            }
        });
        waitFor(() -> grouped[0]);

        // Price bands in yuan; the first one, 0 to 99, is picked below and comes back as the
        // strings "0" and "99".
        List<PriceSortModel> prices = new ArrayList<>();
        prices.add(new PriceSortModel(0D, 99D));
        prices.add(new PriceSortModel(100D, 199D));
        prices.add(new PriceSortModel(200D, 299D));
        List<StockSortModel> stocks = new ArrayList<>();
        stocks.add(new StockSortModel(0, 99));
        stocks.add(new StockSortModel(100, 499));
        // The top stock band has no upper bound, given as null.
        stocks.add(new StockSortModel(500, null));

        final Map<String, Object>[] condition = new Map[1];
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Only what 1 carries the condition map; any other message is ignored.
                if (msg.what == 1) {
                    condition[0] = (Map<String, Object>) msg.obj;
                }
            }
        };
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FilterDialog filterDialog = new FilterDialog();
        Bundle bundle = new Bundle();
        // The casts to Serializable work because the lists are ArrayLists.
        bundle.putSerializable("categoryList", (Serializable) categories);
        bundle.putSerializable("brandList", (Serializable) brands);
        bundle.putSerializable("countryList", (Serializable) countries);
        bundle.putSerializable("priceSortModels", (Serializable) prices);
        bundle.putSerializable("stockSortModels", (Serializable) stocks);
        filterDialog.setArguments(bundle);
        filterDialog.setHandler(handler);
        filterDialog.show(activity.getFragmentManager(), "filterDialog");
        // Showing a DialogFragment is a fragment transaction, so the looper must be idled before
        // getDialog returns the dialog and its grids.
        shadowOf(Looper.getMainLooper()).idle();

        // 花王, 0-99 元, 0-99 件, 国内发货
        Dialog dialog = filterDialog.getDialog();
        tap(dialog, R.id.gv_filter_brand, 0);
        tap(dialog, R.id.gv_filter_price, 0);
        tap(dialog, R.id.gv_filter_stock, 0);
        // Position 3 of the delivery grid is the 国内发货 choice, which comes back as deliveryType 5.
        tap(dialog, R.id.gv_filter_post, 3);
        dialog.findViewById(R.id.tv_filter_ok).performClick();
        // Idling delivers the handler message that fills condition[0].
        shadowOf(Looper.getMainLooper()).idle();

        assertNotNull(condition[0]);
        assertEquals("花王", condition[0].get("brandName"));
        assertEquals("0", condition[0].get("startPrice"));
        assertEquals("99", condition[0].get("endPrice"));
        assertEquals("0", condition[0].get("stockStart"));
        assertEquals("99", condition[0].get("stockEnd"));
        assertEquals(5, condition[0].get("deliveryType"));
        // Exactly six keys, so there is no key for the category or country that were not picked.
        assertEquals(6, condition[0].size());

        // The caller hands the map to the search as its condition: of the two 花王 goods only the
        // wipes (29.9 元, no stock, 国内发货) are left.
        final Map<String, Object> order = new HashMap<>();
        order.put("name", key);
        order.put("order", "2");
        order.put("sort", "xl");
        order.put("page", 1);
        order.put("pageSize", 20);
        // With no condition, both 花王 goods match; both searches use the same sort map, so only the
        // condition differs.
        assertEquals(2, search(order, new HashMap<String, Object>()).size());
        List<GoodsStandard> narrowed = search(order, condition[0]);
        assertEquals(1, narrowed.size());
        assertEquals("花王 婴儿湿巾 70抽×3包", narrowed.get(0).getGoodsName());
    }

    /** Taps one choice of a filter grid. */
    private static void tap(Dialog dialog, int gridId, int position) {
        GridView grid = (GridView) dialog.findViewById(gridId);
        // getView with a null convertView builds a fresh item view for the position, and clicking
        // it stands in for a tap on that grid cell.
        grid.getAdapter().getView(position, null, grid).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private List<GoodsStandard> search(final Map<String, Object> order, final Map<String, Object> condition) throws Exception {
        final List<GoodsStandard>[] result = new List[1];
        new SearchP(new SearchResultView() {
            @Override public Map<String, Object> getCondition() { return condition; }
            @Override public Map<String, Object> getOrderByCondition() { return order; }
            @Override public void setScreenResult(List<GoodsStandard> data) { result[0] = data; }
            // onFailure stores an empty list, so a failed search ends the wait and shows up as a
            // size mismatch.
            @Override public void onFailure(String msg) { result[0] = new ArrayList<>(); }
            @Override public Context getContext() { return context; }
        }).screen();
        waitFor(() -> result[0] != null);
        return result[0];
    }
}
