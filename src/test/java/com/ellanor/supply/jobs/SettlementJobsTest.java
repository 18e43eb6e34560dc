/*
 * Drives the settlement flow end to end under Robolectric against the test server. Each test logs
 * in, opens the cart, presses settle and follows the intent the cart started into
 * SettlementActivity, then steps through child screens (address list, coupon picker, real-name
 * list, authentication form) and finally reads the server's State to check what the order and
 * records became. A child screen is opened from the exact intent its parent started, and its
 * result goes back through giveBack, which pauses and resumes the parent around receiveResult.
 * Every click idles the main looper so posted work runs before the next assertion, and every read
 * or change of server state holds that state object's monitor.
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
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ellanor.supply.R;
import com.ellanor.supply.ServerTestBase;
import com.ellanor.supply.model.dao.AuthInfo;
import com.ellanor.supply.ui.activity.AddressManageActivity;
import com.ellanor.supply.ui.activity.AuthListActivity;
import com.ellanor.supply.ui.activity.AuthenticationActivity;
import com.ellanor.supply.ui.activity.CartActivity;
import com.ellanor.supply.ui.activity.PayActivity;
import com.ellanor.supply.ui.activity.SelectCouponActivity;
import com.ellanor.supply.ui.activity.SettlementActivity;
import com.ellanor.supply.util.BBCUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import standin.State;

/**
 * Settlement, its coupon and real-name entries, as user shop01 whose cart
 * holds two valid cross-border lines (S10041 ×2, S10071 ×1) and two invalid ones.
 */
public class SettlementJobsTest extends ServerTestBase {

    // ---- helpers ----

    /** Opens the cart and presses 结算: the settlement screen with what the cart sends. */
    private SettlementActivity settleTheCart() throws InterruptedException {
        // setup() takes the cart through create, start and resume. Settle is pressed only once the
        // cart list has an adapter, so the cart content that is sent has already been loaded.
        CartActivity cart = Robolectric.buildActivity(CartActivity.class).setup().get();
        waitFor(() -> ((ListView) cart.findViewById(R.id.lv_carts)).getAdapter() != null);
        click(cart.findViewById(R.id.tv_settlement));
        // The settlement screen is built from the intent the cart actually started, so its extras
        // are exactly what the cart passes on.
        SettlementActivity a = open(SettlementActivity.class, started(cart));
        // The list gets an adapter only when the priced order arrives, so callers can read the
        // header and footer right away.
        waitFor(() -> list(a).getAdapter() != null);
        return a;
    }

    private static ListView list(SettlementActivity a) {
        return a.findViewById(R.id.lv_list);
    }

    /** The list's header (address, real name) or footer (coupon, remark). */
    private static View head(SettlementActivity a) {
        // Position 0 is the header. It is built fresh with no convertView, so each call reflects
        // the adapter's current data. After a reprice, call again rather than keep an old view.
        return list(a).getAdapter().getView(0, null, list(a));
    }

    private static View foot(SettlementActivity a) {
        ListAdapter adapter = list(a).getAdapter();
        // The footer is the last position: with two goods lines the count is 4, so the footer is
        // at index 3.
        return adapter.getView(adapter.getCount() - 1, null, list(a));
    }

    private static String text(View root, int id) {
        // Throws if the id is missing from root (null) or is not a TextView (cast failure).
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Clicks and runs what the click posted (ButterKnife's click listener re-arms itself there). */
    private static void click(View v) {
        v.performClick();
        // idle() runs every task queued on the main looper up to now, so the effects of the click
        // are visible on return.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent started(Activity a) {
        // getNextStartedActivity removes the intent it returns, so each started screen can be
        // taken only once. A second call for the same start gives null and fails here.
        Intent next = shadowOf(a).getNextStartedActivity();
        assertNotNull("no screen started", next);
        return next;
    }

    /** Picks 李四's address in the address list and waits for the order to be priced for it. */
    private void pickLisiAddress(SettlementActivity a) throws Exception {
        click(head(a).findViewById(R.id.ll_address_info));
        Intent pick = started(a);
        // Pins the type extra the settlement sends when it asks the address list for a pick.
        assertEquals("1", pick.getStringExtra("type"));
        AddressManageActivity addresses = open(AddressManageActivity.class, pick);
        ListView rows = addresses.findViewById(R.id.lv_address_list);
        // Waits for exactly two addresses, so index 1 below is the second one.
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 2);
        click(rows.getAdapter().getView(1, null, rows));
        // After the pick comes back the settlement prices the order again. The wait ends when the
        // header shows the new recipient.
        giveBack(a, pick, addresses);
        waitFor(() -> text(head(a), R.id.tv_name_phone).startsWith("李四"));
    }

    /**
     * Hands the result of the screen opened for a result back to its caller, which was paused
     * meanwhile and resumes after the result (a screen starts one other screen per resume).
     */
    private void giveBack(Activity caller, Intent request, Activity child) {
        // The caller's controller is looked up in screens. Every caller passed here in this class
        // was created with open.
        screens.get(caller).pause();
        // Passes on whatever result code and data the child set before it finished, under the
        // request intent the caller originally started.
        shadowOf(caller).receiveResult(request, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        screens.get(caller).resume();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Submits the order and returns the order the PayActivity it opens is for. */
    private State.Order submit(SettlementActivity a) throws InterruptedException {
        // Clearing earlier toasts lets paying tell a refusal from this submission apart from older
        // messages.
        ShadowToast.reset();
        click(a.findViewById(R.id.tv_submit));
        return paying(a);
    }

    /** Waits for the created order's PayActivity and returns that order. */
    private State.Order paying(SettlementActivity a) throws InterruptedException {
        // peek leaves the intent queued so started() below can still take it. The wait ends on
        // either a started screen or a toast.
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null || ShadowToast.getTextOfLatestToast() != null);
        // If the server refused the order, this fails and shows the toast's text as the actual
        // value.
        assertNull(ShadowToast.getTextOfLatestToast());
        Intent pay = started(a);
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        // Pins the orderType extra the settlement passes to PayActivity.
        assertEquals("1", pay.getStringExtra("orderType"));
        synchronized (server.state()) {
            State.Order t = server.state().order(pay.getStringExtra("orderNo"));
            // The amount shown for payment must match the server's receivable total within 0.001.
            // The default of 0 makes a missing extra fail unless the total is zero.
            assertEquals(t.rcvTotal(), pay.getDoubleExtra("totalPrice", 0), 0.001);
            return t;
        }
    }

    private List<String> authNames(ListView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Items must be AuthInfo instances. Any other adapter item type fails the cast.
            names.add(((AuthInfo) list.getAdapter().getItem(i)).getRealName());
        }
        return names;
    }

    private AuthListActivity openAuthList(Intent intent) throws InterruptedException {
        AuthListActivity a = open(AuthListActivity.class, intent);
        // The real-name list reuses the view id of the address list.
        waitFor(() -> ((ListView) a.findViewById(R.id.lv_address_list)).getAdapter() != null);
        return a;
    }

    // ---- settle the cart, change the address, create the order ----

    @Test
    public void settleTheCartForAnotherAddressAndCreateTheOrder() throws Exception {
        login("shop01", "abc12345");
        SettlementActivity a = settleTheCart();
        // Default address, default real name, the best coupon taken off the total.
        assertEquals("张三 13900000001", text(head(a), R.id.tv_name_phone));
        assertEquals("张三　330***********123X", text(head(a), R.id.tv_auth));
        assertEquals("-¥30.00", text(foot(a), R.id.tv_coupon));
        assertEquals(4, list(a).getAdapter().getCount()); // header, S10041, S10071, footer
        String total = text(a.getWindow().getDecorView(), R.id.tv_sum_price);

        // Another address, picked in the address list, prices the order again.
        pickLisiAddress(a);
        // The header now shows the picked address's full area and street text.
        assertEquals("上海市 上海市 浦东新区 世纪大道 8 号 12 楼", text(head(a), R.id.tv_address));

        ((EditText) foot(a).findViewById(R.id.et_remark)).setText("周末送货");
        State.Order t = submit(a);
        synchronized (server.state()) {
            State s = server.state();
            assertEquals(State.Order.UNPAID, t.status);
            assertEquals("李四", t.sndTo);
            assertEquals("周末送货", t.remark);
            // The order carries the 30 taken off by the preselected coupon shown as -¥30.00.
            assertEquals(30, t.couponAmount, 0.001);
            assertEquals(total, "¥" + BBCUtil.getTaxFormat(t.rcvTotal()));
            // Only the two valid goods lines become order lines.
            assertEquals(2, t.lines.size());
            // The settled lines left the cart; the invalid ones stay.
            assertEquals(2, s.cartOf(s.user(1)).size());
            // Two units of S10041 were ordered, so its stock is expected to have dropped to 598.
            assertEquals(598, s.skuByNo("S10041").stock);
            // The first user coupon is bound to the new trade number.
            assertEquals(t.tradeNo, s.userCoupons.get(0).usedTradeNo);
        }
    }

    // ---- coupon for the order ----

    @Test
    public void chooseNoCouponThenAnotherOne() throws Exception {
        login("shop01", "abc12345");
        SettlementActivity a = settleTheCart();
        click(foot(a).findViewById(R.id.rl_coupon));
        Intent choose = started(a);
        SelectCouponActivity coupons = open(SelectCouponActivity.class, choose);
        ListView rows = coupons.findViewById(R.id.lv_coupon);
        // Usable ones first, best first: 满300减30, 全场95折; then the one for other goods.
        assertEquals(3, rows.getAdapter().getCount());
        // The first row shows its check mark.
        assertEquals(View.VISIBLE, rows.getAdapter().getView(0, null, rows).findViewById(R.id.rb_check).getVisibility());
        // Choosing no coupon finishes the picker with a result that clears the footer's coupon.
        click(coupons.findViewById(R.id.tv_not_use));
        giveBack(a, choose, coupons);
        assertEquals("未选择", text(foot(a), R.id.tv_coupon));

        click(foot(a).findViewById(R.id.rl_coupon));
        choose = started(a);
        coupons = open(SelectCouponActivity.class, choose);
        ListView rows2 = coupons.findViewById(R.id.lv_coupon);
        click(rows2.getAdapter().getView(2, null, rows2)); // not for these goods: nothing
        // A coupon that does not apply to these goods leaves the picker open.
        assertFalse(coupons.isFinishing());
        // Row 1 is the second usable coupon. Picking it finishes the picker.
        click(rows2.getAdapter().getView(1, null, rows2));
        giveBack(a, choose, coupons);
        String off = text(foot(a), R.id.tv_coupon);

        State.Order t = submit(a);
        // The footer's discount text must equal the order's coupon amount in the same format.
        assertEquals(off, "-¥" + BBCUtil.getTaxFormat(t.couponAmount));
        synchronized (server.state()) {
            // Coupon order in the server state differs from the picker's order. The picked row is
            // bound at index 2, and the first coupon is left unbound.
            assertEquals(t.tradeNo, server.state().userCoupons.get(2).usedTradeNo);
            assertEquals("", server.state().userCoupons.get(0).usedTradeNo);
        }
    }

    /** A reprice after an address change with no usable coupon drops the old one from total and order. */
    @Test
    public void addressChangeWithoutUsableCouponDropsTheOldOne() throws Exception {
        login("shop01", "abc12345");
        SettlementActivity a = settleTheCart();
        assertEquals("-¥30.00", text(foot(a), R.id.tv_coupon));
        synchronized (server.state()) { // used up in another order meanwhile
            for (State.UserCoupon uc : server.state().userCoupons) {
                // Every coupon is marked as used by some other trade, so the reprice finds none
                // usable.
                uc.usedTradeNo = "T201901010001";
            }
        }
        pickLisiAddress(a);
        settle();
        // With no usable coupon the coupon row is hidden.
        assertEquals(View.GONE, foot(a).findViewById(R.id.rl_coupon).getVisibility());

        State.Order t = submit(a);
        // The order carries no discount, and the shown total matches its receivable total.
        assertEquals(0, t.couponAmount, 0.001);
        assertEquals("¥" + BBCUtil.getTaxFormat(t.rcvTotal()), text(a.getWindow().getDecorView(), R.id.tv_sum_price));
    }

    // ---- real name entered at submit ----

    @Test
    public void enterARealNameWhenNoneIsKept() throws Exception {
        login("shop01", "abc12345");
        synchronized (server.state()) {
            // With no id cards kept, the header shows the prompt text instead of a masked entry.
            server.state().idCards.clear();
        }
        SettlementActivity a = settleTheCart();
        assertEquals("请输入报关实名认证信息（仅用于海关报关使用）", text(head(a), R.id.tv_auth));
        // Submitting without a real name opens the entry dialog instead of creating an order.
        click(a.findViewById(R.id.tv_submit));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.et_real_name)).setText("王青禾");
        ((EditText) dialog.findViewById(R.id.et_idcard)).setText("330106199001011234");
        click(dialog.findViewById(R.id.btn_submit));
        // The first number is refused on the device with a toast, and the dialog stays open.
        assertEquals("请输入正确的身份证号码", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        ((EditText) dialog.findViewById(R.id.et_idcard)).setText("440305198808083213");
        click(dialog.findViewById(R.id.btn_submit));
        // An accepted number closes the dialog. The save and order then run without another click.
        assertFalse(dialog.isShowing());

        // Saved, then the order goes out with it.
        State.Order t = paying(a);
        synchronized (server.state()) {
            State.IdCard card = server.state().idCards.get(0);
            assertEquals("王青禾", card.realName);
            // The only saved card gets flag 1, the same value a card has after 设为默认.
            assertEquals(1, card.isFlag);
            assertEquals(State.Order.UNPAID, t.status);
        }
    }

    // ---- real-name list: pick, default, search, delete ----

    @Test
    public void pickSetDefaultSearchAndDeleteRealNames() throws Exception {
        login("shop01", "abc12345");
        SettlementActivity settle = settleTheCart();
        click(head(settle).findViewById(R.id.tv_auth));
        Intent pick = started(settle);
        AuthListActivity a = openAuthList(pick);
        ListView rows = a.findViewById(R.id.lv_address_list);
        assertEquals("张三", authNames(rows).get(0));
        // Six entries, with the default one first.
        assertEquals(6, rows.getAdapter().getCount());

        // 设为默认 on 李四: the list comes back with 李四 first.
        click(rows.getAdapter().getView(1, null, rows).findViewById(R.id.ll_def_address));
        waitFor(() -> "李四".equals(authNames(rows).get(0)));
        synchronized (server.state()) {
            // The server holds the flag on the second card and clears it on the first.
            assertEquals(1, server.state().idCards.get(1).isFlag);
            assertEquals(0, server.state().idCards.get(0).isFlag);
        }

        // More than five entries: the search bar finds by name.
        assertEquals(View.VISIBLE, a.findViewById(R.id.rl_search).getVisibility());
        EditText search = a.findViewById(R.id.et_search);
        search.setText("王");
        // The search runs on the keyboard's search action, not on each text change.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> rows.getAdapter().getCount() == 1);
        assertEquals("王五", authNames(rows).get(0));

        // Picking a row hands it to the settlement, which shows it masked.
        click(rows.getAdapter().getView(0, null, rows));
        giveBack(settle, pick, a);
        // The picked entry reaches the settlement header with its number masked.
        assertEquals("王五　110***********7897", text(head(settle), R.id.tv_auth));

        // Outside pick mode (from settings) an entry can be deleted after confirming.
        AuthListActivity manage = openAuthList(new Intent(context, AuthListActivity.class));
        ListView all = manage.findViewById(R.id.lv_address_list);
        // Row 5 is the last of the six entries.
        click(all.getAdapter().getView(5, null, all).findViewById(R.id.ll_delete));
        // The delete happens only after the confirmation dialog's OK.
        click(dialogView(R.id.dialog_ok_btn));
        // The list reloads with five rows, and the server also drops to five cards.
        waitFor(() -> all.getAdapter().getCount() == 5);
        assertFalse(authNames(all).contains("周八"));
        synchronized (server.state()) {
            assertEquals(5, server.state().idCards.size());
        }
    }

    /** A recycled row now showing the default entry sets no other entry as default when tapped. */
    @Test
    public void recycledDefaultRowSetsNoOtherDefault() throws Exception {
        login("shop01", "abc12345");
        AuthListActivity manage = openAuthList(new Intent(context, AuthListActivity.class));
        ListView all = manage.findViewById(R.id.lv_address_list);
        // The list scrolls: 李四's row is reused for 张三, the default.
        View row = all.getAdapter().getView(1, null, all);
        // Passing the row built for position 1 as convertView makes the adapter rebind it for
        // position 0, as scrolling would.
        row = all.getAdapter().getView(0, row, all);
        assertEquals("张三", text(row, R.id.tv_name_phone));
        click(row.findViewById(R.id.ll_def_address));
        settle();
        synchronized (server.state()) {
            // The flags are unchanged: the first card stays default and the second stays
            // unflagged.
            assertEquals(1, server.state().idCards.get(0).isFlag);
            assertEquals(0, server.state().idCards.get(1).isFlag);
        }
    }

    // ---- add and edit an entry ----

    @Test
    public void addAndEditARealName() throws Exception {
        login("shop01", "abc12345");
        AuthListActivity list = openAuthList(new Intent(context, AuthListActivity.class));
        // The title bar's right button starts the add form for a result.
        click(list.findViewById(R.id.tv_common_right));
        Intent add = started(list);
        AuthenticationActivity a = open(AuthenticationActivity.class, add);
        click(a.findViewById(R.id.btn_auth_submit));
        // Submitting an empty form is refused on the device, with the name checked first.
        assertEquals("请输入您的真实姓名", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.et_auth_name)).setText("吴九");
        ((EditText) a.findViewById(R.id.et_auth_idcard)).setText("370202199111115723");
        click(a.findViewById(R.id.btn_auth_submit));
        // The form finishes only after the server accepts the new entry.
        waitFor(a::isFinishing);
        giveBack(list, add, a);
        ListView rows = list.findViewById(R.id.lv_address_list);
        waitFor(() -> authNames(rows).contains("吴九"));

        // The same number again is refused with the server's message.
        a = open(AuthenticationActivity.class, new Intent(context, AuthenticationActivity.class));
        ((EditText) a.findViewById(R.id.et_auth_name)).setText("吴九");
        ((EditText) a.findViewById(R.id.et_auth_idcard)).setText("370202199111115723");
        click(a.findViewById(R.id.btn_auth_submit));
        // The server refuses a number it already holds, and its message is shown as a toast.
        waitFor(() -> "该身份证号码已添加".equals(ShadowToast.getTextOfLatestToast()));

        // 编辑 opens the entry filled in; saving changes it on the server.
        click(rows.getAdapter().getView(0, null, rows).findViewById(R.id.ll_edit));
        Intent edit = started(list);
        AuthenticationActivity e = open(AuthenticationActivity.class, edit);
        EditText name = e.findViewById(R.id.et_auth_name);
        // The form opens filled with the entry's current name.
        assertEquals("张三", name.getText().toString());
        name.setText("张三丰");
        click(e.findViewById(R.id.btn_auth_submit));
        waitFor(e::isFinishing);
        giveBack(list, edit, e);
        waitFor(() -> "张三丰".equals(authNames(rows).get(0)));
        synchronized (server.state()) {
            // Seven cards: the six from the start plus the one added, with the edit adding none.
            assertEquals(7, server.state().idCards.size());
            assertEquals("张三丰", server.state().idCards.get(0).realName);
        }
    }

    // ---- rules ----

    @Test
    public void submittingNeedsAnAddressAndShowsTheServersRefusal() throws Exception {
        login("shop01", "abc12345");
        synchronized (server.state()) {
            // With no addresses the header offers the add-address entry instead of a recipient.
            server.state().addresses.clear();
        }
        SettlementActivity a = settleTheCart();
        assertEquals(View.VISIBLE, head(a).findViewById(R.id.tv_add_address).getVisibility());
        click(a.findViewById(R.id.tv_submit));
        assertEquals("请填写收货地址", ShadowToast.getTextOfLatestToast());
        // The missing address is caught on the device. No screen is started and nothing is sent.
        assertNull(shadowOf(a).getNextStartedActivity());

        // With an address again, goods sold out meanwhile refuse the order.
        synchronized (server.state()) {
            // Adds an address for user 1 with flag "1", so a fresh settlement finds it.
            State.Address home = new State.Address();
            home.id = 9;
            home.userId = 1;
            home.personName = "张三";
            home.servNum = "13900000001";
            home.areaName = "浙江省 杭州市 西湖区";
            home.address = "文三路 100 号";
            home.flag = "1";
            server.state().addresses.add(home);
        }
        // A fresh settlement screen is needed because the first one was priced with no address.
        a = settleTheCart();
        int orders;
        synchronized (server.state()) {
            // Stock goes to zero only after pricing, so only the submit request meets it. The
            // current order count is kept for the comparison below.
            server.state().skuByNo("S10071").stock = 0;
            orders = server.state().orders.size();
        }
        click(a.findViewById(R.id.tv_submit));
        // Waits for the server's refusal to appear as a toast containing 库存不足.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().contains("库存不足"));
        synchronized (server.state()) {
            // The refused submit created no order.
            assertEquals(orders, server.state().orders.size());
        }
    }
}
