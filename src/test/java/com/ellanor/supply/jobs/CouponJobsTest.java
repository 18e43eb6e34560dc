/*
 * Drives the coupon and rebate screens end to end with Robolectric against a test server, locking
 * on the server's shared state whenever a test sets up data or checks what a request stored. Each
 * test logs in first, opens a screen through the inherited open, follow or started helpers, and
 * then polls with waitFor until the asynchronous load has filled the lists. The private helpers
 * find each pager page's fragment by its tag, take its list, and render rows through the adapter,
 * so assertions read the same text a user would see.
 */
package com.ellanor.supply.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.ellanor.supply.R;
import com.ellanor.supply.ServerTestBase;
import com.ellanor.supply.model.dao.Coupon;
import com.ellanor.supply.model.dao.CouponPolicyNyso;
import com.ellanor.supply.model.dao.GoodsStandard;
import com.ellanor.supply.ui.activity.CouponActivity;
import com.ellanor.supply.ui.activity.CouponProductListActivity;
import com.ellanor.supply.ui.activity.CumulativeRebateActivity;
import com.ellanor.supply.ui.activity.HomeActivity;
import com.ellanor.supply.ui.activity.ProductInfoActivity;
import com.ellanor.supply.ui.activity.WebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.State;

/**
 * Coupons by status and receiving them, using one, receiving one on product detail,
 * and the rebate activities, as user shop01 against the stand-in backend.
 */
public class CouponJobsTest extends ServerTestBase {

    @Before
    public void logIn() throws Exception {
        // Runs before every test, so every screen loads for this account; the later checks expect
        // the coupons it receives to be stored with userId 1.
        login("shop01", "abc12345");
    }

    // ---- my coupons ----

    @Test
    public void couponsByStatusAndReceivingOne() throws Exception {
        // The server thread shares this state object, so reads and writes synchronize on it;
        // giving the first user coupon a trade number moves it from the 未使用 page to the 已使用 page.
        synchronized (server.state()) {
            // An order used the first coupon.
            server.state().userCoupons.get(0).usedTradeNo = "T20240004";
        }
        HomeActivity home = open(HomeActivity.class, new Intent(context, HomeActivity.class));
        click(home, R.id.tv_tab_mine);
        click(home, R.id.ll_mine_yhq);
        CouponActivity coupons = follow(home, CouponActivity.class);

        // 可领取: the running coupons, three of them received already.
        waitFor(() -> names(coupons, 0).size() == 4);
        // Only the fourth coupon is not yet held by the user, which is why only its status reads
        // 立即领取.
        assertEquals(Arrays.asList("满300减30", "兰蔻面霜满1000减100", "全场95折", "纸尿裤满200减20"), names(coupons, 0));
        assertEquals(Arrays.asList("已领取", "已领取", "已领取", "立即领取"), statuses(coupons, 0));
        ListView receivable = list(coupons, 0);
        // Passing null as convertView builds a fresh row; clicking it sends the receive request,
        // and the test then polls until a re-rendered row shows 已领取.
        receivable.getAdapter().getView(3, null, receivable).performClick();
        waitFor(() -> statuses(coupons, 0).get(3).equals("已领取"));
        synchronized (server.state()) {
            // A received coupon is appended to the end of the list, so the last entry shows that
            // coupon 4 went to user 1.
            State.UserCoupon last = server.state().userCoupons.get(server.state().userCoupons.size() - 1);
            assertEquals(1, last.userId);
            assertEquals(4, last.coupon.id);
        }

        // 未使用 reloaded on the broadcast, newest first; 已使用 and 已过期 hold the others.
        tab(coupons, "未使用");
        // Three coupons: the one just received plus the two held ones that are still unused,
        // because the first was marked used above.
        waitFor(() -> names(coupons, 1).size() == 3);
        assertEquals(Arrays.asList("纸尿裤满200减20", "全场95折", "兰蔻面霜满1000减100"), names(coupons, 1));
        assertEquals("去使用", statuses(coupons, 1).get(0));
        // Row 0 is the newest, 纸尿裤满200减20, so its threshold and scope labels are the ones checked.
        View row = row(coupons, 1, 0);
        assertEquals("满200元可用", text(row, R.id.tv_coupon_amount));
        assertEquals("限指定商品", text(row, R.id.tv_coupon_uncan));
        tab(coupons, "已使用");
        waitFor(() -> names(coupons, 2).size() == 1);
        assertEquals("满300减30", names(coupons, 2).get(0));
        tab(coupons, "已过期");
        waitFor(() -> names(coupons, 3).size() == 1);
        assertEquals("年货节满100减10", names(coupons, 3).get(0));

        // The title bar's right button opens the help page, and assertPage checks both the intent
        // and the page the backend serves.
        click(coupons, R.id.tv_common_right);
        assertPage(shadowOf(coupons).getNextStartedActivity(), "/html/help1/coupon.html", "优惠券说明");
    }

    // ---- use a coupon ----

    @Test
    public void aCouponOpensTheGoodsItAppliesToOrHomeForAllGoods() throws Exception {
        // Built directly instead of from home, so the test keeps the controller and can pause and
        // resume the screen later.
        ActivityController<CouponActivity> screen = Robolectric.buildActivity(CouponActivity.class).setup();
        CouponActivity coupons = screen.get();
        tab(coupons, "未使用");
        waitFor(() -> names(coupons, 1).size() == 3);
        assertEquals(Arrays.asList("全场95折", "兰蔻面霜满1000减100", "满300减30"), names(coupons, 1));

        // 兰蔻面霜满1000减100 applies to one product only.
        row(coupons, 1, 1).performClick();
        CouponProductListActivity goods = open(CouponProductListActivity.class,
                started(coupons, CouponProductListActivity.class));
        assertEquals("以下商品适用兰蔻面霜满1000减100优惠券",
                ((TextView) goods.findViewById(R.id.tv_coupon_desc)).getText().toString());
        ListView lv = goods.findViewById(R.id.lv_product);
        // The list can show header views before the goods arrive, so the wait is for an adapter
        // with more rows than headers.
        waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() > lv.getHeaderViewsCount());
        assertEquals(1, lv.getAdapter().getCount() - lv.getHeaderViewsCount());
        // Each adapter item is an array of GoodsStandard, and here it holds exactly one element,
        // goods number G1006.
        GoodsStandard[] first = (GoodsStandard[]) lv.getAdapter().getItem(lv.getHeaderViewsCount());
        assertEquals(1, first.length);
        assertEquals("G1006", first[0].getGoodsNo());

        // 全场95折 applies to all goods: home, and the coupon screens close.
        screen.pause().resume();
        row(coupons, 1, 0).performClick();
        started(coupons, HomeActivity.class);
        // isFinishing shows that the coupon screen closed itself after starting home.
        assertTrue(coupons.isFinishing());
    }

    // ---- receive a coupon on product detail ----

    @Test
    public void receiveACouponFromProductDetail() throws Exception {
        // openProduct waits for the product name, so the coupon strip's visibility reflects the
        // loaded data.
        ProductInfoActivity product = openProduct("G1004");
        assertEquals(View.VISIBLE, product.findViewById(R.id.rl_getcoupon).getVisibility());
        assertEquals("满300减30", text(product.getWindow().getDecorView(), R.id.tv_coupon1));

        click(product, R.id.rl_getcoupon);
        // getLatestDialog returns the dialog that the click just showed.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ListView lv = dialog.findViewById(R.id.lv_get_coupon);
        // The coupons for all goods and the one for this nappy.
        assertEquals(Arrays.asList("满300减30", "全场95折", "纸尿裤满200减20"), names(lv));
        // Row 2 is 纸尿裤满200减20, the one coupon the user does not hold; re-rendering it afterwards
        // shows the new status.
        lv.getAdapter().getView(2, null, lv).performClick();
        waitFor(() -> "领取成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("已领取", text(lv.getAdapter().getView(2, null, lv), R.id.tv_coupon_status));
        synchronized (server.state()) {
            State.UserCoupon last = server.state().userCoupons.get(server.state().userCoupons.size() - 1);
            assertEquals(4, last.coupon.id);
            assertEquals(1, last.userId);
        }
    }

    @Test
    public void aCouponReceivedMeanwhileIsRefusedWithTheBackendsMessage() throws Exception {
        // The dialog loads before the state changes below, so it still offers coupon 4 as
        // receivable.
        ProductInfoActivity product = openProduct("G1005");
        click(product, R.id.rl_getcoupon);
        ListView lv = dialogView(R.id.lv_get_coupon);
        int before;
        synchronized (server.state()) {
            // Received on the coupon screen while the dialog was open.
            State.UserCoupon uc = new State.UserCoupon();
            // Takes the next id and advances the counter, the same way a real receive does, so
            // later ids stay unique.
            uc.id = server.state().nextUserCouponId++;
            uc.userId = 1;
            uc.coupon = server.state().coupon(4);
            server.state().userCoupons.add(uc);
            // before already counts the injected row, so an equal count afterwards proves that the
            // refused request stored nothing.
            before = server.state().userCoupons.size();
        }
        lv.getAdapter().getView(2, null, lv).performClick();
        // The toast carries the backend's refusal message rather than the success text.
        waitFor(() -> "您已领取过该优惠券".equals(ShadowToast.getTextOfLatestToast()));
        synchronized (server.state()) {
            assertEquals(before, server.state().userCoupons.size());
        }
    }

    // ---- rebates ----

    @Test
    public void rebateActivitiesRunningAndEnded() throws Exception {
        HomeActivity home = open(HomeActivity.class, new Intent(context, HomeActivity.class));
        click(home, R.id.tv_tab_mine);
        click(home, R.id.mine_ljfl);
        CumulativeRebateActivity rebates = follow(home, CumulativeRebateActivity.class);

        // What shop01 bought (paid purchases) in each activity's time.
        waitFor(() -> count(list(rebates, 0)) == 2);
        View money = row(rebates, 0, 0);
        assertEquals("春季进货返利", text(money, R.id.tv_title));
        assertEquals("1.活动期间累计进货满2000元\n可获得100元现金券", text(money, R.id.tv_rebate_role));
        assertEquals("1972.8元", text(money, R.id.tv_rebate_count));
        assertEquals("可领取100元现金券", text(money, R.id.tv_rebate_price));
        View pieces = row(rebates, 0, 1);
        assertEquals("6件", text(pieces, R.id.tv_rebate_count));
        assertEquals("查看活动", text(pieces, R.id.btn_goactive));

        pieces.findViewById(R.id.btn_goactive).performClick();
        Intent page = started(rebates, WebViewActivity.class);
        assertEquals("纸尿裤囤货季", page.getStringExtra("title"));
        // Fetching the URL checks that the backend really serves the activity's rules, not only
        // that the intent carries a URL.
        assertTrue(fetch(page.getStringExtra("url"), null).contains("<p>1.活动期间累计进货满20件</p>"));

        tab(rebates, "已结束");
        waitFor(() -> count(list(rebates, 1)) == 1);
        View ended = row(rebates, 1, 0);
        assertEquals("年货节进货返利", text(ended, R.id.tv_title));
        assertEquals("活动结束", text(ended, R.id.btn_goactive));
        assertEquals("0元", text(ended, R.id.tv_rebate_count));
        // The ended page's item must have an end time in the past, which ties the 活动结束 label to
        // the data.
        CouponPolicyNyso item = (CouponPolicyNyso) list(rebates, 1).getAdapter().getItem(0);
        assertTrue(item.getEndTime().getTime() < System.currentTimeMillis());

        returnTo(rebates);
        click(rebates, R.id.tv_common_right);
        assertPage(shadowOf(rebates).getNextStartedActivity(), "/html/help1/rebate.html", "返利说明");
    }

    // ---- helpers ----

    private ProductInfoActivity openProduct(String goodsNo) throws InterruptedException {
        ProductInfoActivity a = open(ProductInfoActivity.class,
                new Intent(context, ProductInfoActivity.class).putExtra("productId", goodsNo));
        // A non-empty product name means the details request has finished and the page is
        // populated.
        waitFor(() -> text(a.getWindow().getDecorView(), R.id.tv_product_name).length() > 0);
        return a;
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // idle lets work posted by the click run, such as starting an activity or switching a
        // page, before the caller continues.
        idle();
    }

    /** Taps the tab with the title. */
    private static void tab(Activity a, String title) {
        ViewGroup strip = a.findViewById(R.id.ct_layout);
        ArrayList<View> views = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches views whose text contains the title, ignoring case, and the
        // first match in traversal order is clicked.
        strip.findViewsWithText(views, title, View.FIND_VIEWS_WITH_TEXT);
        views.get(0).performClick();
        idle();
    }

    /** The list of the pager page at the position, or null before it has its view. */
    private static ListView list(FragmentActivity a, int position) {
        Fragment f = a.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.ct_view_pager + ":" + position);
        if (f == null || f.getView() == null) {
            return null;
        }
        View lv = f.getView().findViewById(R.id.listview);
        // Coupon pages use listview and rebate pages use lv_active; if neither view is present,
        // the cast of null returns null.
        return (ListView) (lv != null ? lv : f.getView().findViewById(R.id.lv_active));
    }

    private static int count(ListView lv) {
        // -1 means the list is not ready yet, which keeps it apart from an empty list with a count
        // of 0.
        return lv == null || lv.getAdapter() == null ? -1 : lv.getAdapter().getCount();
    }

    private static View row(FragmentActivity a, int position, int index) {
        ListView lv = list(a, position);
        // A null convertView means each call renders current adapter data instead of a recycled
        // row; the caller must have waited for the page, because a null list throws here.
        return lv.getAdapter().getView(index, null, lv);
    }

    /** The coupon names of a page's list, in order. */
    private static List<String> names(FragmentActivity a, int position) {
        ListView lv = list(a, position);
        // An empty list instead of null lets waitFor size checks poll while the page is still
        // loading.
        return lv == null || lv.getAdapter() == null ? new ArrayList<>() : names(lv);
    }

    private static List<String> names(ListView lv) {
        List<String> names = new ArrayList<>();
        ListAdapter adapter = lv.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Every item is cast to Coupon, so this suits only coupon lists such as the pages and
            // the product dialog.
            names.add(((Coupon) adapter.getItem(i)).getCouponName());
        }
        return names;
    }

    /** The status text (领取 / 去使用) of each row of a page. */
    private static List<String> statuses(FragmentActivity a, int position) {
        List<String> list = new ArrayList<>();
        ListView lv = list(a, position);
        // Unlike names, this has no null guard, so callers wait on names before calling it.
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            list.add(text(lv.getAdapter().getView(i, null, lv), R.id.tv_coupon_status));
        }
        return list;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }


    /** The intent opens the page in a web view, and the backend serves that page. */
    private void assertPage(Intent intent, String path, String title) throws Exception {
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        String url = intent.getStringExtra("url");
        // The URL must equal the server's base URL plus the path exactly.
        assertEquals(server.baseUrl() + path, url);
        WebViewActivity page = open(WebViewActivity.class, intent);
        // The web view's last loaded URL proves the page actually opened the intent's URL.
        assertEquals(url, shadowOf((WebView) page.findViewById(R.id.wv_content)).getLastLoadedUrl());
        assertTrue(fetch(url, null).contains("<title>" + title + "</title>"));
    }
}
