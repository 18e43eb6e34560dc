/*
 * Checks the order screens of the logged-in user end to end through Robolectric against the test
 * server: the list with its status tabs, badges, paging, pay countdown and refresh, then search,
 * detail, cancel, delete, confirm receipt, buy again, pay and logistics. Each test changes the
 * shared server state under its monitor where it needs a particular case. It then opens a screen
 * with the intent under test and polls with waitFor until the asynchronous loads are drawn. The
 * list adapter mixes several row types per order: a top row with the number and status, and a
 * bottom row with totals and buttons. The helpers walk the adapter to find these rows by trade
 * number, and they read back the started intents and the server records so both the UI and the
 * backend effect are asserted.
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
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.ellanor.supply.R;
import com.ellanor.supply.ServerTestBase;
import com.ellanor.supply.service.TimeService;
import com.ellanor.supply.ui.activity.CartActivity;
import com.ellanor.supply.ui.activity.HomeActivity;
import com.ellanor.supply.ui.activity.LogisticsDetailActivity;
import com.ellanor.supply.ui.activity.OrderDetailActivity;
import com.ellanor.supply.ui.activity.OrderListActivity;
import com.ellanor.supply.ui.activity.OrderSearchResultActivity;
import com.ellanor.supply.ui.activity.PayActivity;
import com.ellanor.supply.ui.activity.ProductInfoActivity;
import com.ellanor.supply.ui.adapter.OrderItemBottom;
import com.ellanor.supply.ui.adapter.OrderItemTop;
import com.google.android.material.tabs.TabLayout;

import in.srain.cube.views.ptr.PtrFrameLayout;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import standin.State;

/**
 * Orders and logistics, driven through the order list, search, detail and
 * logistics screens against the stand-in backend, as user shop01.
 */
public class OrderJobsTest extends ServerTestBase {

    @Before
    public void logIn() throws Exception {
        // Every test here runs as the same logged-in user, whose orders and cart the assertions
        // refer to.
        login("shop01", "abc12345");
    }

    // ---- helpers ----

    /** Runs what is due on the main looper, letting the given time pass first. */
    private void idle(long millis) {
        // idleFor moves the main looper's clock forward by the given time and runs every task that
        // becomes due, including delayed posts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private OrderListActivity openList(int type, int itemtype) {
        Intent intent = new Intent(context, OrderListActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("itemtype", itemtype);
        OrderListActivity a = Robolectric.buildActivity(OrderListActivity.class, intent).setup().get();
        // The page starts its pull-to-refresh 100 ms after its views are laid out.
        idle(200);
        return a;
    }

    private static Fragment page(FragmentActivity a, int viewPagerId, int index) {
        return a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + viewPagerId + ":" + index);
    }

    private ListView orderList(OrderListActivity a, int index) {
        return (ListView) page(a, R.id.vp_orderlist, index).getView().findViewById(R.id.lv_order);
    }

    /** Order numbers shown in a list of order rows, in order. */
    private static List<String> orderNumbers(ListView list) {
        List<String> numbers = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        // A list without an adapter yields an empty list rather than failing, so callers can poll
        // its size.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            // Only top rows carry the order; the other row types are skipped.
            if (adapter.getItem(i) instanceof OrderItemTop) {
                numbers.add(((OrderItemTop) adapter.getItem(i)).getTrade().getTradeNo());
            }
        }
        return numbers;
    }

    /** The bottom row (totals and buttons) of an order, as the list draws it. */
    private static View bottomRow(ListView list, String tradeNo) {
        ListAdapter adapter = list.getAdapter();
        boolean inOrder = false;
        for (int i = 0; i < adapter.getCount(); i++) {
            Object row = adapter.getItem(i);
            if (row instanceof OrderItemTop) {
                // inOrder is true from the matching order's top row up to the next order's top
                // row, so the first bottom row inside that span is the order's own.
                inOrder = tradeNo.equals(((OrderItemTop) row).getTrade().getTradeNo());
            }
            if (inOrder && row instanceof OrderItemBottom) {
                return adapter.getView(i, null, list);
            }
        }
        throw new AssertionError("no order " + tradeNo + " in the list");
    }

    /** The header row (date and status) of an order. */
    private static View topRow(ListView list, String tradeNo) {
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            Object row = adapter.getItem(i);
            if (row instanceof OrderItemTop && tradeNo.equals(((OrderItemTop) row).getTrade().getTradeNo())) {
                return adapter.getView(i, null, list);
            }
        }
        throw new AssertionError("no order " + tradeNo + " in the list");
    }

    /** Seconds left on a pay button ("付款mm:ss"). */
    private static int seconds(String payLabel) {
        // Dropping the two-character label prefix leaves "mm:ss", for example "24:58", which gives
        // 24 * 60 + 58 = 1498 seconds.
        String[] mmss = payLabel.substring(2).split(":");
        return Integer.parseInt(mmss[0]) * 60 + Integer.parseInt(mmss[1]);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static boolean shown(View root, int id) {
        return root.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** Presses OK on the confirm dialog on screen. */
    private void confirm() {
        // Idling first lets the click's dialog be shown; idling after lets the OK handler's work
        // be posted and run.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.dialog_ok_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private State.Order order(String tradeNo) {
        synchronized (server.state()) {
            // The lookup is made under the state's monitor, as the server threads use the same
            // object.
            return server.state().order(tradeNo);
        }
    }

    private OrderDetailActivity openDetail(String tradeNo) throws InterruptedException {
        Intent intent = new Intent(context, OrderDetailActivity.class);
        intent.putExtra("orderNo", tradeNo);
        // isCan is passed as true, the same as the list passes it when a row is tapped.
        intent.putExtra("isCan", true);
        OrderDetailActivity a = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
        // The order number appears only after the detail has loaded, so waiting for it means every
        // field is filled.
        waitFor(() -> text(a.getWindow().getDecorView(), R.id.tv_order_no).contains(tradeNo));
        return a;
    }

    private Intent nextStarted(Activity a) {
        // getNextStartedActivity removes the intent it returns, so each started screen can be read
        // only once.
        Intent next = shadowOf(a).getNextStartedActivity();
        assertNotNull("no screen started", next);
        return next;
    }

    // ---- counts, lists, type switch, paging, countdown ----

    @Test
    public void countsOnTheListFollowTheOrderTypeAndOnTheMeTab() throws Exception {
        OrderListActivity a = openList(0, 0);
        View root = a.getWindow().getDecorView();
        // Under way: unpaid T1, paid T2, shipped T3, cloud store T7; after-sale: T6.
        waitFor(() -> shown(root, R.id.tv_item1_dot));
        assertEquals("4", text(root, R.id.tv_item1_dot));
        assertEquals("3", text(root, R.id.tv_item2_dot));
        assertEquals("1", text(root, R.id.tv_item3_dot));

        // Type switch to cloud store orders: title, badges and the visible page follow.
        settle();
        a.findViewById(R.id.tv_selectorder).performClick();
        dialogView(R.id.tv_order_type_cloud).performClick();
        settle();
        assertEquals("云店订单", text(root, R.id.tv_selectorder));
        assertEquals("1", text(root, R.id.tv_item1_dot));
        assertEquals("1", text(root, R.id.tv_item2_dot));
        // A count of zero hides the badge.
        assertFalse(shown(root, R.id.tv_item3_dot));
        assertEquals(Arrays.asList("T20240007"), orderNumbers(orderList(a, 0)));

        // The "me" tab asks for the counts of every type.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Switching to the "me" tab is what asks for the counts of every order type.
        home.findViewById(R.id.tv_tab_mine).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View me = home.getWindow().getDecorView();
        waitFor(() -> shown(me, R.id.tv_order_jxz_dot));
        assertEquals("4", text(me, R.id.tv_order_jxz_dot));
        assertEquals("3", text(me, R.id.tv_order_ywc_dot));
        assertEquals("1", text(me, R.id.tv_order_sh_dot));
    }

    @Test
    public void listsByStatusWithPagingRefreshAndThePayCountdown() throws Exception {
        // 21 more finished purchases: the finished tab pages at 20.
        synchronized (server.state()) {
            // An existing finished purchase is the template; the added orders copy its owner,
            // address and first line.
            State.Order model = server.state().order("T20240004");
            for (int i = 0; i < 21; i++) {
                State.Order t = new State.Order();
                t.tradeNo = "T2023" + (1000 + i);
                t.userId = model.userId;
                t.source = State.Order.PURCHASE;
                t.status = State.Order.DONE;
                // Each copy is one more day older than the template, so the newest-first list
                // places them after the seeded finished orders.
                t.regTime = model.regTime - (i + 1) * State.DAY;
                t.sndTo = model.sndTo;
                t.tel = model.tel;
                t.adr = model.adr;
                // The line object is shared with the template rather than copied.
                t.lines.add(model.lines.get(0));
                server.state().orders.add(t);
            }
        }
        OrderListActivity a = openList(0, 0);
        // The under-way tab holds 4 orders: unpaid, cloud store, paid and shipped, in that order.
        waitFor(() -> orderNumbers(orderList(a, 0)).size() == 4);
        assertEquals(Arrays.asList("T20240001", "T20240007", "T20240002", "T20240003"),
                orderNumbers(orderList(a, 0)));

        // Unpaid T1 counts down its 30 minutes to pay (placed 5 minutes before the seed loaded).
        ListView underway = orderList(a, 0);
        String before = text(bottomRow(underway, "T20240001"), R.id.bt_order_pay);
        // The order has 30 minutes to be paid and was placed 5 minutes before the seed loaded, so
        // the label reads somewhere from 20:00 to 25:59 depending on how long the test has taken.
        assertTrue(before, before.matches("付款2[0-5]:\\d\\d"));
        // Creating TimeService starts the ticks that the pay buttons count down on.
        Robolectric.buildService(TimeService.class).create();
        shadowOf(Looper.getMainLooper()).idle();
        idle(1000);
        String after = text(bottomRow(underway, "T20240001"), R.id.bt_order_pay);
        // Two seconds are expected: one tick when the looper idles and one more after the second
        // that is let pass.
        assertEquals(seconds(before) - 2, seconds(after));

        // Finished tab: 20 rows, scrolling to the end loads the rest.
        a.findViewById(R.id.rl_item2).performClick();
        idle(200);
        waitFor(() -> orderList(a, 1).getAdapter() != null);
        ListView done = orderList(a, 1);
        // The finished tab's first page stops at 20 rows.
        assertEquals(20, orderNumbers(done).size());
        // Drawing the last row makes the list fetch the next page; the 3 seeded finished orders
        // plus the 21 added come to 24.
        done.getAdapter().getView(done.getAdapter().getCount() - 1, null, done);
        waitFor(() -> orderNumbers(done).size() == 24);

        // The after-sale tab lists the order with a refund request.
        a.findViewById(R.id.rl_item3).performClick();
        // Each tab starts its own delayed load the first time it is shown, so the same 200 ms
        // pause is needed.
        idle(200);
        waitFor(() -> orderList(a, 2).getAdapter() != null);
        assertEquals(Collections.singletonList("T20240006"), orderNumbers(orderList(a, 2)));

        // Pull to refresh shows what changed on the server since.
        synchronized (server.state()) {
            server.state().order("T20240002").status = State.Order.SHIPPED;
            // The paid order becomes shipped and the shipped one finished, so after a refresh the
            // under-way tab drops from 4 to 3 orders.
            server.state().order("T20240003").status = State.Order.DONE;
        }
        a.findViewById(R.id.rl_item1).performClick();
        idle(200);
        ((PtrFrameLayout) page(a, R.id.vp_orderlist, 0).getView()
                .findViewById(R.id.rotate_header_web_view_frame)).autoRefresh();
        waitFor(() -> orderNumbers(orderList(a, 0)).size() == 3);
        assertEquals("待收货", text(topRow(orderList(a, 0), "T20240002"), R.id.tv_orderitem_status));
    }

    // ---- search, detail ----

    @Test
    public void searchOpensTheMatchingOrders() throws Exception {
        OrderListActivity a = openList(0, 0);
        TextView search = a.findViewById(R.id.tv_search);
        search.setText("爱他美");
        // The search action on the keyboard is what submits the key; the list screen only starts
        // the result screen.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent started = nextStarted(a);
        assertEquals(OrderSearchResultActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("爱他美", started.getStringExtra("searchKey"));

        OrderSearchResultActivity results = Robolectric.buildActivity(OrderSearchResultActivity.class, started).setup().get();
        ListView list = results.findViewById(R.id.lv_orderlist);
        waitFor(() -> list.getAdapter() != null);
        // The key matches the goods of two orders, and the results keep the server's order.
        assertEquals(Arrays.asList("T20240001", "T20240008"), orderNumbers(list));
    }

    @Test
    public void tappingAnOrderOpensItsDetail() throws Exception {
        OrderListActivity a = openList(0, 0);
        waitFor(() -> orderNumbers(orderList(a, 0)).contains("T20240003"));
        topRow(orderList(a, 0), "T20240003").performClick();
        Intent started = nextStarted(a);
        assertEquals(OrderDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("T20240003", started.getStringExtra("orderNo"));
        // The list passes isCan as true to the detail screen.
        assertTrue(started.getBooleanExtra("isCan", false));

        OrderDetailActivity d = Robolectric.buildActivity(OrderDetailActivity.class, started).setup().get();
        View root = d.getWindow().getDecorView();
        waitFor(() -> text(root, R.id.tv_order_no).contains("T20240003"));
        State.Order t = order("T20240003");
        assertEquals("等待收货", text(root, R.id.tv_order_status));
        assertEquals(t.sndTo + " " + t.tel, text(root, R.id.tv_name_phone));
        assertEquals("物流单号：SF1001", text(root, R.id.tv_post_no));
        assertEquals("物流公司：顺丰速运", text(root, R.id.tv_post_company));
        // The paid total is shown with the currency sign and two decimals.
        assertEquals(String.format("¥ %.2f", t.rcvTotal()), text(root, R.id.tv_real_price));
        assertEquals(1, ((ListView) d.findViewById(R.id.lv_orderitem)).getAdapter().getCount());
        // A shipped order offers receipt confirmation and no pay button.
        assertTrue(shown(root, R.id.bt_order_qrsh));
        assertFalse(shown(root, R.id.bt_order_pay));
    }

    // ---- cancel, delete, confirm receipt ----

    @Test
    public void cancellingAnUnpaidOrderClosesItAndTheCountsFollow() throws Exception {
        // The stock is read before the cancel so the return of goods can be checked.
        int stock = order("T20240001").lines.get(0).sku.stock;
        OrderListActivity a = openList(0, 0);
        View root = a.getWindow().getDecorView();
        // Both the badge and the list must have loaded, or the later drop to 3 could be a first
        // load and not the cancel.
        waitFor(() -> "4".equals(text(root, R.id.tv_item1_dot)) && orderNumbers(orderList(a, 0)).size() == 4);
        bottomRow(orderList(a, 0), "T20240001").findViewById(R.id.bt_order_cancel).performClick();
        confirm();
        waitFor(() -> orderNumbers(orderList(a, 0)).size() == 3);
        assertFalse(orderNumbers(orderList(a, 0)).contains("T20240001"));
        waitFor(() -> "3".equals(text(root, R.id.tv_item1_dot)));
        assertEquals(State.Order.CANCELLED, order("T20240001").status);
        // Cancelling returns the order's units, 2 here, to the SKU's stock.
        assertEquals(stock + 2, order("T20240001").lines.get(0).sku.stock);
    }

    @Test
    public void deletingAClosedOrderClosesTheDetailAndEmptiesTheClosedTab() throws Exception {
        // itemtype 3 opens the list on the closed tab, which is pager page 3.
        OrderListActivity a = openList(0, 3);
        waitFor(() -> orderList(a, 3).getAdapter() != null);
        assertEquals(Collections.singletonList("T20240005"), orderNumbers(orderList(a, 3)));
        topRow(orderList(a, 3), "T20240005").performClick();
        Intent started = nextStarted(a);

        OrderDetailActivity d = Robolectric.buildActivity(OrderDetailActivity.class, started).setup().get();
        View root = d.getWindow().getDecorView();
        waitFor(() -> "交易关闭".equals(text(root, R.id.tv_order_status)));
        d.findViewById(R.id.bt_order_delete).performClick();
        confirm();
        waitFor(d::isFinishing);
        // The detail finishes with result code 200 to tell the list that an order was deleted.
        assertEquals(200, shadowOf(d).getResultCode());
        assertTrue(order("T20240005").deleted);

        // Robolectric does not pass results between activities by itself, so the detail's result
        // is handed to the list by hand.
        shadowOf(a).receiveResult(started, shadowOf(d).getResultCode(), shadowOf(d).getResultIntent());
        View closed = page(a, R.id.vp_orderlist, 3).getView();
        // The list reloads on that result, and with its only order gone the closed tab shows its
        // empty view.
        waitFor(() -> closed.findViewById(R.id.no_result).getVisibility() == View.VISIBLE);
        assertEquals("您还没有相关的订单", text(closed, R.id.tv_no_data));
    }

    @Test
    public void confirmingReceiptFinishesTheOrder() throws Exception {
        OrderDetailActivity d = openDetail("T20240003");
        View root = d.getWindow().getDecorView();
        d.findViewById(R.id.bt_order_qrsh).performClick();
        confirm();
        waitFor(() -> "交易成功".equals(text(root, R.id.tv_order_status)));
        assertEquals(State.Order.DONE, order("T20240003").status);
        assertFalse(shown(root, R.id.bt_order_qrsh));
        assertTrue(shown(root, R.id.bt_buy_again));
    }

    // ---- buy again, pay, copy / service, product ----

    @Test
    public void buyingAgainPutsTheGoodsStillOnSaleIntoTheCart() throws Exception {
        synchronized (server.state()) {
            // Status 2 takes the goods of that order's first line off sale, so buying again must
            // skip them.
            order("T20240004").lines.get(0).sku.goods.status = 2;
        }
        int before = inCart("S10071");
        int offSale = inCart("S10061");
        OrderListActivity a = openList(0, 1);
        waitFor(() -> orderList(a, 1).getAdapter() != null);
        bottomRow(orderList(a, 1), "T20240004").findViewById(R.id.bt_buy_again).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog counts the 1 line that cannot be bought before asking whether to go on.
        assertEquals("以下1件商品已下架或售罄，是否继续购买其他商品？", text(dialog.getWindow().getDecorView(), R.id.tv_order_down_tip));
        dialog.findViewById(R.id.dialog_ok_btn).performClick();
        waitFor(() -> "加入进货单成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(CartActivity.class.getName(), nextStarted(a).getComponent().getClassName());
        // The off-sale SKU's cart quantity is unchanged.
        assertEquals(offSale, inCart("S10061"));
        // The SKU still on sale gains its order quantity, 2 units.
        assertEquals(before + 2, inCart("S10071"));
    }

    /** Units of the SKU in shop01's cart on the server. */
    private int inCart(String skuNo) {
        synchronized (server.state()) {
            int n = 0;
            // Quantities are summed over every cart line of that SKU, in case it appears more than
            // once.
            for (State.CartLine line : server.state().cartOf(server.state().user(1))) {
                if (line.sku.skuNo.equals(skuNo)) {
                    n += line.count;
                }
            }
            return n;
        }
    }

    @Test
    public void payingAnUnpaidOrderOpensThePayScreen() throws Exception {
        OrderListActivity a = openList(0, 0);
        waitFor(() -> orderNumbers(orderList(a, 0)).contains("T20240001"));
        bottomRow(orderList(a, 0), "T20240001").findViewById(R.id.bt_order_pay).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent pay = nextStarted(a);
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("T20240001", pay.getStringExtra("orderNo"));
        // The list's pay button always sends orderType "2" together with the order number and
        // total.
        assertEquals("2", pay.getStringExtra("orderType"));
        // The total travels as a double, so it is compared with a tolerance of 0.001.
        assertEquals(order("T20240001").rcvTotal(), pay.getDoubleExtra("totalPrice", 0), 0.001);
    }

    @Test
    public void j54j55CopyNumbersContactServiceAndOpenABoughtProduct() throws Exception {
        OrderDetailActivity d = openDetail("T20240003");
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copying puts the order number on the clipboard and shows a toast.
        d.findViewById(R.id.tv_copy).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("T20240003", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已经复制到剪切板", ShadowToast.getTextOfLatestToast());
        // The second copy button takes the tracking number instead.
        d.findViewById(R.id.tv_copy2).performClick();
        assertEquals("SF1001", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // No assertion follows this tap; it only has to run without throwing.
        d.findViewById(R.id.ll_service).performClick();

        ListView goods = d.findViewById(R.id.lv_orderitem);
        goods.getAdapter().getView(0, null, goods).performClick();
        Intent product = nextStarted(d);
        assertEquals(ProductInfoActivity.class.getName(), product.getComponent().getClassName());
        assertEquals("G1010", product.getStringExtra("productId"));
    }

    // ---- logistics ----

    @Test
    public void eachParcelOfAnOrderHasItsTrackingTab() throws Exception {
        OrderDetailActivity d = openDetail("T20240004");
        d.findViewById(R.id.bt_order_ckwl).performClick();
        Intent started = nextStarted(d);
        assertEquals(LogisticsDetailActivity.class.getName(), started.getComponent().getClassName());
        // The order's parcel ids are passed joined by a comma, and the logistics screen makes one
        // tab per id.
        assertEquals("YT2001,YT2002", started.getStringExtra("postId"));

        LogisticsDetailActivity l = Robolectric.buildActivity(LogisticsDetailActivity.class, started).setup().get();
        TabLayout tabs = l.findViewById(R.id.tab);
        assertEquals(2, tabs.getTabCount());
        assertEquals("包裹1", tabs.getTabAt(0).getText().toString());
        assertEquals("包裹2", tabs.getTabAt(1).getText().toString());
        View first = page(l, R.id.vp_logistics, 0).getView();
        ListView traces = first.findViewById(R.id.lv_logistics);
        waitFor(() -> traces.getAdapter() != null);
        assertEquals("圆通速递", text(first, R.id.logistics_company));
        assertEquals("官方电话：95554", text(first, R.id.tv_logistics_phone));
        assertEquals("快递单号  YT2001", text(first, R.id.logistics_no));
        // Three trace entries for the first parcel, the newest first.
        assertEquals(3, traces.getAdapter().getCount());
        assertEquals("【杭州市】快件已签收，签收人：本人",
                text(traces.getAdapter().getView(0, null, traces), R.id.tv_logistics_info));

        tabs.getTabAt(1).select();
        // Idling after selecting the tab lets the pager create the second page's fragment.
        shadowOf(Looper.getMainLooper()).idle();
        View second = page(l, R.id.vp_logistics, 1).getView();
        ListView traces2 = second.findViewById(R.id.lv_logistics);
        waitFor(() -> traces2.getAdapter() != null);
        assertEquals(2, traces2.getAdapter().getCount());
        assertEquals("【杭州市】快件已签收，签收人：前台",
                text(traces2.getAdapter().getView(0, null, traces2), R.id.tv_logistics_info));
        second.findViewById(R.id.tv_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Each page's copy button copies that page's own tracking number.
        assertEquals("YT2002", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    /** A completed order without a parcel id opens an empty logistics screen instead of crashing it. */
    @Test
    public void anOrderWithoutAParcelIdOpensAnEmptyLogisticsScreen() throws Exception {
        synchronized (server.state()) {
            // An empty parcel id gives the logistics screen nothing to split into tabs.
            server.state().order("T20240004").postid = "";
        }
        OrderDetailActivity d = openDetail("T20240004");
        // The detail is settled so its ckwl button carries the updated order.
        settle();
        d.findViewById(R.id.bt_order_ckwl).performClick();
        Intent started = nextStarted(d);
        assertEquals(LogisticsDetailActivity.class.getName(), started.getComponent().getClassName());

        LogisticsDetailActivity l = Robolectric.buildActivity(LogisticsDetailActivity.class, started).setup().get();
        assertFalse(l.isFinishing());
        // The screen stays open with no tabs at all.
        assertEquals(0, ((TabLayout) l.findViewById(R.id.tab)).getTabCount());
    }

    // ---- rules and error paths ----

    @Test
    public void searchRefusesAnEmptyKeyOrAComma() throws Exception {
        OrderListActivity a = openList(0, 0);
        TextView search = a.findViewById(R.id.tv_search);
        // A key of only blanks counts as empty.
        search.setText("  ");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("搜索关键词不能为空", ShadowToast.getTextOfLatestToast());
        // A comma is refused, just as other special characters are.
        search.setText("T2024,0001");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("不能包含特殊字符", ShadowToast.getTextOfLatestToast());
        // Neither refused key starts the result screen.
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void aRefusedChangeShowsTheServersMessage() throws Exception {
        OrderListActivity a = openList(0, 0);
        waitFor(() -> orderNumbers(orderList(a, 0)).contains("T20240001"));
        // Paid elsewhere while the list was open: the order can no longer be cancelled.
        synchronized (server.state()) {
            // The order is paid on the server after the list loaded, so the list still offers
            // cancelling it.
            order("T20240001").status = State.Order.PAID;
        }
        bottomRow(orderList(a, 0), "T20240001").findViewById(R.id.bt_order_cancel).performClick();
        confirm();
        // The toast shows the text the server refused with, and the status stays paid.
        waitFor(() -> "该订单不能取消".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(State.Order.PAID, order("T20240001").status);

        // A tracking number that is not the order's.
        Intent intent = new Intent(context, LogisticsDetailActivity.class);
        // This tracking number does not belong to the given order, so the server answers with an
        // error, which the screen shows as a toast.
        intent.putExtra("postId", "SF1001");
        intent.putExtra("tradeNo", "T20240004");
        Robolectric.buildActivity(LogisticsDetailActivity.class, intent).setup();
        waitFor(() -> "物流信息不存在".equals(ShadowToast.getTextOfLatestToast()));
    }
}
