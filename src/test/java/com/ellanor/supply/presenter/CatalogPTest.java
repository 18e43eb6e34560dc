/*
 * Runs the catalogue presenters CategoryP, BrandP and SearchP against the server that
 * ServerTestBase provides. Each presenter gets an anonymous view that supplies the request input
 * and stores what the presenter hands back. Every presenter call returns before its reply arrives,
 * so each test parks the reply in a one-element array that the view writes into, then calls
 * waitFor until that slot is set. Only after that are the category tree, the brand match order,
 * the hot words and suggestions, and the price ordering of search results checked.
 */
package com.ellanor.supply.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.ellanor.supply.ServerTestBase;
import com.ellanor.supply.model.dao.Brand;
import com.ellanor.supply.model.dao.Category;
import com.ellanor.supply.model.dao.GoodsStandard;
import com.ellanor.supply.ui.view.BrandSearchView;
import com.ellanor.supply.ui.view.CategoryFragmentView;
import com.ellanor.supply.ui.view.SearchResultView;
import com.ellanor.supply.ui.view.SearchView;

import org.junit.Test;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Category levels, brands, search words and search results, as the category and search screens ask. */
public class CatalogPTest extends ServerTestBase {

    /**
     * Written by every view's onFailure and shared by all tests of this class.
     */
    private String failure;

    @Test
    public void secondLevelCategoriesCarryTheirThirdLevel() throws Exception {
        // A one-element array because the anonymous view can only assign through a final
        // reference; a null slot means no reply has come yet.
        final List<Category>[] result = new List[1];
        new CategoryP(new CategoryFragmentView() {
            @Override public String getCategoryId() { return "1"; }
            @Override public void setCategory(List<Category> data) { result[0] = data; }
            @Override public void onFailure(String msg) { failure = msg; }
            @Override public Context getContext() { return context; }
        }).getCategoryTwoList();
        waitFor(() -> result[0] != null);

        assertFalse(result[0].isEmpty());
        // The first second-level category under id "1" must be 奶粉辅食 and must already carry its
        // third-level list, so one request yields both levels.
        assertEquals("奶粉辅食", result[0].get(0).getName());
        assertFalse(result[0].get(0).getThreeCategoryList().isEmpty());
    }

    @Test
    public void brandSearchFollowsTheLetterOrder() throws Exception {
        final List<Brand>[] result = new List[1];
        new BrandP(new BrandSearchView() {
            @Override public String getSearchKey() { return "兰"; }
            @Override public void setBrandList(List<Brand> data) { result[0] = data; }
            @Override public void onFailure(String msg) { failure = msg; }
            @Override public Context getContext() { return context; }
        }).searchBrand();
        waitFor(() -> result[0] != null);

        // The key 兰 must match exactly two brands, with 兰蔻 coming before 雅诗兰黛.
        assertEquals(2, result[0].size());
        assertEquals("兰蔻", result[0].get(0).getBrandName());
        assertEquals("雅诗兰黛", result[0].get(1).getBrandName());
    }

    @Test
    public void hotWordsAndSuggestionsForAKeyword() throws Exception {
        final String[][] hot = new String[1][];
        final List<String>[] words = new List[1];
        SearchP p = new SearchP(new SearchView() {
            @Override public String getKey() { return "奶粉"; }
            @Override public void setRelationProductList(List<String> data) { words[0] = data; }
            @Override public void initHotKey(String[] data) { hot[0] = data; }
            @Override public void onFailure(String msg) { failure = msg; }
            @Override public Context getContext() { return context; }
        });
        // Both requests go out on the same presenter before any waiting, so the wait needs both
        // slots set; the replies may arrive in either order.
        p.initHotKey();
        p.getRelationProductList();
        waitFor(() -> hot[0] != null && words[0] != null);

        // The hot words must include the typed key, and every suggestion must contain it; each
        // word is passed as the assert message, so a failing check names the word.
        assertTrue(Arrays.asList(hot[0]).contains("奶粉"));
        assertFalse(words[0].isEmpty());
        for (String w : words[0]) {
            assertTrue(w, w.contains("奶粉"));
        }
    }

    @Test
    public void resultsOfAKeywordSortedByPriceBothWays() throws Exception {
        // The sort map the view returns: sort "sj" with order "1" is checked below as ascending
        // minimum price, and this same map object is changed later for the second request.
        final Map<String, Object> order = new HashMap<>();
        order.put("search", "奶粉");
        order.put("sort", "sj");
        order.put("order", "1");
        order.put("page", 1);
        order.put("pageSize", 20);
        final List<GoodsStandard>[] result = new List[1];
        SearchP p = new SearchP(new SearchResultView() {
            // An empty condition, so only the key and the sort map shape the search.
            @Override public Map<String, Object> getCondition() { return new HashMap<>(); }
            @Override public Map<String, Object> getOrderByCondition() { return order; }
            @Override public void setScreenResult(List<GoodsStandard> data) { result[0] = data; }
            @Override public void onFailure(String msg) { failure = msg; }
            @Override public Context getContext() { return context; }
        });
        p.screen();
        waitFor(() -> result[0] != null);
        List<GoodsStandard> ascending = result[0];
        // At least two results are needed, or the order loop below compares nothing.
        assertTrue(ascending.size() >= 2);
        for (int i = 1; i < ascending.size(); i++) {
            assertTrue(ascending.get(i - 1).getMinPrice() <= ascending.get(i).getMinPrice());
        }

        // Changing the shared map, rather than replacing it, is what switches the order, because
        // getOrderByCondition returns this same instance; the slot is cleared so waitFor waits for
        // the new reply and not the old list.
        order.put("order", "2");
        result[0] = null;
        p.screen();
        waitFor(() -> result[0] != null);
        // Reversed, the cheapest item of the first run must come last: ascending A, B, C means the
        // second run ends with A.
        assertEquals(ascending.get(0).getGoodsName(), result[0].get(result[0].size() - 1).getGoodsName());
    }
}
