/*
 * Drives the home tab of HomeActivity under Robolectric against the backend that ServerTestBase
 * runs. It checks what the page draws from the server's answers and which screen each tap starts.
 * Most tests build the activity and then call openHome, which moves the main looper past the
 * delayed first refresh and waits for the theme list's adapter before any assertion runs. Server
 * data is changed inside synchronized blocks on server.state() before a pull or a new activity
 * makes the page ask again. The helpers at the end send touches, read text and tabs, and bind feed
 * tiles.
 */
package com.ellanor.supply.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ellanor.supply.FarmApplication;
import com.ellanor.supply.R;
import com.ellanor.supply.ServerTestBase;
import com.ellanor.supply.model.dao.HomeThemeBean;
import com.ellanor.supply.model.dao.Subject;
import com.ellanor.supply.ui.activity.BrandListActivity;
import com.ellanor.supply.ui.activity.BrandProductActivity;
import com.ellanor.supply.ui.activity.CountryShopActivity;
import com.ellanor.supply.ui.activity.GgtzListActivity;
import com.ellanor.supply.ui.activity.HomeActivity;
import com.ellanor.supply.ui.activity.NewUserProductListActivity;
import com.ellanor.supply.ui.activity.ProductInfoActivity;
import com.ellanor.supply.ui.activity.WebViewActivity;
import com.ellanor.supply.ui.fragment.CartFragment;
import com.ellanor.supply.ui.fragment.NewHomeFragment;
import com.ellanor.supply.ui.widget.ScrollTextView;
import com.ellanor.supply.ui.widget.dialog.GuideDialog;
import com.ellanor.supply.ui.widget.homebanner.ShareCardView;
import com.ellanor.supply.util.CacheUtil;
import com.ellanor.supply.util.PreferencesUtil;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.State;

/**
 * The home page: its parts from the three home requests, the goods feed per
 * tab with endless scroll, the quick buttons, the new-store block and the announcements ticker.
 */
public class HomeJobsTest extends ServerTestBase {

    // ---- open and refresh ----

    @Test
    public void homeShowsItsPartsThenAPullRefreshesThem() throws Exception {
        // shop01 is the account whose home hides the new-store block; the tests that need the
        // block log in as shop03 instead.
        login("shop01", "abc12345");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        View page = openHome(home);

        ShareCardView banner = page.findViewById(R.id.home_banner);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(3, banner.mViewPager.getAdapter().getCount());
        assertEquals("春节发货安排公告", tickerText(page));
        assertEquals("国家馆", text(page, R.id.tv_home_btn1));
        assertEquals("关于我们", text(page, R.id.tv_home_btn5));
        assertEquals(2, ((ListView) page.findViewById(R.id.home_atheme)).getAdapter().getCount());
        // Theme rows: the running flash sale, the weekly picks, then the two theme floors.
        ListView rows = page.findViewById(R.id.home_theme);
        assertEquals(4, rows.getAdapter().getCount());
        // After the pull below clears every flash sale, this type-1 row is the one that
        // disappears, which is why the later checks expect 3 rows with type 2 first.
        HomeThemeBean sale = (HomeThemeBean) rows.getAdapter().getItem(0);
        assertEquals(1, sale.getType());
        assertEquals(1, sale.getSpecialSale().getId());
        assertEquals(2, sale.getSpecialSale().getNextId());
        assertEquals(2, ((HomeThemeBean) rows.getAdapter().getItem(1)).getType());
        assertEquals("母婴好物节", ((HomeThemeBean) rows.getAdapter().getItem(2)).getSubject().getTitle());
        TabLayout tabs = page.findViewById(R.id.tb_limittime);
        assertEquals(4, tabs.getTabCount());
        // shop01 has ordered: no new-store block, no new-user guide; one unread notice.
        assertEquals(View.GONE, page.findViewById(R.id.rl_new_store).getVisibility());
        // countNotice and countAnnouncement are static fields of NewHomeFragment, so they hold
        // whatever the last home page set; the notice-centre test expects the same 1 and 2 in its
        // intent extras.
        assertEquals(1, NewHomeFragment.countNotice);
        assertEquals(2, NewHomeFragment.countAnnouncement);
        // The home answers were cached under the key HOME, and
        // theCachedPageShowsWhileTheServerIsDown depends on that cache being written by a first
        // open.
        assertTrue(CacheUtil.isCacheData(context, "HOME", true));

        // A new announcement and the end of the flash sale show after a pull.
        synchronized (server.state()) {
            // The edits are made under the state's lock so the server thread never reads a
            // half-built notice; id 9 is what the ticker link carries later.
            State.Notice n = new State.Notice();
            n.id = 9;
            n.kind = 1;
            n.title = "五一放假通知";
            n.createTime = System.currentTimeMillis();
            server.state().notices.add(n);
            // With no flash sale left, the type-1 row goes away: 4 theme rows become 3.
            server.state().flashSales.clear();
        }
        // The drag goes to the swipe-refresh container, which asks for the home data again.
        pull(page.findViewById(R.id.sw_todaysale));
        // waitFor keeps checking until the refreshed theme list has shrunk.
        waitFor(() -> rows.getAdapter().getCount() == 3);
        assertEquals(2, ((HomeThemeBean) rows.getAdapter().getItem(0)).getType());
        // The new notice now heads the ticker, so the tap opens id 9.
        tap(page.findViewById(R.id.tv_home_news));
        assertEquals(server.baseUrl() + "/html/index/public1.html?id=9",
                shadowOf(home).getNextStartedActivity().getStringExtra("url"));
    }

    @Test
    public void theCachedPageShowsWhileTheServerIsDown() throws Exception {
        // There is no login here, so the page and its cache hold the logged-out home.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        openHome(home);
        // From here every request fails, so whatever the second activity shows can only come from
        // the cache written by the first open.
        server.stop();

        // page is used rather than openHome because the checks are on what the cached page shows
        // straight away, with no server answer to wait for.
        View page = page(Robolectric.buildActivity(HomeActivity.class).setup().get());

        assertEquals("春节发货安排公告", tickerText(page));
        assertEquals("品牌馆", text(page, R.id.tv_home_btn2));
    }

    @Test
    public void aNewStoreGetsTheTwoStepGuideAndTheNewUserOfferOnceADay() throws Exception {
        login("shop03", "xyz98765");
        // The offer also needs FarmApplication.isShow, a switch nothing in the app turns on.
        FarmApplication.isShow = true;
        try {
            HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
            openHome(home);

            // Every shown dialog is scanned and the last GuideDialog wins; if none was shown,
            // guide stays null and the next line throws.
            GuideDialog guide = null;
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                guide = d instanceof GuideDialog ? (GuideDialog) d : guide;
            }
            // The picture is the first child of the dialog's content root; getCreatedFromResId
            // tells which mipmap it shows, guide1 first and guide2 after one click.
            ImageView picture = (ImageView) ((ViewGroup) guide.findViewById(android.R.id.content)).getChildAt(0);
            assertEquals(R.mipmap.guide1, shadowOf(picture.getDrawable()).getCreatedFromResId());
            picture.performClick();
            assertEquals(R.mipmap.guide2, shadowOf(picture.getDrawable()).getCreatedFromResId());
            // A click on guide2 closes the guide.
            picture.performClick();
            assertFalse(guide.isShowing());

            Dialog offer = null;
            // The offer dialog has no type of its own here, so it is found as the dialog that
            // holds the iv_new_user view.
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                offer = d.findViewById(R.id.iv_new_user) != null ? d : offer;
            }
            // newuserStartCount counts how often the offer was shown; it is still 1 after the
            // second home below.
            assertEquals(1, PreferencesUtil.getInt(context, "preferences_bbc", "newuserStartCount"));
            offer.findViewById(R.id.iv_new_user).performClick();
            Intent more = shadowOf(home).getNextStartedActivity();
            assertEquals(NewUserProductListActivity.class.getName(), more.getComponent().getClassName());

            // The same day neither shows again.
            int dialogs = ShadowDialog.getShownDialogs().size();
            // A second HomeActivity on the same day: the number of shown dialogs must not change.
            openHome(Robolectric.buildActivity(HomeActivity.class).setup().get());
            assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
            assertEquals(1, PreferencesUtil.getInt(context, "preferences_bbc", "newuserStartCount"));
        } finally {
            // isShow is static, so it is reset even when an assertion fails, which keeps the
            // switch off for later tests.
            FarmApplication.isShow = false;
        }
    }

    /** A rotated home shows its restored tabs again instead of adding a second of each (HomeActivity). */
    @Test
    public void aRotatedHomeKeepsOneOfEachTab() throws Exception {
        login("shop01", "abc12345");
        ActivityController<HomeActivity> screen = Robolectric.buildActivity(HomeActivity.class).setup();
        openHome(screen.get());
        // Visiting the cart first adds a CartFragment to the fragment manager, so the recreated
        // activity has two restored tab pages, and each must stay single.
        screen.get().findViewById(R.id.tv_tab_cart).performClick();
        settle();
        screen.get().findViewById(R.id.tv_tab_home).performClick();
        settle();

        // recreate runs the save-and-restore path of a configuration change on the same
        // controller.
        HomeActivity home = screen.recreate().get();
        openHome(home);
        settle();
        // tabs scans every fragment the manager holds, so a second home page added beside the
        // restored one would make this 2.
        List<Fragment> pages = tabs(home, NewHomeFragment.class);
        assertEquals(1, pages.size());
        assertTrue(pages.get(0).isVisible());
        home.findViewById(R.id.tv_tab_cart).performClick();
        settle();
        List<Fragment> carts = tabs(home, CartFragment.class);
        assertEquals(1, carts.size());
        assertTrue(carts.get(0).isVisible());
        // The home page found before the click must now be hidden behind the cart.
        assertFalse(pages.get(0).isVisible());
    }

    // ---- goods feed ----

    @Test
    public void theFeedShowsHotGoodsThenATabsGoodsAndLoadsMoreOnScroll() throws Exception {
        // Twenty-five extra goods with one sale each fill out the first page and leave goods for a
        // second page.
        synchronized (server.state()) {
            for (int i = 0; i < 25; i++) {
                server.state().goods.add(copy(server.state().goodsByNo("G1003"), 2000 + i));
            }
        }
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        View page = openHome(home);
        RecyclerView feed = page.findViewById(R.id.rv_todaysale);
        waitFor(() -> feed.getAdapter() != null);
        // The first page holds 20 tiles.
        assertEquals(20, feed.getAdapter().getItemCount());
        assertEquals("花王 妙而舒 纸尿裤 M64片", feedName(feed, 0));

        // Scrolling to the end asks for page 2.
        feed.scrollToPosition(19);
        // Scrolling to position 19 reaches the end of page one, and page two takes the count from
        // 20 to 36.
        waitFor(() -> feed.getAdapter().getItemCount() == 36);

        // A tap on a tile opens the goods.
        feed.scrollToPosition(0);
        // idle lets the RecyclerView lay out position 0 again; without it
        // findViewHolderForAdapterPosition could return null.
        idle();
        feed.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_product).performClick();
        Intent product = shadowOf(home).getNextStartedActivity();
        assertEquals(ProductInfoActivity.class.getName(), product.getComponent().getClassName());
        // The tap passes the tile's goods number as productId.
        assertEquals("G1004", product.getStringExtra("productId"));

        // Tab 美妆护肤: the goods of that top category, best sellers first.
        TabLayout tabs = page.findViewById(R.id.tb_limittime);
        // Index 2 is the third tab; its custom view holds the class name and takes the click.
        View beauty = tabs.getTabAt(2).getCustomView();
        assertEquals("美妆护肤", ((TextView) beauty.findViewById(R.id.tv_class_name)).getText().toString());
        beauty.performClick();
        // The category's answer replaces the feed, so the count drops to the 4 goods of that
        // category.
        waitFor(() -> feed.getAdapter().getItemCount() == 4);
        assertEquals("雅诗兰黛 特润修护精华面膜 8片", feedName(feed, 0));
    }

    // ---- quick buttons ----

    @Test
    public void theFiveQuickButtonsOpenTheirScreens() throws Exception {
        // No login: the quick buttons also work for a logged-out home.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        View page = openHome(home);

        page.findViewById(R.id.ll_home_btn1).performClick();
        Intent countries = shadowOf(home).getNextStartedActivity();
        assertEquals(CountryShopActivity.class.getName(), countries.getComponent().getClassName());
        assertEquals("国家馆", countries.getStringExtra("title"));
        page.findViewById(R.id.ll_home_btn2).performClick();
        assertEquals(BrandListActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        page.findViewById(R.id.ll_home_btn3).performClick();
        Intent newGoods = shadowOf(home).getNextStartedActivity();
        assertEquals(BrandProductActivity.class.getName(), newGoods.getComponent().getClassName());
        // The new-goods button reuses BrandProductActivity, told apart by type "3".
        assertEquals("3", newGoods.getStringExtra("type"));
        page.findViewById(R.id.ll_home_btn4).performClick();
        Intent oneActing = shadowOf(home).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), oneActing.getComponent().getClassName());
        assertEquals(server.baseUrl() + "/html/help1/one-acting.html", oneActing.getStringExtra("url"));
        // fetch loads the URL from the backend, so the test checks that the page exists and not
        // just the link.
        assertTrue(fetch(oneActing.getStringExtra("url"), null).contains("<title>一件代发</title>"));
        page.findViewById(R.id.ll_home_btn5).performClick();
        Intent about = shadowOf(home).getNextStartedActivity();
        assertEquals(server.baseUrl() + "/html/help1/about-us.html", about.getStringExtra("url"));
        assertTrue(fetch(about.getStringExtra("url"), null).contains("<title>关于我们</title>"));
        assertEquals("关于我们", about.getStringExtra("title"));
    }

    // ---- new-store block ----

    @Test
    public void theNewStoreBlockOpensItsGoodsAndTheMoreList() throws Exception {
        login("shop03", "xyz98765");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        View page = openHome(home);

        // shop03 sees this block; for shop01 it is GONE, as the first test shows.
        assertEquals(View.VISIBLE, page.findViewById(R.id.rl_new_store).getVisibility());
        // Prices show a yen sign, a space and two decimals.
        assertEquals("¥ 148.00", text(page, R.id.tv_new_store_product_price1));
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_new_store_product3).getVisibility());
        // The buy button of the second product opens that goods, G1005.
        page.findViewById(R.id.btn_new_store_product_buy2).performClick();
        Intent product = shadowOf(home).getNextStartedActivity();
        assertEquals(ProductInfoActivity.class.getName(), product.getComponent().getClassName());
        assertEquals("G1005", product.getStringExtra("productId"));

        idle();
        page.findViewById(R.id.tv_new_store_more).performClick();
        Intent more = shadowOf(home).getNextStartedActivity();
        assertEquals(NewUserProductListActivity.class.getName(), more.getComponent().getClassName());
        // The more list gets its Subject as a serializable extra, and the title names the list.
        assertEquals("新店专享", ((Subject) more.getSerializableExtra("subject")).getTitle());
        NewUserProductListActivity list =
                Robolectric.buildActivity(NewUserProductListActivity.class, more).setup().get();
        ListView goods = list.findViewById(R.id.lv_product);
        // The ListView adapter count includes header views, so loading is done once the rows
        // outnumber the headers.
        waitFor(() -> goods.getAdapter().getCount() > goods.getHeaderViewsCount());
        // Four discounted goods, two per row.
        assertEquals(2, goods.getAdapter().getCount() - goods.getHeaderViewsCount());
    }

    // ---- announcements ----

    @Test
    public void aTapOnTheTickerOpensTheAnnouncement() throws Exception {
        login("shop01", "abc12345");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        View page = openHome(home);

        // Without an added notice, the ticker's first entry is id 1.
        tap(page.findViewById(R.id.tv_home_news));
        Intent notice = shadowOf(home).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), notice.getComponent().getClassName());
        assertEquals(server.baseUrl() + "/html/index/public1.html?id=1", notice.getStringExtra("url"));
        assertEquals("公告", notice.getStringExtra("title"));

        // 更多 opens the notice centre with the unread counts.
        page.findViewById(R.id.tv_more_gg).performClick();
        Intent centre = shadowOf(home).getNextStartedActivity();
        assertEquals(GgtzListActivity.class.getName(), centre.getComponent().getClassName());
        assertEquals(1, centre.getIntExtra("countNotice", -1));
        assertEquals(2, centre.getIntExtra("countAnnouncement", -1));
    }

    /** The home tab's page once its three requests have answered (the theme rows come last). */
    private View openHome(HomeActivity home) throws InterruptedException {
        View page = page(home);
        // Without a cached page the tab starts a refresh after 100 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        ListView rows = page.findViewById(R.id.home_theme);
        waitFor(() -> rows.getAdapter() != null);
        return page;
    }

    /** The tab pages of the class the home holds. */
    private static List<Fragment> tabs(HomeActivity home, Class<?> cls) {
        List<Fragment> found = new ArrayList<>();
        // getFragments includes hidden fragments, so a hidden duplicate still counts.
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) found.add(f);
        }
        return found;
    }

    private static View page(HomeActivity home) {
        // Tag tab0 names the home tab's fragment; if it is missing this throws a
        // NullPointerException, and getView stays null until the fragment has drawn its view.
        return home.getSupportFragmentManager().findFragmentByTag("tab0").getView();
    }

    /** A finger pulling the page down from its top, once the last refresh has folded away. */
    private static void pull(View view) {
        // Idles 500 ms of main-looper time so the posted animation steps of an earlier refresh
        // have run before the new drag.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        long t = SystemClock.uptimeMillis();
        // Worked numbers: down at y 50, nine moves at y 100 to 900 timed t+100 to t+900, then up
        // at y 900 at t+1000, a drag of 850 px.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 50, 0));
        for (int y = 100; y <= 900; y += 100) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 100, 900, 0));
        // idle runs the refresh that the release starts.
        idle();
    }

    private static void tap(View view) {
        // Real down and up events 50 ms apart reach the view's touch handling, which performClick
        // would skip; the point (10, 10) lies inside the view.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 10, 0));
    }

    /**
     * The ticker's first title (Robolectric's TextSwitcher always fills the same child, so later
     * titles are checked by a tap instead).
     */
    private static String tickerText(View page) {
        ScrollTextView ticker = page.findViewById(R.id.tv_home_news);
        // getCurrentView is the child the switcher is showing now.
        return ((TextView) ticker.getCurrentView()).getText().toString();
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    private static String feedName(RecyclerView feed, int position) {
        // Scrolling first makes the RecyclerView bind a holder for that position, and idle lays it
        // out.
        feed.scrollToPosition(position);
        idle();
        return ((TextView) feed.findViewHolderForAdapterPosition(position).itemView
                .findViewById(R.id.tv_product_name)).getText().toString();
    }

    /** Another goods on sale like g, with few sales so it sorts last. */
    private static State.Goods copy(State.Goods g, int id) {
        // Copies only the fields the feed uses; addAll shares g's SKU objects, and the copy gets
        // its own list holding the same entries.
        State.Goods c = new State.Goods();
        c.id = id;
        // Worked example: id 2000 gives goods number G2000 and name "<g's name> 2000".
        c.goodsNo = "G" + id;
        c.name = g.name + " " + id;
        // Brand, category, country and delivery type match g, so the copy falls under the same
        // tabs and filters as g.
        c.brandId = g.brandId;
        c.categoryId = g.categoryId;
        c.countryId = g.countryId;
        c.deliveryType = g.deliveryType;
        c.status = 1;
        c.totalSales = 1;
        c.img = g.img;
        c.skus.addAll(g.skus);
        return c;
    }

}
