/*
 * Exercises the app's money screens under Robolectric against a scripted backend, as user shop01:
 * balance and its bills, recharge, income and its bills, withdrawal, and binding Alipay and
 * WeChat. Each test logs in first, opens a screen directly or follows the intent another screen
 * started, runs the main looper so posted work completes, and polls with waitFor until backend
 * replies show up in views or toasts. Results travel back between screens through deliverResult,
 * innermost screen first. Backend state is read and changed only inside synchronized blocks on
 * server.state(), the lock it shares with the backend's request handling.
 */
package com.ellanor.supply.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alipay.sdk.app.PayTask;
import com.ellanor.supply.R;
import com.ellanor.supply.ServerTestBase;
import com.ellanor.supply.model.dao.UserAmount;
import com.ellanor.supply.ui.activity.ChongzhiActivity;
import com.ellanor.supply.ui.activity.CompleteActivity;
import com.ellanor.supply.ui.activity.HomeActivity;
import com.ellanor.supply.ui.activity.IncomeActivity;
import com.ellanor.supply.ui.activity.IncomeBillActivity;
import com.ellanor.supply.ui.activity.IncomeBilldetailActivity;
import com.ellanor.supply.ui.activity.IncomeUnionashActivity;
import com.ellanor.supply.ui.activity.IncomeUnionashActivityFinish;
import com.ellanor.supply.ui.activity.MineMoneyActivity;
import com.ellanor.supply.ui.activity.MineMoneydetailActivity;
import com.ellanor.supply.ui.activity.MyWxZfbActivity;
import com.ellanor.supply.ui.activity.MyZfbActivity;
import com.ellanor.supply.ui.activity.SafetyCheckActivity;
import com.ellanor.supply.ui.activity.SelectPaywayActivity;
import com.ellanor.supply.ui.activity.WebViewActivity;
import com.ellanor.supply.util.PreferencesUtil;
import com.umeng.socialize.UMShareAPI;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import standin.State;

/**
 * Balance, bills and recharge, income, its bills and withdrawal, and binding
 * Alipay and WeChat, as user shop01 against the stand-in backend.
 */
public class MoneyJobsTest extends ServerTestBase {

    /**
     * The mobile number the backend holds for shop01; it is the key for the SMS code the backend
     * sends and the source of the masked number the safety check shows.
     */
    private static final String MOBILE = "13800000001";

    /**
     * Runs before every test, so each one starts with a logged-in session for the same fixture
     * user.
     */
    @Before
    public void logIn() throws Exception {
        login("shop01", "abc12345");
    }

    // ---- helpers ----

    /** Runs what is due on the main looper, letting the given time pass first. */
    private void idle(long millis) {
        // idleFor moves the paused looper's clock forward by millis and runs every delayed post
        // that falls due in that time, for screens that start their next screen after a delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The user comes back to the screen from the one it started, which had hidden it. */
    @Override
    protected void returnTo(Activity a) {
        // Replays the lifecycle calls a return produces, so code in onRestart or onResume that
        // reloads data runs. The idle then runs whatever those calls posted.
        screens.get(a).pause().stop().restart().start().resume();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity a, int id) {
        // The view must be a TextView or a subclass of one; an id that is not in the layout throws
        // NullPointerException.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private void click(Activity a, int id) {
        // performClick runs the listener at once; the idle after it runs what the listener posted,
        // so started activities and dialogs are recorded before the next step. Network replies
        // still need waitFor.
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void waitForToast(String text) throws InterruptedException {
        // Looks only at the latest toast, so text that is already the latest toast passes at once,
        // even if it came from an earlier step.
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private State.User shop01() {
        // The backend user with id 1 is shop01. Callers change its fields only while holding the
        // state lock.
        return server.state().user(1);
    }

    /** Hands the activity the result its started screen finished with, and returns to it. */
    private void deliverResult(Activity to, Intent request, Activity finished) {
        // Precondition: the started screen has called finish, or its result code and data are not
        // final.
        assertTrue(finished.isFinishing());
        // receiveResult calls onActivityResult on the caller with the finished screen's code and
        // data.
        shadowOf(to).receiveResult(request, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        // A caller that finishes on receiving the result is not resumed. The recharge screen does
        // this after the completion screen reports back.
        if (!to.isFinishing()) {
            returnTo(to);
        }
    }

    /** The pager page of a CustomeTablayout screen at the position. */
    private static Fragment page(FragmentActivity a, int position) {
        // FragmentPagerAdapter tags its pages "android:switcher:<pager id>:<position>". A page the
        // pager has not yet created is absent, so this returns null.
        return a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.ct_view_pager + ":" + position);
    }

    /** Taps the tab with the title. */
    private void tab(Activity a, String title) {
        ViewGroup strip = a.findViewById(R.id.ct_layout);
        ArrayList<View> views = new ArrayList<>();
        // Collects views whose text contains the title, ignoring case.
        strip.findViewsWithText(views, title, View.FIND_VIEWS_WITH_TEXT);
        // Takes the first match; a title that is not in the strip throws
        // IndexOutOfBoundsException.
        views.get(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ListView list(FragmentActivity a, int position, int listId) {
        Fragment f = page(a, position);
        // Returns null while the page or its view is missing, so waitFor predicates can poll
        // before the page exists without throwing.
        return f == null || f.getView() == null ? null : (ListView) f.getView().findViewById(listId);
    }

    /** "amount reason" of each balance bill row on a page, in order. */
    private static List<String> bills(FragmentActivity a, int position) {
        List<String> rows = new ArrayList<>();
        ListView lv = list(a, position, R.id.lv_bill);
        // A missing list or adapter yields an empty list rather than an exception, which keeps
        // size checks inside waitFor safe.
        for (int i = 0; lv != null && lv.getAdapter() != null && i < lv.getAdapter().getCount(); i++) {
            UserAmount u = (UserAmount) lv.getAdapter().getItem(i);
            // Reads the model object, not the row view. The amount comes out as stored, with its
            // sign, for example "+202.51" followed by the reason.
            rows.add(u.getAmount() + " " + u.getReason());
        }
        return rows;
    }

    /** "name amount" of each income bill row on a page, as the rows show them. */
    private static List<String> incomeRows(FragmentActivity a, int position) {
        List<String> rows = new ArrayList<>();
        ListView lv = list(a, position, R.id.lv_income);
        for (int i = 0; lv != null && lv.getAdapter() != null && i < lv.getAdapter().getCount(); i++) {
            // Builds each row through the adapter, so the text is formatted as the user sees it.
            // Freezes appear with a minus sign, for example "-70.00".
            View row = lv.getAdapter().getView(i, null, lv);
            rows.add(((TextView) row.findViewById(R.id.tv_incomebill_itemname)).getText() + " "
                    + ((TextView) row.findViewById(R.id.tv_incomebill_itemvalue)).getText());
        }
        return rows;
    }

    /** The intent opens the page in a web view, and the backend serves that page. */
    private void assertPage(Intent intent, String path, String title) throws Exception {
        String url = intent.getStringExtra("url");
        // The url extra must be exactly the backend base followed by the path.
        assertEquals(server.baseUrl() + path, url);
        WebViewActivity page = open(WebViewActivity.class, intent);
        // Checks that the web screen loads the very url it was given, without rewriting it.
        assertEquals(url, shadowOf((WebView) page.findViewById(R.id.wv_content)).getLastLoadedUrl());
        // Fetches the page from the backend to prove it is served with the expected title.
        assertTrue(fetch(url, null).contains("<title>" + title + "</title>"));
    }

    /** Opens the date picker of the row, sets the date and confirms (确定). */
    private void pickDate(Activity a, int rowId, LocalDate date) {
        click(a, rowId);
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        ((DatePicker) picker.findViewById(R.id.datepicker)).updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        // This dialog puts its confirm action on the negative button.
        picker.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The balance screen as the "me" tab opens it. */
    private MineMoneyActivity openBalance() throws InterruptedException {
        // setup runs create, start and resume, so the home screen is in the state a real launch
        // leaves it in.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        click(home, R.id.tv_tab_mine);
        click(home, R.id.ll_zh_ye);
        // follow opens the screen the home screen started from the balance row.
        return follow(home, MineMoneyActivity.class);
    }

    /** The income screen as the cloud store opens it, loaded. */
    private IncomeActivity openIncome() throws InterruptedException {
        IncomeActivity a = open(IncomeActivity.class, new Intent(context, IncomeActivity.class));
        // The Alipay account text fills in only from the backend reply, so a non-empty value shows
        // the screen has loaded.
        waitFor(() -> text(a, R.id.tv_mine_zfb).length() > 0);
        return a;
    }

    /** Sends the SMS check from the safety-check screen and enters the code the backend sent. */
    private void passSafetyCheck(SafetyCheckActivity check) throws InterruptedException {
        // The masked number keeps the first three and last four digits of MOBILE.
        assertEquals("138****0001", text(check, R.id.tv_phone));
        click(check, R.id.tv_send_msg);
        waitForToast("短信发送成功！");
        // Enters the code the backend last sent to MOBILE, which the send step just produced.
        type(check, R.id.et_msg_code, server.smsCode(MOBILE));
        click(check, R.id.btn_ok);
    }

    // ---- balance ----

    @Test
    public void balanceAndFrozenAmountFromTheMeTab() throws Exception {
        // Set before the screen opens, so its first load already sees the frozen amount.
        synchronized (server.state()) {
            shop01().lockAmount = 25.5;
        }
        MineMoneyActivity money = openBalance();

        // 1000 is shop01's starting balance. Two decimals are always shown, so 25.5 appears as
        // "25.50".
        assertEquals("1000.00", text(money, R.id.mine_balance));
        assertEquals("25.50", text(money, R.id.mine_lockamount));
    }

    // ---- balance bills ----

    @Test
    public void billsByTypeAndDateRange() throws Exception {
        MineMoneyActivity money = openBalance();
        click(money, R.id.rl_mine_mingxi);
        MineMoneydetailActivity bills = follow(money, MineMoneydetailActivity.class);

        // The all-bills page at position 0 lists the fixture's eight bills. The newest comes
        // first, so the oldest recharge is at index 7.
        waitFor(() -> bills(bills, 0).size() == 8);
        assertEquals("+202.51 微信充值", bills(bills, 0).get(0));
        assertEquals("+3000.00 支付宝充值", bills(bills, 0).get(7));
        // Row index 1 is an order payment; its payment column shows the order number with the kind
        // of payment in brackets.
        View first = list(bills, 0, R.id.lv_bill).getAdapter().getView(1, null, null);
        assertEquals("T20240002(订单支付)", ((TextView) first.findViewById(R.id.tv_kuanxiang)).getText().toString());

        // Each tab's page is then read at its own pager position: the recharge tab at 2, the
        // price-difference refund tab at 4.
        tab(bills, "充值");
        waitFor(() -> bills(bills, 2).size() == 2);
        tab(bills, "退差价");
        waitFor(() -> bills(bills, 4).size() == 1);
        assertEquals("+12.00 退差价", bills(bills, 4).get(0));

        // From five days ago: the payment six days ago and the recharge twenty days ago drop out.
        LocalDate from = LocalDate.now().minusDays(5);
        pickDate(bills, R.id.ll_start_date, from);
        assertEquals(from.toString(), text(bills, R.id.tv_start_date));
        // Both pages reload with the new start date: all bills drop from 8 to 6, and recharges
        // drop from 2 to 1.
        waitFor(() -> bills(bills, 0).size() == 6);
        waitFor(() -> bills(bills, 2).size() == 1);

        // An end date before the start is refused.
        pickDate(bills, R.id.ll_end_date, from.minusDays(5));
        waitForToast("请选择正确的起始结束日期");
    }

    // ---- recharge ----

    @Test
    public void rechargeByAlipayAboveTheMinimumThenTheBalanceRefreshes() throws Exception {
        MineMoneyActivity money = openBalance();
        click(money, R.id.rl_mine_chongzhi);
        Intent toRecharge = started(money, ChongzhiActivity.class);
        ChongzhiActivity recharge = open(ChongzhiActivity.class, toRecharge);
        // The discount hint becomes visible once the promotion reply arrives, so typing waits
        // until the screen has loaded.
        waitFor(() -> recharge.findViewById(R.id.tv_chongzhi_youhui).getVisibility() == View.VISIBLE);

        type(recharge, R.id.et_money, "499.99");
        click(recharge, R.id.tr_zfbline);
        click(recharge, R.id.btn_ok);
        // 499.99 is below the 500 minimum, and the refusal comes before any order is made.
        waitForToast("充值金额不能低于500元");

        // Makes the next Alipay payment report the status the app answers with its success toast.
        PayTask.setNextResultStatus("9000");
        type(recharge, R.id.et_money, "600");
        click(recharge, R.id.btn_ok);
        waitForToast("支付成功");
        // The completion screen starts after a delay, so the clock is moved 500 ms forward before
        // its intent is checked.
        idle(500);
        Intent toComplete = started(recharge, CompleteActivity.class);
        // Flag 3 marks the completion screen as a successful recharge; the failure path below
        // passes 4.
        assertEquals(3, toComplete.getIntExtra("flag", 0));
        State.Recharge order;
        synchronized (server.state()) {
            // The app has only created the order: one order of type "1" for 600, still unpaid.
            assertEquals(1, server.state().recharges.size());
            order = server.state().recharges.get(0);
            assertEquals("1", order.type);
            assertEquals(600.0, order.amount, 0.001);
            assertFalse(order.paid);
            // What Alipay's notice to the server would do; the app has no part in it.
            order.paid = true;
            // 1000 plus 600 gives the 1600 the balance screen must show after it refreshes.
            shop01().balance += order.amount;
        }

        CompleteActivity complete = open(CompleteActivity.class, toComplete);
        assertEquals("充值成功", text(complete, R.id.tv_complate_tip));
        click(complete, R.id.btn_ok);
        // Results go back innermost first: completion to recharge, then recharge to balance, which
        // then reloads.
        deliverResult(recharge, toComplete, complete);
        deliverResult(money, toRecharge, recharge);
        waitFor(() -> "1600.00".equals(text(money, R.id.mine_balance)));
        assertEquals("0.00", text(money, R.id.mine_lockamount));
        // The refreshed balance is also cached in preferences under currentBlance.
        assertEquals("1600.00", PreferencesUtil.getString(context, "preferences_bbc", "currentBlance"));
    }

    @Test
    public void unpaidAlipayWechatWithoutItsAppAndTheAgreement() throws Exception {
        synchronized (server.state()) {
            // With the promotion off, the discount hint stays hidden; this is checked after the
            // failed payment.
            server.state().rechargePromotion = false;
        }
        ChongzhiActivity recharge = open(ChongzhiActivity.class, new Intent(context, ChongzhiActivity.class));
        type(recharge, R.id.et_money, "800");
        // No pay method is tapped and no result status is set, so the Alipay payment reports
        // failure.
        click(recharge, R.id.btn_ok);
        waitForToast("支付失败");
        assertEquals(View.GONE, recharge.findViewById(R.id.tv_chongzhi_youhui).getVisibility());
        idle(500);
        assertEquals(4, started(recharge, CompleteActivity.class).getIntExtra("flag", 0));
        // The recharge screen was hidden by the completion screen it started, so the user comes
        // back to it before trying again.
        returnTo(recharge);

        // No WeChat app here: refused before any order.
        click(recharge, R.id.tr_wxline);
        click(recharge, R.id.btn_ok);
        waitForToast("未检测到微信客户端，请安装");
        // Only the earlier 800 order exists and the balance is still 1000: neither the failed
        // payment nor the WeChat attempt changed the backend.
        synchronized (server.state()) {
            assertEquals(1, server.state().recharges.size());
            assertEquals(800.0, server.state().recharges.get(0).amount, 0.001);
            assertEquals(1000.0, shop01().balance, 0.001);
        }

        click(recharge, R.id.tv_chongzhi_agreement);
        assertPage(started(recharge, WebViewActivity.class), "/html/help1/recharge-protocol.html", "充值协议");
    }

    /** An amount that is no number (".") is refused with a prompt; it no longer crashes the recharge. */
    @Test
    public void anAmountThatIsNoNumberIsRefused() throws Exception {
        ChongzhiActivity recharge = open(ChongzhiActivity.class, new Intent(context, ChongzhiActivity.class));
        // settle lets the screen finish loading before input, so the only toast checked is the one
        // caused by the bad amount.
        settle();
        type(recharge, R.id.et_money, ".");
        click(recharge, R.id.tr_zfbline);
        click(recharge, R.id.btn_ok);
        waitForToast("请输入正确的金额！");
        // The screen stays open and no order reaches the backend.
        assertFalse(recharge.isFinishing());
        settle();
        synchronized (server.state()) {
            assertTrue(server.state().recharges.isEmpty());
        }
    }

    // ---- income home, income bills ----

    @Test
    public void incomeHomeAndJ62IncomeBillsWithDetail() throws Exception {
        IncomeActivity income = openIncome();
        // 356.80 is shop01's starting income; the WeChat row shows its unbound text.
        assertEquals("356.80", text(income, R.id.tv_amount));
        assertEquals("qinghe@example.com", text(income, R.id.tv_mine_zfb));
        assertEquals("未绑定", text(income, R.id.tv_mine_wx));
        click(income, R.id.iv_head_baseright);
        assertPage(started(income, WebViewActivity.class), "/html/help1/income-help.html", "收入说明");
        returnTo(income);

        click(income, R.id.rl_income_detail);
        IncomeBillActivity bills = follow(income, IncomeBillActivity.class);
        // The all-records page lists five income rows. The page next to it, at position 1, is
        // created by the pager too and loads its two rows.
        waitFor(() -> incomeRows(bills, 0).size() == 5);
        assertEquals("冻结 -70.00", incomeRows(bills, 0).get(0));
        assertEquals("收入 +80.00", incomeRows(bills, 0).get(1));
        assertEquals("收入 +300.00", incomeRows(bills, 0).get(4));
        waitFor(() -> incomeRows(bills, 1).size() == 2);

        tab(bills, "冻结/解冻");
        // The freeze/unfreeze tab is at position 3. Its second row is an unfreeze of 76.80.
        waitFor(() -> incomeRows(bills, 3).size() == 2);
        assertEquals("解冻 +76.80", incomeRows(bills, 3).get(1));

        ListView lv = list(bills, 3, R.id.lv_income);
        // Tapping the first row, a freeze of 70, opens its detail. The balance shown there is the
        // current income, and freezes hide the state row.
        lv.performItemClick(lv.getAdapter().getView(0, null, lv), 0, 0);
        IncomeBilldetailActivity detail = follow(bills, IncomeBilldetailActivity.class);
        assertEquals("冻结", text(detail, R.id.tv_incomebilldetail_name));
        assertEquals("70.00", text(detail, R.id.tv_incomebilldetail_value));
        assertEquals("356.80", text(detail, R.id.tv_incomebilldetail_yuevalue));
        assertEquals("云店订单 T20240007 收益冻结，确认收货后解冻", text(detail, R.id.tv_incomebilldetail_remakevalue));
        assertEquals(View.GONE, detail.findViewById(R.id.rl_state).getVisibility());
    }

    // ---- withdrawal ----

    @Test
    public void withdrawToAlipayWithinTheLimits() throws Exception {
        IncomeActivity income = openIncome();
        click(income, R.id.ll_mine_info);
        IncomeUnionashActivity cash = follow(income, IncomeUnionashActivity.class);
        // The withdrawal target starts as the account balance until a pay way is chosen.
        assertEquals("账户余额", text(cash, R.id.tv_cash_company));

        click(cash, R.id.rl_unionash_cash);
        Intent toWay = started(cash, SelectPaywayActivity.class);
        SelectPaywayActivity way = open(SelectPaywayActivity.class, toWay);
        click(way, R.id.rl_payway_wx);
        // WeChat is not bound, so choosing it only shows a prompt and the screen stays open.
        // Alipay is then chosen and reported back.
        waitForToast("请先绑定微信");
        click(way, R.id.rl_payway_zfb);
        deliverResult(cash, toWay, way);
        assertEquals("支付宝", text(cash, R.id.tv_cash_company));
        assertEquals("qinghe@example.com", text(cash, R.id.tv_cash_card));

        type(cash, R.id.et_unionash_cash, "250");
        click(cash, R.id.btn_submit);
        // 250 is over the 200 limit for one withdrawal, so it is refused on the screen.
        waitForToast("单笔提现限额200元");

        Thread.sleep(1100); // the submit button ignores a second tap within a second
        type(cash, R.id.et_unionash_cash, "120.5");
        click(cash, R.id.btn_submit);
        IncomeUnionashActivityFinish done = follow(cash, IncomeUnionashActivityFinish.class);
        assertEquals("¥120.50", text(done, R.id.tv_get_money));
        assertEquals("支付宝", text(done, R.id.tv_get_way));
        assertEquals("qinghe@example.com", text(done, R.id.tv_get_account));
        synchronized (server.state()) {
            // 356.80 minus 120.50 leaves 236.30. The newest income record is the withdrawal, still
            // in progress.
            assertEquals(236.30, shop01().income, 0.001);
            State.IncomeRecord r = server.state().incomes.get(server.state().incomes.size() - 1);
            assertEquals(State.IncomeRecord.WITHDRAW, r.type);
            assertEquals(State.IncomeRecord.IN_PROGRESS, r.stat);
            assertEquals(120.5, r.amount, 0.001);
        }

        click(done, R.id.btn_submit);
        // Leaving the finish screen sends the user back to the income screen, which reloads the
        // reduced amount.
        waitFor(() -> "236.30".equals(text(income, R.id.tv_amount)));
    }

    // ---- Alipay ----

    @Test
    public void changeTheAlipayAccountAfterTheSmsCheck() throws Exception {
        IncomeActivity income = openIncome();
        click(income, R.id.rl_my_zfb);
        MyZfbActivity mine = follow(income, MyZfbActivity.class);
        assertEquals("王青禾", text(mine, R.id.tv_real_name));
        assertEquals("qinghe@example.com", text(mine, R.id.tv_zhifubao));

        click(mine, R.id.btn_ok);
        SafetyCheckActivity check = follow(mine, SafetyCheckActivity.class);
        click(check, R.id.tv_send_msg);
        waitForToast("短信发送成功！");
        // Picks a code that cannot match the one sent, so the first attempt is always a wrong
        // code.
        type(check, R.id.et_msg_code, "000000".equals(server.smsCode(MOBILE)) ? "111111" : "000000");
        click(check, R.id.btn_ok);
        waitForToast("验证码错误");
        type(check, R.id.et_msg_code, server.smsCode(MOBILE));
        click(check, R.id.btn_ok);
        MyWxZfbActivity bind = follow(check, MyWxZfbActivity.class);
        assertEquals("我的支付宝", text(bind, R.id.tv_title));

        type(bind, R.id.et_value1, "qinghe2@example.com");
        type(bind, R.id.et_value2, "王青禾");
        click(bind, R.id.btn_ok);
        // A successful bind finishes the bind screen and also the account screen that led to it.
        waitFor(bind::isFinishing);
        assertTrue(mine.isFinishing());
        synchronized (server.state()) {
            assertEquals("qinghe2@example.com", shop01().aliAccount);
        }
        waitFor(() -> "qinghe2@example.com".equals(text(income, R.id.tv_mine_zfb)));
    }

    // ---- WeChat ----

    @Test
    public void bindWechatThenShowItForAChange() throws Exception {
        IncomeActivity income = openIncome();
        click(income, R.id.rl_my_wx);
        SafetyCheckActivity check = follow(income, SafetyCheckActivity.class);
        passSafetyCheck(check);
        // The bind intent is captured first; the WeChat identity is queued before the screen opens
        // because the screen signs in to WeChat as it starts.
        Intent toBind = started(check, MyWxZfbActivity.class);

        Map<String, String> identity = new HashMap<>();
        identity.put("openid", "wx-open-1");
        identity.put("screen_name", "青禾微信");
        identity.put("profile_image_url", server.baseUrl() + "/img/wx1.png");
        UMShareAPI.setNextIdentity(identity);
        MyWxZfbActivity bind = open(MyWxZfbActivity.class, toBind);
        waitFor(() -> "青禾微信".equals(text(bind, R.id.tv_username)));

        type(bind, R.id.et_value1, "王青禾");
        type(bind, R.id.et_value2, "330106199003071235");
        click(bind, R.id.btn_ok);
        // The first ID number differs from the accepted one only in its last digit, and the
        // screen's format check rejects it.
        waitForToast("身份证格式不正确");
        type(bind, R.id.et_value2, "330106199003071236");
        click(bind, R.id.btn_ok);
        waitFor(bind::isFinishing);
        synchronized (server.state()) {
            assertEquals("wx-open-1", shop01().wxOpenId);
            assertEquals("青禾微信", shop01().wxNick);
            assertEquals("330106199003071236", shop01().cardId);
        }

        waitFor(() -> "青禾微信".equals(text(income, R.id.tv_mine_wx)));
        // The income screen was hidden by the bind flow; coming back to it lets it handle the next
        // tap.
        returnTo(income);
        click(income, R.id.rl_my_wx);
        MyWxZfbActivity shown = follow(income, MyWxZfbActivity.class);
        assertEquals("王青禾", text(shown, R.id.et_value1));
        // With WeChat bound, the name field is shown read-only and the button offers to change the
        // account.
        assertFalse(shown.findViewById(R.id.et_value1).isEnabled());
        assertEquals("更换微信", text(shown, R.id.btn_ok));
        click(shown, R.id.btn_ok);
        // Changing WeChat goes through the SMS check again, started with type "2".
        assertEquals("2", started(shown, SafetyCheckActivity.class).getStringExtra("type"));
    }

    // ---- rules and error paths ----

    @Test
    public void refusedInputsAndFailureReplies() throws Exception {
        // Empty fields the screens check.
        ChongzhiActivity recharge = open(ChongzhiActivity.class, new Intent(context, ChongzhiActivity.class));
        click(recharge, R.id.btn_ok);
        waitForToast("请输入金额！");
        // Type "1" opens the check for Alipay, the same kind the Alipay bind screen is opened
        // with.
        Intent toCheck = new Intent(context, SafetyCheckActivity.class).putExtra("type", "1");
        SafetyCheckActivity check = open(SafetyCheckActivity.class, toCheck);
        click(check, R.id.btn_ok);
        waitForToast("请输入验证码");
        MyWxZfbActivity bind = open(MyWxZfbActivity.class, new Intent(context, MyWxZfbActivity.class).putExtra("type", "1"));
        click(bind, R.id.btn_ok);
        waitForToast("请输入支付宝帐号和绑定的姓名");

        // Binding without the SMS check: the backend's message shows.
        type(bind, R.id.et_value1, "other@example.com");
        type(bind, R.id.et_value2, "王青禾");
        click(bind, R.id.btn_ok);
        waitForToast("请先完成安全校验");

        // WeChat sign-in cancelled: no identity, and the backend refuses the bind.
        MyWxZfbActivity wx = open(MyWxZfbActivity.class, new Intent(context, MyWxZfbActivity.class).putExtra("type", "2"));
        waitForToast("取消授权");
        type(wx, R.id.et_value1, "王青禾");
        type(wx, R.id.et_value2, "330106199003071236");
        click(wx, R.id.btn_ok);
        waitForToast("请先授权微信");

        // The income shrank since the screen opened: the backend refuses and its message shows.
        IncomeActivity income = openIncome();
        click(income, R.id.ll_mine_info);
        IncomeUnionashActivity cash = follow(income, IncomeUnionashActivity.class);
        // Lowered after the screen loaded, so the screen still allows 100 while the backend holds
        // only 50.
        synchronized (server.state()) {
            shop01().income = 50;
        }
        type(cash, R.id.et_unionash_cash, "100");
        click(cash, R.id.btn_submit);
        waitForToast("请输入可以提现的金额");
        // The backend refusal keeps the user on the screen: no finish screen starts, and the
        // income is not touched.
        assertNull(shadowOf(cash).getNextStartedActivity());
        synchronized (server.state()) {
            assertEquals(50.0, shop01().income, 0.001);
        }
    }

    @Test
    public void withdrawingToTheBalanceAddsARechargeBill() throws Exception {
        IncomeActivity income = openIncome();
        click(income, R.id.ll_mine_info);
        IncomeUnionashActivity cash = follow(income, IncomeUnionashActivity.class);
        // "全部提现" fills in the whole income.
        TextView tip = cash.findViewById(R.id.tv_cash_tip);
        // The tip shows the whole income as the amount that can be withdrawn.
        assertTrue(tip.getText().toString().startsWith("可提现金额356.80元"));
        type(cash, R.id.et_unionash_cash, "356.80");
        click(cash, R.id.btn_submit);
        IncomeUnionashActivityFinish done = follow(cash, IncomeUnionashActivityFinish.class);
        // With no pay way chosen, the withdrawal goes to the account balance.
        assertEquals("账户余额", text(done, R.id.tv_get_way));
        synchronized (server.state()) {
            assertEquals(0.0, shop01().income, 0.001);
            // The whole income moves to the balance: 1000 plus 356.80.
            assertEquals(1356.80, shop01().balance, 0.001);
        }

        MineMoneyActivity money = openBalance();
        assertEquals("1356.80", text(money, R.id.mine_balance));
        click(money, R.id.rl_mine_mingxi);
        MineMoneydetailActivity bills = follow(money, MineMoneydetailActivity.class);
        // The withdrawal adds a ninth bill, which is the newest and so listed first.
        waitFor(() -> bills(bills, 0).size() == 9);
        assertEquals("+356.80 收入提现", bills(bills, 0).get(0));
    }
}
