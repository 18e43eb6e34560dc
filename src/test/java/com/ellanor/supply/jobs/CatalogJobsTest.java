/*
 * Opens the catalogue screens with Robolectric against the test server's shared state, and checks
 * what their lists, titles and dialogs show and which intents their taps start. Tests that need
 * special data change server.state() under its lock before the screen loads. Results are read from
 * adapters with the helpers at the end, which flatten two-per-row goods lists into names and skip
 * header rows. Taps that start a screen are checked through the activity shadow's started-intent
 * queue, and the next screen is often built from that same intent. The waits poll until a response
 * has reached the views; waitForLater also runs the main looper's clock forward.
 */
package com.ellanor.supply.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.ellanor.supply.R;
import com.ellanor.supply.ServerTestBase;
import com.ellanor.supply.model.dao.Brand;
import com.ellanor.supply.model.dao.Category;
import com.ellanor.supply.model.dao.GoodsStandard;
import com.ellanor.supply.model.dao.SortModel;
import com.ellanor.supply.model.dao.SpecialSale;
import com.ellanor.supply.model.dao.Subject;
import com.ellanor.supply.service.TimeService;
import com.ellanor.supply.ui.activity.BannerDetailActivity;
import com.ellanor.supply.ui.activity.BrandListActivity;
import com.ellanor.supply.ui.activity.BrandProductActivity;
import com.ellanor.supply.ui.activity.BrandSearchActivity;
import com.ellanor.supply.ui.activity.ClassBannerActivity;
import com.ellanor.supply.ui.activity.CountryShopActivity;
import com.ellanor.supply.ui.activity.HomeActivity;
import com.ellanor.supply.ui.activity.NewSubjectProductListActivity;
import com.ellanor.supply.ui.activity.NewUserProductListActivity;
import com.ellanor.supply.ui.activity.ProductInfoActivity;
import com.ellanor.supply.ui.activity.SearchActivity;
import com.ellanor.supply.ui.activity.SearchResultActivity;
import com.ellanor.supply.ui.activity.SpecialSaleActivity;
import com.ellanor.supply.ui.widget.pysortlist.SideBar;
import com.ellanor.supply.util.Constants;
import com.ellanor.supply.util.PreferencesUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.State;

/**
 * Categories, search and filters, brands, country pavilions, flash sale, share, themes and the
 * new-store goods, driven on their screens against the stand-in backend.
 */
public class CatalogJobsTest extends ServerTestBase {

    // ---- categories ----

    @Test
    public void categoriesTopThenSecondAndThirdLevel() throws Exception {
        // Built without logging in. The classify fragment is found under the tag tab1 once its tab
        // has been tapped and the looper idled.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.tv_tab_classify).performClick();
        idle();
        Fragment classify = home.getSupportFragmentManager().findFragmentByTag("tab1");
        ListView tops = (ListView) classify.getView().findViewById(R.id.listview);
        waitFor(() -> tops.getAdapter() != null);
        // There are three top categories, and index 1 is 美妆护肤, so the second-level checks below
        // are for it.
        assertEquals(3, tops.getAdapter().getCount());
        assertEquals("美妆护肤", ((Category) tops.getAdapter().getItem(1)).getCategoryName());

        // The first top category shows at once; tapping 美妆护肤 swaps in its page.
        tops.getAdapter().getView(1, null, tops).performClick();
        idle();
        ListView seconds = (ListView) classify.getView().findViewById(R.id.lv_class);
        // Row 0 of the second-level list is a banner, so more than one row means the 美妆护肤
        // categories have arrived.
        waitFor(() -> seconds.getAdapter() != null && seconds.getAdapter().getCount() > 1);
        // secondNames skips the banner, leaving only the Category rows.
        assertEquals(Arrays.asList("面部护理", "彩妆"), secondNames(seconds));

        // Third level 面膜 (under 面部护理) opens its goods.
        View row = seconds.getAdapter().getView(1, null, seconds);
        // Row 1 is the first second-level category after the banner, and its grid cells are the
        // third levels. Building the cell with getView gives it a live click listener.
        GridView threes = (GridView) row.findViewById(R.id.gv_category_list);
        assertEquals("面膜", ((Category) threes.getAdapter().getItem(1)).getThreeName());
        threes.getAdapter().getView(1, null, threes).performClick();
        // Third-level goods open BrandProductActivity with type "5" and the category id as an int,
        // 212. goodsOfAThirdLevelCategory starts the screen the same way.
        Intent goods = shadowOf(home).getNextStartedActivity();
        assertEquals(BrandProductActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals("5", goods.getStringExtra("type"));
        assertEquals(212, goods.getIntExtra("categoryId", 0));

        // The banner above the second level opens the category's hot-sale page.
        seconds.getAdapter().getView(0, null, seconds).performClick();
        // The banner passes the top category's id as a String, "2", with its name as the title.
        Intent banner = shadowOf(home).getNextStartedActivity();
        assertEquals(ClassBannerActivity.class.getName(), banner.getComponent().getClassName());
        assertEquals("2", banner.getStringExtra("categoryId"));
        assertEquals("美妆护肤", banner.getStringExtra("title"));
    }

    @Test
    public void goodsOfAThirdLevelCategory() throws Exception {
        // type "5" with an int categoryId asks for a third-level category's goods, and the title
        // comes from categoryName.
        Intent intent = new Intent(context, BrandProductActivity.class);
        intent.putExtra("categoryId", 212);
        intent.putExtra("categoryName", "面膜");
        intent.putExtra("type", "5");
        BrandProductActivity activity = Robolectric.buildActivity(BrandProductActivity.class, intent).setup().get();
        ListView list = activity.findViewById(R.id.lv_result);
        waitFor(() -> !goodsNames(list).isEmpty());

        assertEquals("面膜", text(activity, R.id.tv_title));
        // By sales, most first.
        assertEquals(Arrays.asList("雅诗兰黛 特润修护精华面膜 8片", "兰蔻 小黑瓶精华面膜 6片"), goodsNames(list));
    }

    @Test
    public void hotSalePageOfATopCategoryWithItsBrands() throws Exception {
        login("shop01", "abc12345");
        Intent intent = new Intent(context, ClassBannerActivity.class);
        intent.putExtra("categoryId", "1");
        intent.putExtra("title", "母婴用品");
        intent.putExtra("hotSaleImgUrl", server.url("/img/cat/hot1.png"));
        ClassBannerActivity activity = Robolectric.buildActivity(ClassBannerActivity.class, intent).setup().get();
        ListView list = activity.findViewById(R.id.lv_product);
        // The list gets an adapter once the answer is drawn.
        waitFor(() -> list.getAdapter() != null);

        assertEquals("母婴用品排行榜", text(activity, R.id.tv_title));
        // The top category's goods on sale, by sales: 纸尿裤 860, 奶粉 1段 520, …
        GoodsStandard first = (GoodsStandard) list.getAdapter().getItem(1);
        // Adapter position 0 is a header row, so goods start at position 1, and the count minus
        // one gives the number of goods, 5.
        assertEquals("花王 妙而舒 纸尿裤 M64片", first.getGoodsName());
        assertEquals(5, list.getAdapter().getCount() - 1);
        View top = list.getAdapter().getView(1, null, list);
        // The rank label counts from the first goods row: position 1 shows TOP 1.
        assertEquals("TOP 1", ((TextView) top.findViewById(R.id.tv_top_text)).getText().toString());
        assertEquals("¥89.00", ((TextView) top.findViewById(R.id.tv_price)).getText().toString());

        // The brands row is made from those goods; a brand opens its goods.
        clickText(activity.findViewById(R.id.cardview_brand), "贝亲");
        // clickText climbs from the 贝亲 text to its clickable cell. That cell opens
        // BrandProductActivity with type "1" and brand id 2.
        Intent brand = shadowOf(activity).getNextStartedActivity();
        assertEquals(BrandProductActivity.class.getName(), brand.getComponent().getClassName());
        assertEquals("1", brand.getStringExtra("type"));
        assertEquals(2, ((Brand) brand.getSerializableExtra("brand")).getBrandId());
    }

    // ---- search ----

    @Test
    public void searchByHotWordSuggestionAndHistory() throws Exception {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ViewGroup hot = search.findViewById(R.id.pl_hot_key);
        // Hot words become children of the pl_hot_key group once they arrive, one per entry in the
        // server's hotSearch list.
        waitFor(() -> hot.getChildCount() > 0);
        assertEquals(server.state().hotSearch.size(), hot.getChildCount());

        // Typing asks for suggestions.
        ((EditText) search.findViewById(R.id.et_search)).setText("swi");
        // The suggestion list appears once its adapter is set. The lower-case "swi" still brings
        // Swisse back first.
        ListView relation = search.findViewById(R.id.lv_relation);
        waitFor(() -> relation.getAdapter() != null);
        assertEquals(View.VISIBLE, relation.getVisibility());
        assertEquals("Swisse", relation.getAdapter().getItem(0));

        // A hot word searches and is kept in the history.
        assertEquals("纸尿裤", ((TextView) hot.getChildAt(1)).getText().toString());
        // Tapping the hot word starts the result screen and finishes the search screen.
        hot.getChildAt(1).performClick();
        Intent result = shadowOf(search).getNextStartedActivity();
        assertEquals(SearchResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("纸尿裤", result.getStringExtra("searchKey"));
        assertTrue(search.isFinishing());

        // Next time the history shows it, and a tap searches it again.
        SearchActivity again = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // A new SearchActivity reads the saved history, so it lists the word the previous screen
        // searched.
        ListView history = again.findViewById(R.id.lv_history);
        assertEquals(1, history.getAdapter().getCount());
        history.getAdapter().getView(0, null, history).performClick();
        idle();
        assertEquals("纸尿裤", shadowOf(again).getNextStartedActivity().getStringExtra("searchKey"));
        // Searching the same word again still leaves a one-item JSON array in the preferences file
        // preferences_bbc, so a repeat search adds no second entry.
        assertEquals("[\"纸尿裤\"]", PreferencesUtil.getString(context, "preferences_bbc", Constants.SEARCH_HISTORY));

        // An empty box is refused.
        SearchActivity empty = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // A fresh screen with an empty box: 搜索 only shows a toast and starts nothing.
        empty.findViewById(R.id.tv_search).performClick();
        idle();
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(empty).getNextStartedActivity());
    }

    @Test
    public void searchResultsSortFilterAndScroll() throws Exception {
        SearchResultActivity activity = searchResult("兰");
        ListView list = activity.findViewById(R.id.lv_result);
        waitFor(() -> !goodsNames(list).isEmpty());
        // Sales first: 180, 140, 75, 66.
        assertEquals(Arrays.asList("雅诗兰黛 特润修护精华面膜 8片", "兰蔻 小黑瓶精华面膜 6片",
                "雅诗兰黛 倾慕唇膏 3.5g", "兰蔻 菁纯臻颜面霜 50ml"), goodsNames(list));

        // 价格: dearest first, tapped again cheapest first.
        activity.findViewById(R.id.ll_price).performClick();
        // The first tap on 价格 sorts dearest first, which puts 兰蔻 菁纯臻颜面霜 at the top. The second tap
        // reverses the order.
        waitFor(() -> goodsNames(list).get(0).startsWith("兰蔻 菁纯"));
        activity.findViewById(R.id.ll_price).performClick();
        waitFor(() -> goodsNames(list).get(0).startsWith("雅诗兰黛 倾慕"));
        // In cheapest-first order, the face cream that led the dearest-first order is now last of
        // the four.
        assertEquals("兰蔻 菁纯臻颜面霜 50ml", goodsNames(list).get(3));

        // 筛选 兰蔻: the choices come from the keyword's goods; the price order stays.
        activity.findViewById(R.id.ll_select).performClick();
        idle();
        Dialog filter = ShadowDialog.getLatestDialog();
        GridView brands = filter.findViewById(R.id.gv_filter_brand);
        // The brand choices are only those among the 兰 goods, which gives two brands.
        assertEquals(2, brands.getAdapter().getCount());
        // The order of the two brand cells is not relied on; the index of 兰蔻 is looked up instead.
        int lancome = ((Brand) brands.getAdapter().getItem(0)).getName().equals("兰蔻") ? 0 : 1;
        brands.getAdapter().getView(lancome, null, brands).performClick();
        // Confirming applies the brand and reloads, keeping the cheapest-first price order from
        // before.
        filter.findViewById(R.id.tv_filter_ok).performClick();
        waitFor(() -> goodsNames(list).size() == 2);
        assertEquals(Arrays.asList("兰蔻 小黑瓶精华面膜 6片", "兰蔻 菁纯臻颜面霜 50ml"), goodsNames(list));

        // A keyword with more than a page: scrolling to the end loads the next page.
        addGoods("测试奶粉", 25);
        // 25 goods match, which is more than one page of 20.
        SearchResultActivity many = searchResult("测试奶粉");
        ListView manyList = many.findViewById(R.id.lv_result);
        waitFor(() -> goodsNames(manyList).size() == 20);
        // No footer shows yet, because the first page was full and more may follow.
        assertEquals(0, manyList.getFooterViewsCount());
        // Reaching the last row asks for page two, which adds the other 5. Because that page is
        // short, the list then ends with its end footer.
        scrollToEnd(manyList);
        waitFor(() -> goodsNames(manyList).size() == 25);
        assertEquals(1, manyList.getFooterViewsCount());
    }

    // ---- brands ----

    @Test
    public void brandHallWithLettersHotAndAuthorisedBrands() throws Exception {
        // Enough brands under Z for the list to scroll a section to its top.
        synchronized (server.state()) {
            for (int i = 1; i <= 15; i++) {
                State.Brand z = new State.Brand();
                // Ids 101 to 115, all under initial Z and all with the same logo path.
                z.id = 100 + i;
                z.name = "Zeta " + i;
                z.initial = "Z";
                z.logo = "/img/brand/z.png";
                server.state().brands.add(z);
            }
        }
        Intent intent = new Intent(context, BrandListActivity.class);
        intent.putExtra("title", "品牌馆");
        // The controller is kept so the activity can later be taken through pause and back to
        // resume.
        ActivityController<BrandListActivity> controller = Robolectric.buildActivity(BrandListActivity.class, intent).setup();
        BrandListActivity activity = controller.get();
        ListView list = activity.findViewById(R.id.lv_brand_list);
        waitFor(() -> list.getAdapter() != null);

        assertEquals("品牌馆", text(activity, R.id.tv_title));
        GridView hot = activity.findViewById(R.id.gv_hot_brand);
        GridView auth = activity.findViewById(R.id.gv_auth_brand);
        assertEquals(Arrays.asList("爱他美", "贝亲", "花王", "雅诗兰黛"), brandNames(hot.getAdapter()));
        assertEquals(Arrays.asList("爱他美", "花王", "兰蔻", "Swisse"), brandNames(auth.getAdapter()));
        // 展开全部 then 收起全部: four brands stay four rows.
        activity.findViewById(R.id.ll_auth_more).performClick();
        activity.findViewById(R.id.ll_auth_more).performClick();
        assertEquals(Arrays.asList("爱他美", "花王", "兰蔻", "Swisse"), brandNames(auth.getAdapter()));

        // The side bar holds the letters that have brands (A B H L S Y Z #); touching Y jumps to
        // the section of 雅诗兰黛.
        SideBar bar = activity.findViewById(R.id.sidrbar);
        // One letter cell is 20 dp converted to pixels. The bar is laid out one cell wide and
        // eight cells tall, one cell per letter.
        int letter = (int) (20 * context.getResources().getDisplayMetrics().density);
        bar.layout(0, 0, letter, 8 * letter);
        long t = SystemClock.uptimeMillis();
        // y = 5.5 cells is the middle of the sixth cell. A, B, H, L and S fill cells 0 to 4, so
        // cell 5 is Y.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 5.5f * letter, 0));
        // The list only leaves position 0 once queued work runs, so this wait advances the
        // looper's clock while it polls.
        waitForLater(() -> list.getFirstVisiblePosition() > 0);
        // The first visible row is the first item of the Y section.
        SortModel top = (SortModel) list.getItemAtPosition(list.getFirstVisiblePosition());
        assertEquals("雅诗兰黛", top.getBrandBean().getBrandName());

        // A hot brand opens its goods; 搜索 opens the brand search.
        hot.getAdapter().getView(2, null, hot).performClick();
        // Hot grid cell 2 is 花王. Brands open their goods with type "1" and the Brand object as an
        // extra.
        Intent brand = shadowOf(activity).getNextStartedActivity();
        assertEquals("1", brand.getStringExtra("type"));
        assertEquals("花王", ((Brand) brand.getSerializableExtra("brand")).getBrandName());
        // Pauses and resumes the activity, as when coming back from the brand page, so the search
        // tap is made on a resumed activity.
        controller.pause().stop().restart().start().resume();
        activity.findViewById(R.id.tv_search).performClick();
        assertEquals(BrandSearchActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** 展开全部 and the letter bar, tapped before the brands have come, no longer crash (BrandListActivity). */
    @Test
    public void brandHallTappedBeforeTheBrandsCome() throws Exception {
        BrandListActivity activity;
        // While the test holds the backend's state, no request is answered.
        synchronized (server.state()) {
            // Both taps land while the lists are still empty: the expand toggle, and a touch on
            // the letter bar at the Y cell.
            activity = Robolectric.buildActivity(BrandListActivity.class, new Intent(context, BrandListActivity.class)).setup().get();
            activity.findViewById(R.id.ll_auth_more).performClick();
            SideBar bar = activity.findViewById(R.id.sidrbar);
            int letter = (int) (20 * context.getResources().getDisplayMetrics().density);
            bar.layout(0, 0, letter, 8 * letter);
            long t = SystemClock.uptimeMillis();
            bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 5.5f * letter, 0));
        }
        // Once the lock is released, the held requests are answered and the lists fill as usual.
        ListView list = activity.findViewById(R.id.lv_brand_list);
        waitFor(() -> list.getAdapter() != null);
        GridView auth = activity.findViewById(R.id.gv_auth_brand);
        // The authorised grid matches the one in the test above, so the early taps left it
        // unchanged.
        assertEquals(Arrays.asList("爱他美", "花王", "兰蔻", "Swisse"), brandNames(auth.getAdapter()));
    }

    @Test
    public void brandSearchByName() throws Exception {
        BrandSearchActivity activity = Robolectric.buildActivity(BrandSearchActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.lv_brand);
        ((EditText) activity.findViewById(R.id.et_search)).setText("兰");
        // Brands whose names contain 兰 at any position: 兰蔻 and 雅诗兰黛.
        waitFor(() -> list.getAdapter().getCount() > 0);
        assertEquals(Arrays.asList("兰蔻", "雅诗兰黛"), brandNames(list.getAdapter()));

        ((EditText) activity.findViewById(R.id.et_search)).setText("无此品牌");
        // A query with no match empties the list and shows tv_no_data.
        waitFor(() -> list.getAdapter().getCount() == 0);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_no_data).getVisibility());

        ((EditText) activity.findViewById(R.id.et_search)).setText("swisse");
        // The lower-case query still finds Swisse, whose id is 6.
        waitFor(() -> list.getAdapter().getCount() == 1);
        list.getAdapter().getView(0, null, list).performClick();
        Intent brand = shadowOf(activity).getNextStartedActivity();
        assertEquals(BrandProductActivity.class.getName(), brand.getComponent().getClassName());
        assertEquals(6, ((Brand) brand.getSerializableExtra("brand")).getBrandId());
    }

    @Test
    public void goodsOfABrand() throws Exception {
        // A Brand with only its id and name set is enough for the type "1" goods request.
        Brand brand = new Brand();
        brand.setBrandId(3);
        brand.setBrandName("花王");
        Intent intent = new Intent(context, BrandProductActivity.class);
        intent.putExtra("brand", brand);
        intent.putExtra("type", "1");
        BrandProductActivity activity = Robolectric.buildActivity(BrandProductActivity.class, intent).setup().get();
        ListView list = activity.findViewById(R.id.lv_result);
        waitFor(() -> !goodsNames(list).isEmpty());

        assertEquals("花王", text(activity, R.id.tv_title));
        assertEquals(Arrays.asList("花王 妙而舒 纸尿裤 M64片", "花王 婴儿湿巾 70抽×3包"), goodsNames(list));
        // 筛选 国内发货: the brand stays, the filter narrows it.
        activity.findViewById(R.id.ll_select).performClick();
        idle();
        Dialog filter = ShadowDialog.getLatestDialog();
        GridView post = filter.findViewById(R.id.gv_filter_post);
        // Cell 3 of the delivery grid. Only the wipes pass both the brand and that filter.
        post.getAdapter().getView(3, null, post).performClick();
        filter.findViewById(R.id.tv_filter_ok).performClick();
        waitFor(() -> goodsNames(list).size() == 1);
        assertEquals("花王 婴儿湿巾 70抽×3包", goodsNames(list).get(0));
    }

    @Test
    public void newArrivals() throws Exception {
        Intent intent = new Intent(context, BrandProductActivity.class);
        // type "3" lists new arrivals. Unlike the brand and category types, it carries only a
        // title.
        intent.putExtra("type", "3");
        intent.putExtra("title", "新品上架");
        BrandProductActivity activity = Robolectric.buildActivity(BrandProductActivity.class, intent).setup().get();
        ListView list = activity.findViewById(R.id.lv_result);
        waitFor(() -> !goodsNames(list).isEmpty());

        assertEquals("新品上架", text(activity, R.id.tv_title));
        assertEquals(Arrays.asList("爱他美 幼儿配方奶粉 3段 800g", "花王 婴儿湿巾 70抽×3包",
                "雅诗兰黛 特润修护精华面膜 8片"), goodsNames(list));
        // 上新: the latest listed first.
        activity.findViewById(R.id.ll_upload_date).performClick();
        waitFor(() -> goodsNames(list).get(0).startsWith("花王"));
    }

    // ---- country pavilions ----

    @Test
    public void countryPavilionsAndTheGoodsOfOne() throws Exception {
        Intent intent = new Intent(context, CountryShopActivity.class);
        intent.putExtra("title", "国家馆");
        CountryShopActivity shop = open(CountryShopActivity.class, intent);
        ListView countries = shop.findViewById(R.id.lv_result);
        waitFor(() -> countries.getAdapter() != null);
        assertEquals("国家馆", text(shop, R.id.tv_title));
        // One row per country in the server's list. Row 0, 德国, carries two goods.
        assertEquals(server.state().countries.size(), countries.getAdapter().getCount());
        Subject germany = (Subject) countries.getAdapter().getItem(0);
        assertEquals(2, germany.getGoodsStandList().size());

        // L23: back on the screen with no network, the panel shows; once the network is back, its
        // button asks for the pavilions again (the server now has one fewer).
        settle();
        // The active network info is saved so it can be restored after the offline step.
        ConnectivityManager net = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = net.getActiveNetworkInfo();
        shadowOf(net).setActiveNetworkInfo(null);
        returnTo(shop);
        assertTrue(shop.findViewById(R.id.no_network).isShown());
        // The last country is removed so the reloaded list can be told apart from the first one by
        // its size.
        server.state().countries.remove(server.state().countries.size() - 1);
        shadowOf(net).setActiveNetworkInfo(online);
        shop.findViewById(R.id.btn_reload).performClick();
        // The panel hides as soon as the button is tapped, and the list shrinks once the new
        // answer arrives.
        assertFalse(shop.findViewById(R.id.no_network).isShown());
        waitFor(() -> countries.getAdapter().getCount() == server.state().countries.size());

        // Tapping the country's picture opens its goods.
        countries.getAdapter().getView(0, null, countries).findViewById(R.id.iv_country_image).performClick();
        // The country picture opens BrandProductActivity with type "6" and the country as a
        // Subject whose extendId is 1.
        Intent goods = shadowOf(shop).getNextStartedActivity();
        assertEquals("6", goods.getStringExtra("type"));
        assertEquals(1, ((Subject) goods.getSerializableExtra("theme")).getExtendId());

        // The next screen is built from the started intent itself, so its extras are exactly what
        // the tap sent. Its title is the country name.
        BrandProductActivity activity = Robolectric.buildActivity(BrandProductActivity.class, goods).setup().get();
        ListView list = activity.findViewById(R.id.lv_result);
        waitFor(() -> !goodsNames(list).isEmpty());
        assertEquals("德国", text(activity, R.id.tv_title));
        assertEquals(Arrays.asList("爱他美 婴儿配方奶粉 1段 800g", "爱他美 幼儿配方奶粉 3段 800g"), goodsNames(list));
    }

    // ---- flash sale and share ----

    @Test
    public void flashSaleNowAndNextWithCountdown() throws Exception {
        login("shop01", "abc12345");
        SpecialSaleActivity activity = Robolectric.buildActivity(SpecialSaleActivity.class, flashSaleIntent()).setup().get();
        assertEquals("本场抢购中", text(activity, R.id.tv_tab1));
        assertEquals("下一场预告", text(activity, R.id.tv_tab2_1));

        // Page 0 is the fragment whose flag argument is "1", the running session.
        Fragment now = fragment(activity, 0);
        ListView nowList = now.getView().findViewById(R.id.lv_special_list);
        // The list's adapter is set after delayed work, so the wait moves the looper's clock
        // forward.
        waitForLater(() -> nowList.getAdapter() != null);
        // Session 1: 纸尿裤 60 left, 面膜 all taken, 湿巾 out of stock.
        assertEquals(3, nowList.getAdapter().getCount());
        // Row 0 still has stock and can be bought. Row 1's allocation is all taken, so it only
        // offers a look. Row 2 has no stock.
        View first = nowList.getAdapter().getView(0, null, nowList);
        assertEquals("闪电抢购", ((TextView) first.findViewById(R.id.tv_btn)).getText().toString());
        assertEquals("仅剩60件", ((TextView) first.findViewById(R.id.tv_stock)).getText().toString());
        // The row shows the flash-sale price, 79, the same price the cart shows.
        assertEquals("¥79.00", ((TextView) first.findViewById(R.id.tv_price)).getText().toString());
        assertEquals("去看看", ((TextView) nowList.getAdapter().getView(1, null, nowList).findViewById(R.id.tv_btn)).getText().toString());
        assertEquals("已售完", ((TextView) nowList.getAdapter().getView(2, null, nowList).findViewById(R.id.tv_btn)).getText().toString());

        // The clock's tick counts down to the end of the session (about 10 hours left).
        Robolectric.setupService(TimeService.class);
        idle();
        TextView hour = now.getView().findViewById(R.id.tv_time_hour);
        // The hour field reads 09 or 10, depending on whether the time left is just under or at
        // ten hours when the tick runs.
        assertTrue(hour.getText().toString(), hour.getText().toString().matches("09|10"));
        assertEquals("距结束", ((TextView) now.getView().findViewById(R.id.tv_time_label)).getText().toString());

        // 下期预告: session 2, not started yet.
        activity.findViewById(R.id.ll_tab2).performClick();
        idle();
        // The tab tap moves the pager to page 1.
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.container)).getCurrentItem());
        // Page 1 is the fragment with no flag argument.
        Fragment next = fragment(activity, 1);
        ListView nextList = next.getView().findViewById(R.id.lv_special_list);
        waitForLater(() -> nextList.getAdapter() != null);
        assertEquals(2, nextList.getAdapter().getCount());
        View upcoming = nextList.getAdapter().getView(0, null, nextList);
        assertEquals("即将开始", ((TextView) upcoming.findViewById(R.id.tv_btn)).getText().toString());
        // A session that has not started shows its allocation, 30, instead of the stock left.
        assertEquals("限量30件", ((TextView) upcoming.findViewById(R.id.tv_empty)).getText().toString());
        assertEquals("距开始", ((TextView) next.getView().findViewById(R.id.tv_time_label)).getText().toString());
    }

    @Test
    public void shareTheFlashSaleCopiesItsLink() throws Exception {
        SpecialSaleActivity activity = Robolectric.buildActivity(SpecialSaleActivity.class, flashSaleIntent()).setup().get();
        View share = activity.findViewById(R.id.iv_setting);
        Dialog dialog = openShare(share);
        // The share icon stays visible because session 1 is running.
        assertEquals(View.VISIBLE, share.getVisibility());
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.ll_share_copylink).performClick();
        idle();

        assertEquals("已复制到剪贴板！", ShadowToast.getTextOfLatestToast());
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The link is Constants.HOST plus the flash-sale page with the running session's id.
        // Copying it also dismisses the dialog.
        assertEquals(Constants.HOST + "/html/flashsale.html?id=1", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void flashSaleShareIsHiddenWhileNoSessionRuns() throws Exception {
        synchronized (server.state()) {
            // Moving the running session's end to one second ago, under the lock and before the
            // screen loads, leaves no session running.
            server.state().flashSales.get(0).endTime = System.currentTimeMillis() - 1000;
        }
        SpecialSaleActivity activity = Robolectric.buildActivity(SpecialSaleActivity.class, flashSaleIntent()).setup().get();
        View share = activity.findViewById(R.id.iv_setting);
        waitFor(() -> share.getVisibility() == View.GONE);
    }

    // ---- themes and new-store goods ----

    @Test
    public void themeGoodsList() throws Exception {
        Intent intent = new Intent(context, BannerDetailActivity.class);
        // theme(1) builds the Subject from the server's theme 1, so its title and image match the
        // server.
        intent.putExtra("theme", theme(1));
        BannerDetailActivity activity = Robolectric.buildActivity(BannerDetailActivity.class, intent).setup().get();
        ListView list = activity.findViewById(R.id.lv_product);
        waitFor(() -> !goodsNames(list).isEmpty());

        assertEquals("母婴好物节", text(activity, R.id.tv_title));
        assertEquals(Arrays.asList("爱他美 婴儿配方奶粉 1段 800g", "爱他美 幼儿配方奶粉 3段 800g", "贝亲 婴儿米粉 225g",
                "花王 妙而舒 纸尿裤 M64片", "花王 婴儿湿巾 70抽×3包"), goodsNames(list));
        // A short page is the last: the end footer shows.
        assertEquals(1, list.getFooterViewsCount());

        // Sharing the theme copies its link.
        Dialog share = openShare(activity.findViewById(R.id.iv_setting));
        share.findViewById(R.id.ll_share_copylink).performClick();
        idle();
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(Constants.HOST + "/html/theme.html?id=1", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void unknownThemeShowsTheBackendMessage() throws Exception {
        // A copy of theme 1 with id 99, which the server does not know, passed under the banner
        // key.
        Subject gone = theme(1);
        gone.setThemeId(99);
        Intent intent = new Intent(context, BannerDetailActivity.class);
        intent.putExtra("banner", gone);
        BannerDetailActivity activity = Robolectric.buildActivity(BannerDetailActivity.class, intent).setup().get();
        waitFor(() -> "专题不存在".equals(ShadowToast.getTextOfLatestToast()));
        // After the error, the list holds only its one header view.
        assertEquals(1, ((ListView) activity.findViewById(R.id.lv_product)).getHeaderViewsCount());
    }

    @Test
    public void subjectGoodsGroupedByTabs() throws Exception {
        // G1007 is in the running member theme 美妆会员专享: its page shows the member row, with the
        // most a store makes on a SKU (retail 268, wholesale 199).
        login("shop01", "abc12345");
        Intent goods = new Intent(context, ProductInfoActivity.class).putExtra("productId", "G1007");
        ProductInfoActivity product = open(ProductInfoActivity.class, goods);
        waitFor(() -> text(product, R.id.tv_vip_price).length() > 0);
        assertEquals(View.VISIBLE, product.findViewById(R.id.rl_vip_special).getVisibility());
        // 268 − 199 = 69.00, the largest gap between retail and wholesale among the theme's SKUs.
        assertEquals("最高直降69.00元", text(product, R.id.tv_vip_price));
        product.findViewById(R.id.rl_vip_special).performClick();
        NewSubjectProductListActivity activity = follow(product, NewSubjectProductListActivity.class);
        ListView list = activity.findViewById(R.id.listview);
        waitFor(() -> list.getAdapter() != null);

        assertEquals("美妆会员专享", text(activity, R.id.tv_title));
        // The theme's goods are split over two tabs, and the first tab is shown on load.
        TabLayout tabs = activity.findViewById(R.id.tab);
        assertEquals(2, tabs.getTabCount());
        assertEquals(Arrays.asList("兰蔻 小黑瓶精华面膜 6片", "雅诗兰黛 特润修护精华面膜 8片"), pairNames(list));

        // 彩妆
        View tab = tabs.getTabAt(1).getCustomView();
        assertEquals("彩妆", ((TextView) tab.findViewById(R.id.tv_subject_tab_title)).getText().toString());
        // The click goes to the tab's custom view, after which the list shows the 彩妆 goods.
        tab.performClick();
        idle();
        assertEquals(Arrays.asList("雅诗兰黛 倾慕唇膏 3.5g", "3CE 丝绒哑光口红 3.5g"), pairNames(list));
    }

    @Test
    public void newStoreGoodsWithTheirDiscount() throws Exception {
        // A Subject carrying only a title is enough for this screen to load its goods.
        Subject block = new Subject();
        block.setTitle("新店专享");
        Intent intent = new Intent(context, NewUserProductListActivity.class);
        intent.putExtra("subject", block);
        NewUserProductListActivity activity = Robolectric.buildActivity(NewUserProductListActivity.class, intent).setup().get();
        ListView list = activity.findViewById(R.id.lv_product);
        waitFor(() -> list.getAdapter().getCount() > 0);

        assertEquals("新店专享", text(activity, R.id.tv_title));
        assertEquals(Arrays.asList("爱他美 幼儿配方奶粉 3段 800g", "花王 婴儿湿巾 70抽×3包",
                "雅诗兰黛 特润修护精华面膜 8片", "Swisse 复合维生素 女士 120片"), pairNames(list));
        View row = list.getAdapter().getView(0, null, list);
        // The first cell of row 0 shows the new-store discount, 8.5折.
        assertEquals("新店专享8.5折", ((TextView) row.findViewById(R.id.tv_discount1)).getText().toString());
    }

    // ---- helpers ----

    /** As waitFor, letting the main looper's clock run on for delayed work (refresh headers). */
    private void waitForLater(BooleanSupplier condition) throws InterruptedException {
        // Runs up to 50 rounds. Each round moves the main looper's clock 200 ms, about 10 s of
        // looper time in all, and sleeps 10 ms of real time so responses can arrive. The final
        // waitFor then either sees the condition or fails as usual.
        for (int i = 0; i < 50 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(10);
        }
        waitFor(condition);
    }

    /** Taps share until the page has its share text and the share dialog opens. */
    private Dialog openShare(View share) throws InterruptedException {
        // waitFor re-evaluates this lambda on every poll, so each poll taps share again until the
        // copy-link dialog exists.
        waitFor(() -> {
            share.performClick();
            return dialogWith(R.id.ll_share_copylink) != null;
        });
        return dialogWith(R.id.ll_share_copylink);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private SearchResultActivity searchResult(String key) {
        // The result screen searches for its searchKey extra when it starts.
        Intent intent = new Intent(context, SearchResultActivity.class);
        intent.putExtra("searchKey", key);
        return Robolectric.buildActivity(SearchResultActivity.class, intent).setup().get();
    }

    /** The flash sale as the home page hands it on: the running session and the next one. */
    private Intent flashSaleIntent() {
        // Times are sent as yyyy-MM-dd HH:mm:ss strings in the default time zone, converted from
        // the server's millisecond values.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SpecialSale sale = new SpecialSale();
        // Both sessions are read under the lock, with index 0 as the running session and index 1
        // as the next one.
        synchronized (server.state()) {
            State.FlashSale now = server.state().flashSales.get(0);
            State.FlashSale next = server.state().flashSales.get(1);
            sale.setId(now.id);
            sale.setEndTime(format.format(new Date(now.endTime)));
            sale.setNextId(next.id);
            sale.setNextStartTime(format.format(new Date(next.startTime)));
        }
        Intent intent = new Intent(context, SpecialSaleActivity.class);
        intent.putExtra("specialSale", sale);
        intent.putExtra("flag", 1);
        return intent;
    }

    private static Fragment fragment(FragmentActivity activity, int position) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // Page 0 is matched by a flag argument of "1", and any other position by a missing
            // flag. Every fragment must have arguments, and the first match wins.
            if (position == 0 ? "1".equals(f.getArguments().getString("flag")) : f.getArguments().getString("flag") == null) {
                return f;
            }
        }
        throw new AssertionError("no page " + position);
    }

    private Subject theme(int id) {
        State.Theme t = server.state().theme(id);
        Subject s = new Subject();
        // Sets type 1 plus the theme's id, title and absolute image URL; the other Subject fields
        // stay unset.
        s.setType(1);
        s.setThemeId(t.id);
        s.setTitle(t.title);
        s.setImgUrl(server.url(t.img));
        return s;
    }

    /** Copies of goods 1001 named "name n", on sale, as many as asked. */
    private void addGoods(String name, int count) {
        synchronized (server.state()) {
            // Each copy takes its brand, category, country, delivery type, listing time and image
            // from goods 1001, so filters treat the copies like that goods.
            State.Goods model = server.state().goodsById(1001);
            for (int i = 1; i <= count; i++) {
                State.Goods g = new State.Goods();
                // For i = 1 this gives goods id 5001 and number T5001, with one SKU of id 50010
                // numbered S50010, price 101, retail 151 and stock 10.
                g.id = 5000 + i;
                g.goodsNo = "T" + g.id;
                g.name = name + " " + i;
                g.brandId = model.brandId;
                g.categoryId = model.categoryId;
                g.countryId = model.countryId;
                g.deliveryType = model.deliveryType;
                g.status = 1;
                // totalSales = i makes the last copy the best seller, so the default sales order
                // lists the copies from the highest number down.
                g.totalSales = i;
                g.listedAt = model.listedAt;
                g.img = model.img;
                State.Sku sku = new State.Sku();
                sku.id = g.id * 10;
                sku.skuNo = "S" + sku.id;
                sku.goods = g;
                sku.name = "800g";
                sku.price = 100 + i;
                sku.priceToC = 150 + i;
                sku.stock = 10;
                g.skus.add(sku);
                server.state().goods.add(g);
            }
        }
    }

    /** Scrolls the list to its last row, as a finger does, and lets it lay out. */
    private void scrollToEnd(ListView list) {
        // The selection takes effect on layout, so the list is measured and laid out at a fixed
        // 480 × 800. The idle then runs whatever that work queued.
        list.setSelection(list.getAdapter().getCount() - 1);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        idle();
    }

    /** Goods names of a two-per-row goods list (CommonProductAdapter), in order. */
    private static List<String> goodsNames(ListView list) {
        List<String> names = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        // Without an adapter the result is an empty list, so callers can poll with isEmpty before
        // the first answer arrives.
        if (adapter == null) {
            return names;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            // Each goods row's item is an array of goods; header rows and other item types are
            // skipped.
            if (item instanceof GoodsStandard[]) {
                for (GoodsStandard g : (GoodsStandard[]) item) {
                    names.add(g.getGoodsName());
                }
            }
        }
        return names;
    }

    /** Goods names of a NewUserProductAdapter list, leaving out the empty filler cell. */
    private static List<String> pairNames(ListView list) {
        List<String> names = new ArrayList<>();
        for (String name : goodsNames(list)) {
            // A last row with an odd cell carries a filler whose name reads null. Dropping nulls
            // leaves only the goods, so three goods over two rows give three names.
            if (name != null) {
                names.add(name);
            }
        }
        return names;
    }

    private static List<String> secondNames(ListView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            // Skips rows that are not a Category, such as the banner at position 0.
            if (item instanceof Category) {
                names.add(((Category) item).getName());
            }
        }
        return names;
    }

    private static List<String> brandNames(Adapter adapter) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Every item must be a Brand, as in the brand grids and the brand search list.
            names.add(((Brand) adapter.getItem(i)).getBrandName());
        }
        return names;
    }

    /** Clicks the clickable view holding the text (a cell of a card view). */
    private static void clickText(View root, String text) {
        View found = find(root, text);
        assertNotNull("no view shows " + text, found);
        // Climbs from the TextView to the nearest clickable ancestor, the cell that holds the
        // listener.
        while (!found.isClickable()) {
            found = (View) found.getParent();
        }
        found.performClick();
    }

    private static View find(View view, String text) {
        // Searches depth-first with children in order, returns the first exact text match, and
        // returns null if there is none.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
