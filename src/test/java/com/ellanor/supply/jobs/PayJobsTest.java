/*
 * Robolectric tests that drive the pay flow screen by screen against a test server and then check
 * its recorded State. Each test logs in, opens PayActivity with the extras a settlement passes,
 * taps views and runs the main looper so the queued work happens. It then checks the latest toast,
 * the next started screen and the server's State, always reading State while holding that object's
 * lock. The key statics are cleared before every test, so each opening waits for a key fetched
 * from that test's own server. Alipay and WeChat results are set by the test itself, so only the
 * balance path is expected to change an order's status on the server.
 */
package com.ellanor.supply.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.ellanor.supply.FarmApplication;
import com.ellanor.supply.R;
import com.ellanor.supply.ServerTestBase;
import com.ellanor.supply.model.dao.GoodsStandard;
import com.ellanor.supply.ui.activity.CheckPhoneActivity;
import com.ellanor.supply.ui.activity.HomeActivity;
import com.ellanor.supply.ui.activity.OrderListActivity;
import com.ellanor.supply.ui.activity.PayActivity;
import com.ellanor.supply.ui.activity.PayFinishActivity;
import com.ellanor.supply.ui.activity.SetPayPwdActivity;
import com.ellanor.supply.wxapi.WXPayEntryActivity;
import com.longer.verifyedittext.PhoneCode;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import standin.State;

/**
 * Paying an order by balance, Alipay and WeChat, the result screen and setting the pay
 * password by SMS. The unpaid order is shop01's T20240001 unless a test places another.
 */
public class PayJobsTest extends ServerTestBase {

    /**
     * Runs before every test. Because the statics start empty, the modulus check in openPay only
     * passes once this test's server has answered, and never on a key left over from an earlier
     * test.
     */
    @Before
    public void forgetTheKey() {
        // Each test's server makes its own key pair; the app keeps the key it fetched in statics.
        FarmApplication.modulus = "";
        FarmApplication.exponent = "";
    }

    // ---- helpers ----

    private static void click(View v) {
        // performClick only queues some of its effects on the main looper, so the looper is idled
        // at once and the caller sees their result straight after the call.
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the time pass and runs what fell due (the pay screen waits 300 ms before the result). */
    private static void idle(long millis) {
        // idleFor moves the shadow clock forward, so delayed posts run now instead of after a real
        // wait.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static Intent started(Activity a) {
        // getNextStartedActivity takes the intent out of the shadow's queue, so a second call
        // returns the screen started after it, or null.
        Intent next = shadowOf(a).getNextStartedActivity();
        assertNotNull("no screen started", next);
        return next;
    }

    private State.Order order(String tradeNo) {
        // Every read of State in these tests holds this lock, the same one the tests take when
        // they change State directly.
        synchronized (server.state()) {
            return server.state().order(tradeNo);
        }
    }

    /** The pay screen as the settlement opens it, once it has the key and the default pay type. */
    private ActivityController<PayActivity> openPay(String tradeNo) throws InterruptedException {
        Intent intent = new Intent(context, PayActivity.class);
        intent.putExtra("orderNo", tradeNo);
        // The amount comes from the server's own order, so the price the screen shows matches what
        // the backend will charge.
        intent.putExtra("totalPrice", order(tradeNo).rcvTotal());
        intent.putExtra("orderType", "1");
        ActivityController<PayActivity> controller = Robolectric.buildActivity(PayActivity.class, intent).setup();
        PayActivity a = controller.get();
        // Both conditions are needed: the key must be loaded before a password can be sent, and a
        // checked radio button shows that the default pay type has been applied.
        waitFor(() -> !FarmApplication.modulus.isEmpty()
                && (((RadioButton) a.findViewById(R.id.rb_balance)).isChecked()
                || ((RadioButton) a.findViewById(R.id.rb_zfbcheck)).isChecked()));
        return controller;
    }

    /** Presses 确认支付 with the balance and waits for the pay password dialog. */
    private Dialog askPassword(PayActivity a) throws InterruptedException {
        // Clearing the shadow's dialog record means getLatestDialog can only return the dialog
        // this press opens, not the one from the previous attempt.
        ShadowDialog.reset();
        click(a.findViewById(R.id.btn_ok));
        // The dialog may show before its content is inflated, so the wait also checks that the
        // code input exists.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && dialogView(R.id.vt_phone_code) != null);
        return ShadowDialog.getLatestDialog();
    }

    private static void enterPassword(Dialog dialog, String pwd) {
        ((PhoneCode) dialog.findViewById(R.id.vt_phone_code)).editText.setText(pwd);
        click(dialog.findViewById(R.id.btn_ok));
    }

    private void waitForToast(String text) throws InterruptedException {
        // Polls until the latest toast matches exactly. A toast left over from an earlier step
        // with different text never satisfies the wait.
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    // ---- pay ----

    @Test
    public void payWithTheBalanceAndThePayPassword() throws Exception {
        login("shop01", "abc12345");
        // The total is read before paying so the balance and the trade record can be checked
        // against it afterwards.
        double total = order("T20240001").rcvTotal();
        ActivityController<PayActivity> pay = openPay("T20240001");
        PayActivity a = pay.get();
        assertTrue(((RadioButton) a.findViewById(R.id.rb_balance)).isChecked());
        // 344.76 is T20240001's rcvTotal as it appears on screen, with two decimals.
        assertEquals("¥344.76", text(a.getWindow().getDecorView(), R.id.tv_price));

        // A wrong password is refused with the server's message; nothing is paid.
        Dialog dialog = askPassword(a);
        assertEquals("¥344.76", text(dialog.getWindow().getDecorView(), R.id.tv_pay_amount));
        enterPassword(dialog, "111111");
        waitForToast("支付密码错误");
        assertEquals(State.Order.UNPAID, order("T20240001").status);

        // 忘记密码 leads to the SMS check that sets a new one.
        click(askPassword(a).findViewById(R.id.btn_rest_pwd));
        assertEquals(CheckPhoneActivity.class.getName(), started(a).getComponent().getClassName());
        pay.pause().resume(); // back from there

        enterPassword(askPassword(a), "123456");
        // peekNextStartedActivity leaves the intent in the queue, so started below can still take
        // it.
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent finish = started(a);
        assertEquals(PayFinishActivity.class.getName(), finish.getComponent().getClassName());
        // The result screen receives type "1" after a success and "2" after a failure, as the
        // Alipay test below also shows.
        assertEquals("1", finish.getStringExtra("type"));
        synchronized (server.state()) {
            State s = server.state();
            assertEquals(State.Order.PAID, s.order("T20240001").status);
            // The user starts with 1000. After paying 344.76 the balance is 655.24; State.money is
            // applied to the difference before comparing.
            assertEquals(State.money(1000 - total), s.user(1).balance, 0.001);
            // The newest entry in the trade log is the one this payment added, recorded as a
            // negative amount.
            State.AccountTrade last = s.accountTrades.get(s.accountTrades.size() - 1);
            assertEquals("T20240001", last.tradeNo);
            assertEquals(-total, last.amount, 0.001);
        }
    }

    @Test
    public void alipayStaysUnpaidUnlessTheTestSetsTheResult() throws Exception {
        login("shop01", "abc12345");
        ActivityController<PayActivity> pay = openPay("T20240001");
        PayActivity a = pay.get();
        // This selects the Alipay radio button. With no result set by the test, the PayTask call
        // reports a failure.
        click(a.findViewById(R.id.rb_zfbcheck));
        click(a.findViewById(R.id.btn_ok));
        waitForToast("支付失败");
        // The result screen is started only after the 300 ms delay, so without this idle started
        // would find nothing.
        idle(300);
        assertEquals("2", started(a).getStringExtra("type"));
        // The activity is paused and resumed as if the user came back from the result screen, so
        // the same PayActivity can pay again.
        pay.pause().resume(); // 重新付款 comes back here

        // The payment service's answer as the test sets it: the app shows success, while the
        // backend, which no payment service reports to here, still has the order unpaid.
        PayTask.setNextResultStatus("9000");
        click(a.findViewById(R.id.btn_ok));
        waitForToast("支付成功");
        idle(300);
        assertEquals("1", started(a).getStringExtra("type"));
        // The success toast and type "1" come from the app alone; the server's record of the order
        // is unchanged.
        assertEquals(State.Order.UNPAID, order("T20240001").status);
    }

    @Test
    public void wechatNeedsTheWechatAppAndItsAnswer() throws Exception {
        login("shop01", "abc12345");
        PayActivity a = openPay("T20240001").get();
        // The whole WeChat row is clicked rather than a radio button. With no WeChat client
        // installed, the tap stops at the install toast.
        click(a.findViewById(R.id.tr_wxline));
        click(a.findViewById(R.id.btn_ok));
        waitForToast("未检测到微信客户端，请安装");

        // WeChat's answer as the test hands it to the callback screen: it tells the pay screen,
        // which closes, and opens the result. The order stays unpaid on the backend.
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        // The response is built by hand with ERR_OK and handed to the callback activity, as the
        // WeChat client would deliver it.
        PayResp resp = new PayResp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.extData = "settlement";
        entry.onResp(resp);
        // The callback's effects are queued on the main looper, so it is idled before checking
        // that the pay screen is finishing.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(a.isFinishing());
        // The result screen is started from the callback activity, not from the pay screen, so its
        // shadow is the one asked.
        assertEquals("1", started(entry).getStringExtra("type"));
        assertEquals(State.Order.UNPAID, order("T20240001").status);
    }

    // ---- after payment ----

    @Test
    public void theResultWithRecommendedGoodsLeadsToTheOrders() throws Exception {
        login("shop01", "abc12345");
        Intent intent = new Intent(context, PayFinishActivity.class);
        intent.putExtra("type", "1");
        PayFinishActivity a = Robolectric.buildActivity(PayFinishActivity.class, intent).setup().get();
        ListView list = a.findViewById(R.id.lv_products);
        // The list is wrapped because it has a header. The wrapped adapter's count rises above
        // zero once the recommended goods have loaded.
        waitFor(() -> ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() > 0);
        // Position 0 is the header view, which holds the result text and both buttons.
        View head = list.getAdapter().getView(0, null, list);
        assertEquals("您已成功支付订单", text(head, R.id.tv_pay_finish_tip));
        // Best sellers first.
        GoodsStandard[] first = (GoodsStandard[]) list.getAdapter().getItem(1);
        assertEquals("G1004", first[0].getGoodsNo());

        // 查看订单: the home screen on its "me" tab, which opens the order list.
        click(head.findViewById(R.id.look_order));
        // The home screen is opened with type "2", which the next lines show makes it start the
        // order list at once.
        Intent home = started(a);
        assertEquals("2", home.getStringExtra("type"));
        HomeActivity h = Robolectric.buildActivity(HomeActivity.class, home).setup().get();
        assertEquals(OrderListActivity.class.getName(), started(h).getComponent().getClassName());

        // After a failed payment the second button goes back to pay again.
        intent.putExtra("type", "2");
        PayFinishActivity failed = Robolectric.buildActivity(PayFinishActivity.class, intent).setup().get();
        View head2 = ((ListView) failed.findViewById(R.id.lv_products)).getAdapter().getView(0, null, failed.findViewById(R.id.lv_products));
        assertEquals("重新付款", text(head2, R.id.pay_gohome));
        click(head2.findViewById(R.id.pay_gohome));
        assertTrue(failed.isFinishing());
    }

    // ---- set the pay password ----

    @Test
    public void setThePayPasswordBySmsThenPayWithIt() throws Exception {
        login("shop03", "xyz98765");
        State.Order t = new State.Order();
        synchronized (server.state()) {
            State s = server.state();
            t.tradeNo = "T20249001";
            t.userId = 3;
            t.source = State.Order.PURCHASE;
            t.status = State.Order.UNPAID;
            t.regTime = System.currentTimeMillis();
            // The pay deadline is the placing time plus the server's PAY_LIMIT, so the new order
            // is still payable during the test.
            t.regEndTime = t.regTime + State.PAY_LIMIT;
            State.OrderLine line = new State.OrderLine();
            line.sku = s.skuByNo("S10031");
            line.count = 1;
            // The line uses the SKU's current price, so this order's total is one unit of S10031
            // at that price.
            line.sellPrice = line.sku.price;
            t.lines.add(line);
            s.orders.add(t);
        }
        ActivityController<PayActivity> pay = openPay("T20249001");
        PayActivity a = pay.get();
        // The balance is chosen explicitly, since this order's default pay type is not checked
        // here.
        click(a.findViewById(R.id.rb_balance));
        click(a.findViewById(R.id.btn_ok));
        // No pay password yet (code 2001): the server's message and the SMS check.
        waitForToast("您还未设置支付密码，请先设置");
        Intent check = started(a);
        assertEquals(CheckPhoneActivity.class.getName(), check.getComponent().getClassName());

        CheckPhoneActivity c = Robolectric.buildActivity(CheckPhoneActivity.class, check).setup().get();
        assertEquals("138****0003", text(c.getWindow().getDecorView(), R.id.tv_phone));
        click(c.findViewById(R.id.btn_submit));
        // Submitting before a code has been entered gives an immediate local toast, with no call
        // to the server.
        assertEquals("请输入验证码！", ShadowToast.getTextOfLatestToast());
        click(c.findViewById(R.id.btn_send_msg));
        waitForToast("短信发送成功！");
        EditText code = c.findViewById(R.id.et_msg);
        // This picks a code that is certain to be wrong. If the real code is "000000" it types
        // "111111", otherwise "000000".
        code.setText("000000".equals(server.smsCode("13800000003")) ? "111111" : "000000");
        click(c.findViewById(R.id.btn_submit));
        waitForToast("验证码错误");
        // smsCode returns the code the server sent to that number, so this submission passes.
        code.setText(server.smsCode("13800000003"));
        click(c.findViewById(R.id.btn_submit));
        waitFor(() -> shadowOf(c).peekNextStartedActivity() != null);
        Intent set = started(c);
        assertEquals(SetPayPwdActivity.class.getName(), set.getComponent().getClassName());

        SetPayPwdActivity p = Robolectric.buildActivity(SetPayPwdActivity.class, set).setup().get();
        ((EditText) p.findViewById(R.id.et_pay_pwd)).setText("246810");
        ((EditText) p.findViewById(R.id.et_pay_pwd2)).setText("246811");
        click(p.findViewById(R.id.btn_submit));
        // The two entries differ in their last digit, and the mismatch is caught on the device
        // before any request is sent.
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        ((EditText) p.findViewById(R.id.et_pay_pwd2)).setText("246810");
        click(p.findViewById(R.id.btn_submit));
        waitForToast("支付密码设置成功");
        assertTrue(p.isFinishing());
        synchronized (server.state()) {
            // The server stores only an MD5 hash of the password, so the check compares against
            // State.md5 of the same digits.
            assertEquals(State.md5("246810"), server.state().user(3).payPasswordMd5);
        }

        // Back on the pay screen the new password pays.
        pay.pause().resume(); // back from there
        // A new dialog is opened on the resumed pay screen, and the password set a moment ago pays
        // the order.
        enterPassword(askPassword(a), "246810");
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals("1", started(a).getStringExtra("type"));
        assertEquals(State.Order.PAID, order("T20249001").status);
    }
}
