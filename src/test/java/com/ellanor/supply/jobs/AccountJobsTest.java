/*
 * Drives the account screens end to end under Robolectric against the server supplied by
 * ServerTestBase. Each test builds an activity, types into its fields, taps through the click
 * helpers, and then checks toasts, started intents, the preferences_bbc file and the server's
 * State. Server answers arrive asynchronously, so any step that depends on one polls with waitFor,
 * waitForToast or settle instead of a single idle. A login screen must first hold this server's
 * RSA modulus, which openLogin waits for. The login button is tapped through clickLogin because it
 * ignores a second tap within a second. Reads of server.state() hold its monitor.
 */
package com.ellanor.supply.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.ellanor.supply.FarmApplication;
import com.ellanor.supply.R;
import com.ellanor.supply.ServerTestBase;
import com.ellanor.supply.model.dao.SettingModel;
import com.ellanor.supply.model.dao.UserDetail;
import com.ellanor.supply.ui.activity.CompleteActivity;
import com.ellanor.supply.ui.activity.HomeActivity;
import com.ellanor.supply.ui.activity.LoginActivity;
import com.ellanor.supply.ui.activity.RegisterStep2Activity;
import com.ellanor.supply.ui.activity.RestPasswordStep1;
import com.ellanor.supply.ui.activity.SettingActivity;
import com.ellanor.supply.ui.activity.WebViewActivity;
import com.ellanor.supply.util.PreferencesUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;

import standin.State;

/**
 * The account jobs: log in, agreements, register, reset the password, log out.
 */
public class AccountJobsTest extends ServerTestBase {

    // ---- log in ----

    @Test
    public void aGatedTabSendsToLoginAndCarriesOnAfterIt() throws Exception {
        // While logged out, tapping the cart tab does not open the cart; it starts LoginActivity
        // for a result, so the home screen can carry on after login.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        click(home, R.id.tv_tab_cart);
        // Taking the intent removes it from the shadow's queue, and the same intent is used below
        // to deliver the result back.
        ShadowActivity.IntentForResult toLogin = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), toLogin.intent.getComponent().getClassName());

        LoginActivity login = openLogin(toLogin.intent);
        logIn(login, "shop01", "abc12345");
        // Login finishes the activity only after the backend answers, so this polls rather than
        // asserting at once.
        waitFor(login::isFinishing);

        // Login stores userName as the shop name and userName2 as the login name, and stores
        // headImage as the server base URL joined with the image path.
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertTrue(pref("isLogin"));
        assertEquals("青禾小店", prefString("userName"));
        assertEquals("shop01", prefString("userName2"));
        assertEquals("13800000001", prefString("phoneNumber"));
        assertEquals(server.baseUrl() + "/img/head1.png", prefString("headImage"));
        // Robolectric does not route the result back by itself; delivering it by hand with the
        // original intent is what lets HomeActivity select the gated tab.
        shadowOf(home).receiveResult(toLogin.intent, Activity.RESULT_OK, null);
        idle();
        assertTrue(home.findViewById(R.id.tv_tab_cart).isSelected());
    }

    @Test
    public void loginRefusesMissingAgreementAndFieldsAndShowsTheBackendsAnswer() throws Exception {
        // A plain intent is enough here, and openLogin still waits for the key so the real login
        // attempts below can go through.
        LoginActivity login = openLogin(new Intent(context, LoginActivity.class));
        type(login, R.id.et_username, "shop01");
        // The agreement box is unchecked, so that check fires before field validation: only the
        // agreement toast shows, although the password is empty.
        click(login, R.id.btn_login);
        assertEquals("请先同意页面下方的《服务协议》《隐私政策》", toast());

        ((CheckBox) login.findViewById(R.id.cb_agree_xy)).setChecked(true);
        // From here on taps go through clickLogin, since the tap above started the one-second
        // guard.
        clickLogin(login);
        assertEquals("请输入密码", toast());

        type(login, R.id.et_password, "wrong-pass1");
        clickLogin(login);
        // This toast comes from the server's answer, so it is polled for rather than read at once.
        waitForToast("用户名或密码错误");

        // shop02 exists but is still under review: the app shows a dialog with that status, sets
        // no isLogin flag and keeps the screen open.
        logIn(login, "shop02", "abc12345");
        // Until the answer arrives the latest dialog may be null or an earlier closed one, hence
        // both checks.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("帐号审核中", text(dialogView(R.id.TextTitle)));
        assertFalse(pref("isLogin"));
        assertFalse(login.isFinishing());
    }

    // ---- agreements ----

    @Test
    public void agreementsAndAboutUsOpenTheBackendsPages() throws Exception {
        // The controller is kept so the screen can be paused and resumed between link taps.
        ActivityController<LoginActivity> screen = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity login = screen.get();
        // The agreement line carries two ClickableSpans, which the assertions below take as the
        // service agreement first and the privacy policy second.
        ClickableSpan[] links = links(login.findViewById(R.id.tv_yszc_fwxy));
        links[0].onClick(login.findViewById(R.id.tv_yszc_fwxy));
        // assertPage takes the started intent off the queue, so the next getNextStartedActivity
        // sees only the next link's intent.
        assertPage(shadowOf(login).getNextStartedActivity(), "/html/login-register/protocol1.html", "服务协议");
        // A pause and resume, as if the web page had opened and been closed, comes before the
        // second link is tapped.
        screen.pause().resume();
        links[1].onClick(login.findViewById(R.id.tv_yszc_fwxy));
        assertPage(shadowOf(login).getNextStartedActivity(), "/html/login-register/register-protocol.html", "隐私政策");
        screen.pause().resume();
        click(login, R.id.ll_know_wngyl);
        Intent about = shadowOf(login).getNextStartedActivity();
        assertPage(about, "/html/help1/about-us1.html", "关于我们");
        // Opening the about page for real checks that WebViewActivity also puts the title into its
        // header.
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, about).setup().get();
        assertEquals("关于我们", text(page.findViewById(R.id.tv_title)));

        // The register form carries the same two links and must open the same two pages.
        ActivityController<RegisterStep2Activity> form = Robolectric.buildActivity(RegisterStep2Activity.class).setup();
        RegisterStep2Activity register = form.get();
        links = links(register.findViewById(R.id.tv_yhfwxy));
        links[0].onClick(register.findViewById(R.id.tv_yhfwxy));
        assertPage(shadowOf(register).getNextStartedActivity(), "/html/login-register/protocol1.html", "服务协议");
        form.pause().resume();
        links[1].onClick(register.findViewById(R.id.tv_yhfwxy));
        assertPage(shadowOf(register).getNextStartedActivity(), "/html/login-register/register-protocol.html", "隐私政策");
    }

    // ---- register ----

    /** A shop registers with its taken photo; a cancelled camera counts as no photo and registers nothing. */
    @Test
    public void registerAShopAccountWithItsQualificationPhoto() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.tv_register);
        // The form is built from the intent the register link started, so it gets whatever extras
        // the login screen passed.
        ActivityController<RegisterStep2Activity> form = Robolectric.buildActivity(RegisterStep2Activity.class,
                shadowOf(login).getNextStartedActivity()).setup();
        RegisterStep2Activity reg = form.get();

        type(reg, R.id.et_phone_number, "13900001234");
        // Asking for a code makes the server keep one for this number, and server.smsCode reads it
        // back later.
        click(reg, R.id.btn_send_msg);
        waitForToast("短信发送成功！");
        type(reg, R.id.et_shop_name, "新禾母婴");
        type(reg, R.id.et_password, "pass1234");
        type(reg, R.id.et_user_name, "shop09");
        // A code that differs from the one sent, so the first full submit is refused by the
        // server.
        type(reg, R.id.et_message_code, wrongCode("13900001234"));
        // Each pick taps a row until its wheel dialog shows, then turns the wheel to the index and
        // confirms; contact type and region take the first entry.
        pick(reg, R.id.rl_type_lianxi, R.id.np_wheel_common, 0, R.id.btn_wheel_ok);
        type(reg, R.id.tv_type_lianxi_content, "xinhe_wx");
        pick(reg, R.id.rl_address, R.id.np_address_province, 0, R.id.btn_address_ok);
        pick(reg, R.id.rl_shoptype_1, R.id.np_wheel_common, 0, R.id.btn_wheel_ok);
        pick(reg, R.id.rl_shoptype_2, R.id.np_wheel_common, 0, R.id.btn_wheel_ok);
        // The third shop-type wheel takes index 1; after these picks the shop address row is
        // visible and must be filled.
        pick(reg, R.id.rl_shoptype_3, R.id.np_wheel_common, 1, R.id.btn_wheel_ok);
        assertEquals("实体店", text(reg.findViewById(R.id.tv_shoptype_1)));
        assertEquals("连锁店", text(reg.findViewById(R.id.tv_shoptype_3)));
        assertTrue(reg.findViewById(R.id.ll_shop_addr).isShown());
        type(reg, R.id.et_shop_addr, "北京市朝阳区建国路 1 号");

        // The camera opened and cancelled: no photo counts as taken, and nothing is registered.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // The first card slot opens a chooser dialog, and its camera button starts the capture
        // intent for a result; the permissions granted above mean no prompt comes in between.
        click(reg, R.id.rl_card1);
        click(ShadowDialog.getLatestDialog(), R.id.btn_open_camera);
        // A cancelled result with no data must leave the slot empty.
        shadowOf(reg).receiveResult(shadowOf(reg).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        // The pause and resume mirror the screen coming back from the camera app.
        form.pause().resume();
        ((CheckBox) reg.findViewById(R.id.cb_agree_xy)).setChecked(true);
        settle(); // the screen's key has arrived
        // Without a photo the submit is refused locally with the missing-qualification toast.
        click(reg, R.id.btn_ok);
        assertEquals("请上传商家资质", toast());
        settle();
        // Nothing reached the server, so it still has no shop09 user.
        assertNull(user("shop09"));

        // The qualification photo, taken with the camera app.
        click(reg, R.id.rl_card1);
        click(ShadowDialog.getLatestDialog(), R.id.btn_open_camera);
        // This is the capture intent itself; its EXTRA_OUTPUT uri names where the camera must
        // leave the picture.
        Intent camera = shadowOf(reg).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        ByteArrayOutputStream photo = new ByteArrayOutputStream();
        // A 40 by 30 PNG gives known bytes that must reach the server unchanged after upload.
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, photo);
        // The camera writes the picture to the file behind the content uri it was handed.
        Uri target = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The picture is written to external storage under the uri's last path segment; the upload
        // check at the end passes only if the screen reads the picture from that file.
        Files.write(new File(Environment.getExternalStorageDirectory(), target.getLastPathSegment()).toPath(),
                photo.toByteArray());
        // RESULT_OK comes with null data, so the screen has to rely on the output file rather than
        // on anything in the result intent.
        shadowOf(reg).receiveResult(camera, Activity.RESULT_OK, null);
        form.pause().resume();

        ((CheckBox) reg.findViewById(R.id.cb_agree_xy)).setChecked(true);
        settle(); // the screen's key has arrived
        // With the photo in place the submit reaches the server, which refuses the wrong code.
        click(reg, R.id.btn_ok);
        waitForToast("短信验证码错误");
        assertNull(user("shop09"));

        // Only the message code changes; the photo and the other fields stay filled for the second
        // submit.
        type(reg, R.id.et_message_code, server.smsCode("13900001234"));
        click(reg, R.id.btn_ok);
        waitFor(reg::isFinishing);
        // On success the form finishes and starts CompleteActivity, which is built here from that
        // intent.
        CompleteActivity done = Robolectric.buildActivity(CompleteActivity.class,
                shadowOf(reg).getNextStartedActivity()).setup().get();
        assertEquals("提交成功", text(done.findViewById(R.id.tv_complate_tip)));

        // The new user's fields are read while holding the state's monitor, so all of them come
        // from the same moment.
        synchronized (server.state()) {
            State.User u = user("shop09");
            assertEquals(State.User.REVIEWING, u.status);
            assertEquals("13900001234", u.mobile);
            assertEquals(State.md5("pass1234"), u.passwordMd5);
            assertEquals("新禾母婴", u.shopName);
            assertEquals(112, u.userCategory);
            assertEquals("北京市", u.province);
            assertEquals("北京市", u.district);
            // credentialsUrl is absolute; cutting off the base URL gives the key of the stored
            // upload, whose bytes must equal the PNG.
            assertEquals("xinhe_wx", u.wechat);
            assertEquals("北京市朝阳区建国路 1 号", u.shopUrl);
            assertTrue(Arrays.equals(photo.toByteArray(),
                    server.state().uploads.get(u.credentialsUrl.substring(server.baseUrl().length()))));
        }

        // The new account waits for review.
        click(done, R.id.btn_ok);
        // The complete screen's button leads back to login, where the new account is told it is
        // still under review.
        LoginActivity again = openLogin(shadowOf(done).getNextStartedActivity());
        logIn(again, "shop09", "pass1234");
        waitFor(() -> dialogView(R.id.TextTitle) != null);
        assertEquals("帐号审核中", text(dialogView(R.id.TextTitle)));
    }

    @Test
    public void registerRefusesATakenNumberAndAMissingPhoto() throws Exception {
        RegisterStep2Activity reg = Robolectric.buildActivity(RegisterStep2Activity.class).setup().get();
        // This number already belongs to shop01, so the server refuses to send a code.
        type(reg, R.id.et_phone_number, "13800000001");
        click(reg, R.id.btn_send_msg);
        waitForToast("该手机号已注册");

        type(reg, R.id.et_shop_name, "新禾母婴");
        type(reg, R.id.et_password, "pass1234");
        type(reg, R.id.et_user_name, "shop09");
        // A made-up code; the submit never gets far enough for it to matter.
        type(reg, R.id.et_message_code, "123456");
        // The agreement check comes before the photo check, so two taps are needed to reach the
        // second toast.
        click(reg, R.id.btn_ok);
        assertEquals("请先同意页面下方的《服务协议》《隐私政策》", toast());
        ((CheckBox) reg.findViewById(R.id.cb_agree_xy)).setChecked(true);
        click(reg, R.id.btn_ok);
        assertEquals("请上传商家资质", toast());
        // The refused request stored no code for the taken number.
        assertNull(server.smsCode("13800000001"));
    }

    // ---- reset the password ----

    @Test
    public void resetThePasswordBySmsThenLogInWithIt() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.tv_forget_password);
        // The reset screen is built from the intent the forgot-password link started.
        RestPasswordStep1 reset = Robolectric.buildActivity(RestPasswordStep1.class,
                shadowOf(login).getNextStartedActivity()).setup().get();

        type(reset, R.id.et_phone_number, "13800000003");
        click(reset, R.id.btn_send_msg);
        waitForToast("短信发送成功！");
        // Uses the real code from the server's store, so this submit succeeds.
        type(reset, R.id.et_message_code, server.smsCode("13800000003"));
        type(reset, R.id.et_password, "new#pass8");
        settle(); // the screen's key has arrived
        click(reset, R.id.btn_ok);
        // On success the reset screen starts another activity, so the test waits for that instead
        // of for a finish.
        waitFor(() -> shadowOf(reset).peekNextStartedActivity() != null);

        Intent next = shadowOf(reset).getNextStartedActivity();
        // The flag extra is 2 here; with it CompleteActivity shows the password-changed tip that
        // is checked below.
        assertEquals(2, next.getIntExtra("flag", 0));
        CompleteActivity done = Robolectric.buildActivity(CompleteActivity.class, next).setup().get();
        assertEquals("修改成功", text(done.findViewById(R.id.tv_complate_tip)));
        synchronized (server.state()) {
            // shop03 owns this number, and the stored hash is now the MD5 of the new password.
            assertEquals(State.md5("new#pass8"), user("shop03").passwordMd5);
        }

        click(done, R.id.btn_ok);
        LoginActivity again = openLogin(shadowOf(done).getNextStartedActivity());
        // Login accepts the mobile number in the username field.
        logIn(again, "13800000003", "new#pass8");
        waitFor(again::isFinishing);
        assertTrue(pref("isLogin"));
        assertEquals("新开小店", prefString("userName"));
    }

    @Test
    public void resetRefusesAnUnknownNumberAWeakPasswordAndAWrongCode() throws Exception {
        RestPasswordStep1 reset = Robolectric.buildActivity(RestPasswordStep1.class).setup().get();
        type(reset, R.id.et_phone_number, "13912345678");
        click(reset, R.id.btn_send_msg);
        // The server refuses to send a code to a number with no account.
        waitForToast("该手机号未注册");

        type(reset, R.id.et_phone_number, "13800000003");
        type(reset, R.id.et_message_code, wrongCode("13800000003"));
        // Letters alone are one kind of character, so the password rule fails locally before
        // anything is sent.
        type(reset, R.id.et_password, "abcdefgh");
        click(reset, R.id.btn_ok);
        assertEquals("请输入数字、字母、特殊符号的密码（满足以上任意两种）！", toast());

        // Letters and digits satisfy the rule, so the request goes out and the server refuses the
        // wrong code.
        type(reset, R.id.et_password, "abcd1234");
        settle();
        click(reset, R.id.btn_ok);
        waitForToast("短信验证码错误");
        synchronized (server.state()) {
            // The refused reset left shop03's password at its earlier value.
            assertEquals(State.md5("xyz98765"), user("shop03").passwordMd5);
        }
    }

    // ---- log out ----

    @Test
    public void logOutEndsTheSessionAndGatedTabsAskForLoginAgain() throws Exception {
        // The base class's login leaves a session cookie in preferences, and it is kept to replay
        // after logout.
        login("shop01", "abc12345");
        String cookie = prefString("Cookie");
        // SettingActivity reads the account from the UserAccount extra; an empty UserDetail is
        // enough for the logout path.
        SettingModel account = new SettingModel();
        account.setMobile("13800000001");
        account.setUserDetail(new UserDetail());
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class,
                new Intent(context, SettingActivity.class).putExtra("UserAccount", account)).setup().get();

        click(settings, R.id.btn_logout);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("您要退出登录吗？", text(confirm.findViewById(R.id.TextTip)));
        click(confirm, R.id.dialog_ok_btn);
        // Logout finishes the settings screen only after the server answers.
        waitFor(settings::isFinishing);

        assertEquals(HomeActivity.class.getName(),
                shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        assertFalse(pref("isLogin"));
        assertEquals("", prefString("Cookie"));
        assertEquals("", prefString("userName2"));
        // Posting with the old cookie shows that the server ended the session, not just the app's
        // stored copy.
        assertTrue(post("/member/user/exitLogin.shtml", cookie).contains("请先登录"));

        // A fresh home screen sends the gated tab to login again.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        click(home, R.id.tv_tab_cart);
        assertEquals(LoginActivity.class.getName(),
                shadowOf(home).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    // ---- helpers ----

    /** A login screen whose RSA key from this server has arrived. */
    private LoginActivity openLogin(Intent intent) throws InterruptedException {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        // The modulus as lowercase hex, the form it is compared with in FarmApplication.modulus.
        String modulus = server.publicKey().getModulus().toString(16);
        // Comparing with this server's modulus, rather than only checking for non-null, ensures
        // the key came from the current server.
        waitFor(() -> modulus.equals(FarmApplication.modulus));
        return login;
    }

    private void logIn(LoginActivity login, String user, String password) throws InterruptedException {
        // Fills both fields, ticks the agreement and taps through clickLogin, so callers need not
        // handle the one-second guard.
        type(login, R.id.et_username, user);
        type(login, R.id.et_password, password);
        ((CheckBox) login.findViewById(R.id.cb_agree_xy)).setChecked(true);
        clickLogin(login);
    }

    /** Taps login a while after any earlier tap (it ignores a second tap within a second). */
    private void clickLogin(LoginActivity login) throws InterruptedException {
        // 1100 ms clears the one-second window with a margin.
        Thread.sleep(1100);
        click(login, R.id.btn_login);
    }

    private void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Runs the main looper after the click, so posted work and newly shown dialogs are in
        // place before the next step.
        idle();
    }

    private void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        // Same as the activity version, for views inside a dialog.
        idle();
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Waits until the latest toast shows the text. */
    private void waitForToast(String text) throws InterruptedException {
        // Ten-second deadline; each pass runs the looper and sleeps 10 ms, so a toast posted after
        // a server answer gets a chance to show.
        long deadline = System.nanoTime() + Duration.ofSeconds(10).toNanos();
        while (!text.equals(toast()) && System.nanoTime() < deadline) {
            idle();
            Thread.sleep(10);
        }
        // When the deadline passes, this assert reports which toast was last shown.
        assertEquals(text, toast());
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Takes Object so it accepts both findViewById results and dialogView results without casts at
     * the call sites.
     */
    private static String text(Object view) {
        return ((TextView) view).getText().toString();
    }

    /**
     * Taps the view until its wheel dialog opens (its list may still be loading), turns the wheel
     * to the index and confirms.
     */
    private void pick(Activity activity, int viewId, int wheelId, int index, int okId) throws InterruptedException {
        // Remembered so that a dialog left over from an earlier pick is not mistaken for the new
        // one.
        Dialog before = ShadowDialog.getLatestDialog();
        waitFor(() -> {
            // The tap is repeated on every poll because a tap made before the list has loaded
            // opens nothing.
            activity.findViewById(viewId).performClick();
            idle();
            return ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing();
        });
        Dialog wheel = ShadowDialog.getLatestDialog();
        ((NumberPicker) wheel.findViewById(wheelId)).setValue(index);
        click(wheel, okId);
    }

    private static ClickableSpan[] links(TextView view) {
        // The cast holds for views whose text the screen built with clickable links.
        Spanned text = (Spanned) view.getText();
        return text.getSpans(0, text.length(), ClickableSpan.class);
    }

    /** The intent opens the page in a web view, and the backend serves that page. */
    private void assertPage(Intent intent, String path, String title) throws Exception {
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        String url = intent.getStringExtra("url");
        assertEquals(server.baseUrl() + path, url);
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        // Building the page checks that WebViewActivity really loads the url from the extra into
        // its WebView.
        assertEquals(url, shadowOf((WebView) page.findViewById(R.id.wv_content)).getLastLoadedUrl());
        // fetch from the base class gets the served page, whose title element must match.
        assertTrue(fetch(url, null).contains("<title>" + title + "</title>"));
    }

    private String post(String path, String cookie) throws Exception {
        // An empty POST that carries only the cookie, so the answer reflects the session alone.
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        c.setRequestMethod("POST");
        c.setRequestProperty("Cookie", cookie);
        c.setDoOutput(true);
        // Closing the output stream sends the empty body before the response is read.
        c.getOutputStream().close();
        try (InputStream in = c.getInputStream()) {
            return read(in);
        }
    }

    private static String read(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        // Copies in 4096-byte chunks and decodes as UTF-8 only once all bytes are in, so a
        // multibyte character split across chunks is not broken.
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    /** A code other than the one the backend sent to the mobile. */
    private String wrongCode(String mobile) {
        // One of the two codes always differs from the sent one; for example, if the server sent
        // 000000 this returns 111111.
        return "000000".equals(server.smsCode(mobile)) ? "111111" : "000000";
    }

    private State.User user(String userName) {
        // Null when no user has that login name, as the register tests check.
        return server.state().userByLogin(userName);
    }

    private boolean pref(String key) {
        // Reads the same preferences_bbc file the app writes; a missing key reads as false.
        return PreferencesUtil.getBoolean(context, "preferences_bbc", key, false);
    }

    private String prefString(String key) {
        return PreferencesUtil.getString(context, "preferences_bbc", key);
    }
}
