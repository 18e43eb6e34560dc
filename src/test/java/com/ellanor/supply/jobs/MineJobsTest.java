/*
 * Drives the account screens end to end against a backend that ServerTestBase starts for each
 * test. Each test logs in through the app's presenters, opens screens with open or follow, taps
 * views through click or tapRow, and waits with waitFor or waitForToast, because HTTP answers
 * reach the screens only when the main looper runs. Most tests check up to three places: the
 * views, the "preferences_bbc" preferences the app writes, and the server's state, which is always
 * read inside a synchronized block on that state object. The helpers at the end find list rows by
 * their visible name, read private fields by reflection and derive a wrong SMS code from the one
 * the server sent.
 */
package com.ellanor.supply.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.Switch;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.ellanor.supply.FarmApplication;
import com.ellanor.supply.R;
import com.ellanor.supply.ServerTestBase;
import com.ellanor.supply.model.dao.MineListMode;
import com.ellanor.supply.ui.activity.CompleteActivity;
import com.ellanor.supply.ui.activity.HelpActivity;
import com.ellanor.supply.ui.activity.HomeActivity;
import com.ellanor.supply.ui.activity.LogOffStep1Activity;
import com.ellanor.supply.ui.activity.LogOffStep2Activity;
import com.ellanor.supply.ui.activity.LogOffStep3Activity;
import com.ellanor.supply.ui.activity.LogOffStep4Activity;
import com.ellanor.supply.ui.activity.LogOffStep5Activity;
import com.ellanor.supply.ui.activity.LoginActivity;
import com.ellanor.supply.ui.activity.MineAboutActivity;
import com.ellanor.supply.ui.activity.MineBindphoneActivity;
import com.ellanor.supply.ui.activity.MineComJieshaoActivity;
import com.ellanor.supply.ui.activity.MineInfoActivity;
import com.ellanor.supply.ui.activity.MineNickActivity;
import com.ellanor.supply.ui.activity.ModifyPasswordActivity;
import com.ellanor.supply.ui.activity.SettingActivity;
import com.ellanor.supply.ui.activity.WebViewActivity;
import com.ellanor.supply.ui.test.LangTestActivity;
import com.ellanor.supply.util.Constants;
import com.ellanor.supply.util.PicSelUtil;
import com.ellanor.supply.util.PreferencesUtil;
import com.longer.verifyedittext.PhoneCode;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;

import standin.State;

/**
 * The "me" tab, settings, profile, mobile and password,
 * closing the account, about and help, and the debug host
 * switcher, against the stand-in backend.
 */
public class MineJobsTest extends ServerTestBase {

    // ---- the "me" header, customer service ----

    @Test
    public void theMeTabShowsTheAccountOnceLoggedIn() throws Exception {
        // Opened before any login, so the tab must show the login prompt and hide the name.
        HomeActivity home = open(HomeActivity.class, new Intent(context, HomeActivity.class));
        click(home, R.id.tv_tab_mine);
        assertEquals(View.VISIBLE, home.findViewById(R.id.tv_login_go).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.tv_minename).getVisibility());
        // Customer service asks for a login first.
        click(home, R.id.ll_mine_kf);
        // started only checks which screen was asked for and takes its intent off the queue; the
        // login screen is never created, because login() goes straight through the presenters.
        started(home, LoginActivity.class);

        login("shop01", "abc12345");
        // Pausing and resuming makes the tab load the account again now that a session exists; the
        // name appears only once the HTTP answer has been handled, hence the waitFor.
        returnTo(home);
        waitFor(() -> home.findViewById(R.id.tv_minename).getVisibility() == View.VISIBLE);
        assertEquals("青禾小店", text(home, R.id.tv_minename));
        assertEquals(View.GONE, home.findViewById(R.id.tv_login_go).getVisibility());
        // The balance and head image are read back from preferences, proving the account answer
        // was stored and not only shown; the head image path is joined to the backend's base URL.
        assertEquals("1000.00", pref("currentBlance"));
        assertEquals(server.baseUrl() + "/img/head1.png", pref("headImage"));

        // With a login the chat opens on the customer-service stand-in, which shows no screen.
        returnTo(home);
        click(home, R.id.ll_mine_kf);
        // The LoginActivity intent was already taken off the queue at the first tap, so null here
        // means the second tap started no screen at all.
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    // ---- invite friends ----

    @Test
    public void inviteFriendsOpensTheShopsInvitePage() throws Exception {
        // The login comes before the tab opens here, so the tab's first load already runs with a
        // session.
        login("shop01", "abc12345");
        HomeActivity home = meTab();
        // The link comes with the account, which loads after the tab shows.
        waitFor(() -> "青禾小店".equals(text(home, R.id.tv_minename)));
        click(home, R.id.mine_yqyl);
        Intent invite = started(home, WebViewActivity.class);
        assertEquals("邀请有礼", invite.getStringExtra("title"));
        // The invite URL is the backend's base URL plus the shop's invitation code from the
        // account answer.
        assertEquals(server.baseUrl() + "/html/share/invite.html?inviteCode=QH8001", invite.getStringExtra("url"));
        // load opens the web view screen with this intent and fetches what that screen would load,
        // so the page text checks what the server renders for this code.
        String page = load(invite);
        assertTrue(page.contains("青禾母婴店 邀请您一起来进货"));
        assertTrue(page.contains("QH8001"));
    }

    // ---- settings, the WeChat account ----

    @Test
    public void settingsShowTheAccountAndCopyCodes() throws Exception {
        login("shop01", "abc12345");
        SettingActivity settings = openSettings();
        assertEquals("QH8001", pref("invitationCode"));
        // row finds items by their visible name, so these checks hold whatever order the settings
        // list uses.
        assertEquals("QH8001", row(settings, "专属邀请码").getItemValue());
        assertEquals("已认证", row(settings, "实名认证").getItemValue());
        assertEquals("shop01", row(settings, "用户名").getItemValue());
        assertEquals("青禾母婴店", row(settings, "店铺名称").getItemValue());
        // The bound mobile is masked as its first three digits, four asterisks and its last four
        // digits.
        assertEquals("138****0001", row(settings, "手机绑定").getItemValue());

        // Tapping the invitation-code row copies the code; clipboard() reads the first item of the
        // primary clip.
        tapRow(settings, "专属邀请码");
        assertEquals("QH8001", clipboard());
        assertEquals("已经复制到剪切板", ShadowToast.getTextOfLatestToast());
        click(settings, R.id.rl_weixinpublicnum);
        assertEquals("示例公众号", clipboard());

        Switch recommend = settings.findViewById(R.id.switch_recommend);
        // The switch starts checked; one click must store false, and because the read below
        // defaults to true, the check fails if nothing was stored.
        assertTrue(recommend.isChecked());
        recommend.performClick();
        assertFalse(PreferencesUtil.getBoolean(context, "preferences_bbc", "switch_recommend", true));

        // An account without real-name entries.
        login("shop03", "xyz98765");
        // A second login in the same test replaces the session, and openSettings opens a new home
        // and settings screen, so these values come from the other account.
        SettingActivity other = openSettings();
        assertEquals("未认证", row(other, "实名认证").getItemValue());
        assertEquals("138****0003", row(other, "手机绑定").getItemValue());
    }

    // ---- head image, nickname ----

    @Test
    public void j95j96ANewHeadImageAndNickname() throws Exception {
        login("shop01", "abc12345");
        HomeActivity home = meTab();
        click(home, R.id.ll_mine_info);
        MineInfoActivity info = follow(home, MineInfoActivity.class);
        // Item 1 of the info list holds the nickname and item 0 the head image, as the later
        // checks also assume.
        assertEquals("青禾小店", ((MineListMode) list(info, R.id.lv_setting_info).getAdapter().getItem(1)).getItemValue());

        // Head image: camera, crop, upload. FileProvider keeps the folders of the first app it
        // served; each test has its own.
        Field folders = FileProvider.class.getDeclaredField("sCache");
        folders.setAccessible(true);
        ((Map<?, ?>) folders.get(null)).clear();
        // Permissions are granted up front so the camera button goes straight to the capture
        // intent; the next test grants none.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        tapRow(info, R.id.lv_setting_info, 0);
        // The row tap shows a popup with the camera button; it is the latest popup the application
        // has shown.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.btn_open_camera).performClick();
        idle();
        // Taking the capture request off the queue gives the intent that receiveResult needs to
        // match the screen's request.
        ShadowActivity.IntentForResult camera = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The camera writes its picture to the file behind the uri it was handed.
        try (FileOutputStream out = new FileOutputStream(PicSelUtil.getImageCacheFile(context, PicSelUtil.CACHE_FILE_NAME[0]))) {
            Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ActivityController<?> screen = screens.get(info);
        // Pausing before the result and resuming after mimics how the system hands a result back
        // to a screen that was covered.
        screen.pause();
        shadowOf(info).receiveResult(camera.intent, Activity.RESULT_OK, null);
        screen.resume();
        idle();
        ShadowActivity.IntentForResult crop = shadowOf(info).getNextStartedActivityForResult();
        // A successful capture leads to a crop request, which is answered the same way.
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        screen.pause();
        shadowOf(info).receiveResult(crop.intent, Activity.RESULT_OK, null);
        screen.resume();
        // The upload runs over HTTP, so only the success toast shows it has finished.
        waitFor(() -> "上传图片成功！".equals(ShadowToast.getTextOfLatestToast()));
        String head = pref("headImage");
        assertEquals(head, ((MineListMode) list(info, R.id.lv_setting_info).getAdapter().getItem(0)).getItemImgValue());
        synchronized (server.state()) {
            State.User u = server.state().user(1);
            // The server keeps the head image as a relative path, and the app stores it joined to
            // the base URL.
            assertEquals(server.baseUrl() + u.headUrl, head);
            // The uploaded bytes are kept under that same path and must not be empty.
            assertTrue(server.state().uploads.get(u.headUrl).length > 0);
        }

        // Nickname: an empty one is refused, a new one is kept.
        tapRow(info, R.id.lv_setting_info, 1);
        MineNickActivity nick = follow(info, MineNickActivity.class);
        EditText name = nick.findViewById(R.id.ce_mine_nick);
        // The nickname screen opens filled with the current name.
        assertEquals("青禾小店", name.getText().toString());
        name.setText("");
        click(nick, R.id.tv_common_right);
        // An empty name is refused at once with a toast; the screen stays open.
        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
        name.setText("青禾优选");
        click(nick, R.id.tv_common_right);
        // The screen finishes only after the server has accepted the name.
        waitFor(nick::isFinishing);
        assertEquals("青禾优选", pref("userName"));
        synchronized (server.state()) {
            assertEquals("青禾优选", server.state().user(1).nickName);
        }
        // Returning to the info screen makes it rebuild its list from the stored name.
        returnTo(info);
        assertEquals("青禾优选", ((MineListMode) list(info, R.id.lv_setting_info).getAdapter().getItem(1)).getItemValue());
        // The "me" header comes from the backend again.
        returnTo(home);
        // The home header loads the name from the backend, so it changes only after an HTTP round
        // trip.
        waitFor(() -> "青禾优选".equals(text(home, R.id.tv_minename)));
    }

    /** Leaving right after asking for the camera: the left screen shows no permission tip. */
    @Test
    public void leavingRightAfterAskingForTheCameraShowsNoTip() throws Exception {
        login("shop01", "abc12345");
        // Opened directly and with no permission granted, so the camera button goes through the
        // permission request and its delayed tip.
        MineInfoActivity info = open(MineInfoActivity.class, new Intent(context, MineInfoActivity.class));
        tapRow(info, R.id.lv_setting_info, 0);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.btn_open_camera).performClick();
        idle();
        info.finish();
        // Running the main looper 600 ms ahead reaches the delayed tip; the screen is finishing by
        // then, so showTip returns without showing anything.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        // The latest popup is still the one the row tap opened, so it holds no tip view.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tv_permission_tip));
    }

    // ---- mobile phone ----

    @Test
    public void bindANewMobileAfterConfirmingTheOldOne() throws Exception {
        login("shop01", "abc12345");
        SettingActivity settings = openSettings();
        tapRow(settings, "手机绑定");
        ShadowActivity.IntentForResult request = shadowOf(settings).getNextStartedActivityForResult();
        // Settings starts the bind screen for a result, passing the full, unmasked mobile under
        // "Mobile".
        assertEquals("13800000001", request.intent.getStringExtra("Mobile"));
        MineBindphoneActivity bind = open(MineBindphoneActivity.class, request.intent);
        assertEquals("138****0001", text(bind, R.id.tv_bind_phone));

        click(bind, R.id.tv_send_msg);
        waitForToast("短信发送成功！");
        // wrongCode gives a code that differs from the one the server sent, so the server must
        // refuse it.
        type(bind, R.id.et_bind_code, wrongCode("13800000001"));
        click(bind, R.id.btn_bind_next);
        waitForToast("短信验证码错误");
        // server.smsCode is the code the backend issued to that mobile.
        type(bind, R.id.et_bind_code, server.smsCode("13800000001"));
        click(bind, R.id.btn_bind_next);
        // Only after the old number is confirmed does the field for the new number appear.
        waitFor(() -> bind.findViewById(R.id.et_bind_phone).getVisibility() == View.VISIBLE);

        // A number another account has is refused.
        type(bind, R.id.et_bind_phone, "13800000003");
        click(bind, R.id.tv_send_msg);
        // The number belongs to another account, so the server refuses to send a code to it.
        waitForToast("该手机号已被绑定");
        type(bind, R.id.et_bind_phone, "13900000009");
        click(bind, R.id.tv_send_msg);
        waitForToast("短信发送成功！");
        type(bind, R.id.et_bind_code, server.smsCode("13900000009"));
        click(bind, R.id.btn_bind_next);
        waitFor(bind::isFinishing);
        // The bind screen finishes with RESULT_OK, and its result intent carries the new number
        // back.
        assertEquals(Activity.RESULT_OK, shadowOf(bind).getResultCode());
        assertEquals("13900000009", pref("phoneNumber"));
        synchronized (server.state()) {
            assertEquals("13900000009", server.state().user(1).mobile);
        }

        // The bind screen's result is handed to settings as the system would, so settings updates
        // its row without loading the account again.
        shadowOf(settings).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(bind).getResultIntent());
        assertEquals("139****0009", row(settings, "手机绑定").getItemValue());
        // The new mobile now works as the user name, with the unchanged password.
        login("13900000009", "abc12345");
        assertEquals("ok", lastLoginResult);
    }

    // ---- login password ----

    @Test
    public void changeTheLoginPasswordThenOnlyTheNewOneLogsIn() throws Exception {
        login("shop01", "abc12345");
        SettingActivity settings = openSettings();
        tapRow(settings, "修改登录密码");
        ModifyPasswordActivity modify = follow(settings, ModifyPasswordActivity.class);
        // The screen fetches an RSA public key when it opens; submitting before the field is set
        // would not reach the password request.
        waitFor(() -> field(modify, "publicKey") != null);

        type(modify, R.id.et_old_password, "abc12345");
        type(modify, R.id.et_password, "abcdefgh");
        type(modify, R.id.et_re_password, "abcdefgh");
        click(modify, R.id.btn_ok);
        // A letters-only password fails the local check, so the toast is already there without any
        // wait.
        assertEquals("请输入数字、字母、特殊符号的密码（满足以上任意两种）！", ShadowToast.getTextOfLatestToast());
        type(modify, R.id.et_password, "newpass88");
        click(modify, R.id.btn_ok);
        // The mismatch is also caught locally, before any request.
        assertEquals("两次输入的新密码不一致！", ShadowToast.getTextOfLatestToast());
        type(modify, R.id.et_re_password, "newpass88");
        type(modify, R.id.et_old_password, "abc12399");
        click(modify, R.id.btn_ok);
        // A wrong old password passes the local checks and is refused by the server, hence the
        // wait for the toast.
        waitForToast("原密码错误");

        type(modify, R.id.et_old_password, "abc12345");
        click(modify, R.id.btn_ok);
        // Success leads to a completion screen whose button leads on to login.
        CompleteActivity done = follow(modify, CompleteActivity.class);
        assertEquals("修改成功", text(done, R.id.tv_complate_tip));
        click(done, R.id.btn_ok);
        started(done, LoginActivity.class);
        synchronized (server.state()) {
            // The server stores the MD5 of the new password, computed here with the same helper.
            assertEquals(State.md5("newpass88"), server.state().user(1).passwordMd5);
        }

        login("shop01", "abc12345");
        // Once changed, the old password must be refused.
        assertEquals("用户名或密码错误", lastLoginResult);
        login("shop01", "newpass88");
        assertEquals("ok", lastLoginResult);
    }

    // ---- closing the account ----

    @Test
    public void closeAnAccountThatHasNothingOpen() throws Exception {
        login("shop03", "xyz98765");
        SettingActivity settings = openSettings();
        tapRow(settings, "注销账户");
        LogOffStep1Activity step1 = follow(settings, LogOffStep1Activity.class);
        // The next button is enabled only once the account checks have loaded and found nothing
        // open.
        waitFor(() -> step1.findViewById(R.id.btn_next).isEnabled());
        assertEquals("无未完成的订单", text(step1, R.id.tv_logoff_order));
        assertEquals("无未完成的售后单", text(step1, R.id.tv_logoff_refund));
        assertEquals("无违规记录", text(step1, R.id.tv_logoff_violation));

        click(step1, R.id.btn_next);
        LogOffStep2Activity step2 = follow(step1, LogOffStep2Activity.class);
        click(step2, R.id.btn_next);
        // Going on without a reason is refused with a toast.
        assertEquals("请选择注销原因", ShadowToast.getTextOfLatestToast());
        ((RadioButton) step2.findViewById(R.id.rb_logoff_reason2)).setChecked(true);
        click(step2, R.id.btn_next);
        Intent agreement = started(step2, LogOffStep3Activity.class);
        assertEquals(server.baseUrl() + "/html/help1/loginout.html", agreement.getStringExtra("url"));
        LogOffStep3Activity step3 = open(LogOffStep3Activity.class, agreement);
        WebView web = step3.findViewById(R.id.wv_content);
        // The agreement screen loads exactly the URL it was given; the page is then fetched
        // without extra headers.
        assertEquals(agreement.getStringExtra("url"), shadowOf(web).getLastLoadedUrl());
        assertTrue(fetch(shadowOf(web).getLastLoadedUrl(), null).contains("<title>注销协议</title>"));

        click(step3, R.id.btn_next);
        LogOffStep4Activity step4 = follow(step3, LogOffStep4Activity.class);
        assertEquals("请输入138****0003收到的短信验证码", text(step4, R.id.tv_phone));
        // The code screen sends the SMS as soon as it opens, so the success toast needs no tap.
        waitForToast("短信发送成功！");
        PhoneCode code = step4.findViewById(R.id.vt_phone_code);
        // PhoneCode exposes its edit text, which is filled directly.
        code.editText.setText(wrongCode("13800000003"));
        confirmClose(step4);
        waitForToast("短信验证码错误");
        synchronized (server.state()) {
            // A wrong code leaves the account active on the server.
            assertEquals(State.User.ACTIVE, server.state().user(3).status);
        }

        code.editText.setText(server.smsCode("13800000003"));
        confirmClose(step4);
        LogOffStep5Activity step5 = follow(step4, LogOffStep5Activity.class);
        // Closing clears the local session: isLogin defaults to true here, so a missing value
        // fails, and the cookie and mobile must be empty.
        assertFalse(PreferencesUtil.getBoolean(context, "preferences_bbc", "isLogin", true));
        assertEquals("", pref("Cookie"));
        assertEquals("", pref("phoneNumber"));
        synchronized (server.state()) {
            assertEquals(State.User.CLOSED, server.state().user(3).status);
            assertEquals("有多个账户，想注销其中一个", server.state().user(3).cancelRemark);
        }
        click(step5, R.id.btn_next);
        // The login screen is opened with isLogOff set to true.
        assertTrue(started(step5, LoginActivity.class).getBooleanExtra("isLogOff", false));

        login("shop03", "xyz98765");
        // A closed account cannot log in again.
        assertEquals("该账户已注销", lastLoginResult);
    }

    @Test
    public void anAccountWithOpenOrdersCannotBeClosed() throws Exception {
        login("shop01", "abc12345");
        // Opened directly rather than through settings; its checks still load over HTTP, hence the
        // wait for text.
        LogOffStep1Activity step1 = open(LogOffStep1Activity.class, new Intent(context, LogOffStep1Activity.class));
        waitFor(() -> text(step1, R.id.tv_logoff_order).length() > 0);
        assertEquals("有未完成的订单", text(step1, R.id.tv_logoff_order));
        assertEquals("有未完成的售后单", text(step1, R.id.tv_logoff_refund));
        // With open orders and after-sales cases the next button stays disabled.
        assertFalse(step1.findViewById(R.id.btn_next).isEnabled());
    }

    // ---- about, help ----

    @Test
    public void aboutUsItsIntroductionAgreementsAndRating() throws Exception {
        login("shop01", "abc12345");
        SettingActivity settings = openSettings();
        click(settings, R.id.rl_about);
        MineAboutActivity about = follow(settings, MineAboutActivity.class);

        click(about, R.id.ll_jieshao);
        MineComJieshaoActivity intro = follow(about, MineComJieshaoActivity.class);
        assertEquals("公司介绍", text(intro, R.id.tv_title));
        // A screen starts only one other per resume, so the test returns to about before each tap.
        returnTo(about);
        click(about, R.id.ll_gofenping);
        // The rating intent is implicit and has no component, so it is read directly; started
        // would fail when comparing class names.
        Intent rate = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        // The market URI carries this app's package name.
        assertEquals("market://details?id=" + context.getPackageName(), rate.getDataString());
        returnTo(about);
        click(about, R.id.layout_fwxy);
        assertTrue(load(started(about, WebViewActivity.class)).contains("<title>服务协议</title>"));
        returnTo(about);
        click(about, R.id.layout_yszc);
        assertTrue(load(started(about, WebViewActivity.class)).contains("<title>隐私政策</title>"));
    }

    @Test
    public void helpPagesOpenWithoutALogin() throws Exception {
        // No login comes first: the help pages must open without a session.
        HomeActivity home = meTab();
        click(home, R.id.mine_bzfk);
        HelpActivity help = follow(home, HelpActivity.class);
        // Each row pairs a page path with its title and lines up by index with the ids below.
        String[][] rows = {
                {"/html/help1/help-cross-border.html", "跨境介绍"},
                {"/html/help1/help-day.html", "日常运营"},
                {"/html/help1/help-service.html", "售后说明"}};
        int[] ids = {R.id.tv_help_cross_border, R.id.tv_help_day, R.id.tv_help_service};
        for (int i = 0; i < ids.length; i++) {
            // Returning before every tap, the first one included, gives each tap a freshly resumed
            // screen.
            returnTo(help);
            click(help, ids[i]);
            Intent page = started(help, WebViewActivity.class);
            assertEquals(server.baseUrl() + rows[i][0], page.getStringExtra("url"));
            assertEquals(rows[i][1], page.getStringExtra("title"));
            assertTrue(load(page).contains("<title>" + rows[i][1] + "</title>"));
        }
    }

    // ---- the debug host switcher ----

    @Test
    public void theHostSwitcherStoresTheChosenHostAndTheAppUsesItAfterARestart() throws Exception {
        LangTestActivity switcher = open(LangTestActivity.class, new Intent(context, LangTestActivity.class));
        // The switcher shows the current host, which ServerTestBase set to this backend.
        assertEquals("当前环境：" + server.baseUrl(), text(switcher, R.id.tv_text_host));
        ListView hosts = switcher.findViewById(R.id.lv_lang_test);
        assertEquals(3, hosts.getAdapter().getCount());
        // Item 0 is the test host; the switcher offers three.
        hosts.performItemClick(hosts.getAdapter().getView(0, null, hosts), 0, 0);
        idle();
        assertEquals(Constants.TEXT_HOST, Constants.HOST);
        // Choosing a host sets Constants.HOST in memory and stores it under HOST_CHANGE.
        assertEquals(Constants.TEXT_HOST, pref(Constants.HOST_CHANGE));
        assertEquals("当前环境：" + Constants.TEXT_HOST, text(switcher, R.id.tv_text_host));
        assertEquals("已切换到测试环境", ShadowToast.getTextOfLatestToast());

        // A host stored so (this backend's), then the app starts again: it talks to that host.
        PreferencesUtil.putString(context, "preferences_bbc", Constants.HOST_CHANGE, server.baseUrl());
        // HOST is reset first so the next check proves that onCreate read the stored host.
        Constants.HOST = Constants.MAIN_HOST;
        ((FarmApplication) RuntimeEnvironment.getApplication()).onCreate();
        assertEquals(server.baseUrl(), Constants.HOST);
        // A successful login shows requests now reach this backend.
        login("shop01", "abc12345");
        assertEquals("ok", lastLoginResult);
    }

    // ---- helpers ----

    /** Home with the "me" tab shown. */
    private HomeActivity meTab() {
        // Opened fresh each time, so every caller gets a new home screen with its own controller.
        HomeActivity home = open(HomeActivity.class, new Intent(context, HomeActivity.class));
        click(home, R.id.tv_tab_mine);
        return home;
    }

    /** Settings as the "me" tab's 设置 opens them, with the data the backend answers. */
    private SettingActivity openSettings() throws InterruptedException {
        HomeActivity home = meTab();
        click(home, R.id.btn_setting);
        // follow checks that settings was requested and opens it with the same intent.
        return follow(home, SettingActivity.class);
    }

    /** Taps 注销 in the confirm dialog (its cancel-side button is the one that closes the account). */
    private void confirmClose(LogOffStep4Activity step4) {
        // Resuming first lets the screen start its request on the tap; the click then shows the
        // confirm dialog.
        returnTo(step4);
        click(step4, R.id.btn_next);
        // dialogWith takes the newest dialog holding this id, since a wait dialog may open after
        // it.
        TextView close = dialogWith(R.id.dialog_cancel_btn).findViewById(R.id.dialog_cancel_btn);
        // Checking the button's text makes the test fail early if the dialog's buttons are
        // swapped.
        assertEquals("确认注销", close.getText().toString());
        close.performClick();
        // idle only sends the request; callers wait for its toast or next screen.
        idle();
    }

    /**
     * A linear scan by visible name returns the first match and fails with the row's name when
     * none matches.
     */
    private static MineListMode row(SettingActivity settings, String name) {
        ListView lv = list(settings, R.id.lv_setting);
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            MineListMode m = (MineListMode) lv.getAdapter().getItem(i);
            if (name.equals(m.getItemName())) {
                return m;
            }
        }
        throw new AssertionError("no row " + name);
    }

    /**
     * Finds the row by name as row does, then taps it by position.
     */
    private void tapRow(SettingActivity settings, String name) {
        ListView lv = list(settings, R.id.lv_setting);
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            if (name.equals(((MineListMode) lv.getAdapter().getItem(i)).getItemName())) {
                tapRow(settings, R.id.lv_setting, i);
                return;
            }
        }
        throw new AssertionError("no row " + name);
    }

    /**
     * performItemClick gets a freshly built row view and uses the position as the id too; idle
     * runs what the click posted.
     */
    private static void tapRow(Activity a, int listId, int position) {
        ListView lv = list(a, listId);
        lv.performItemClick(lv.getAdapter().getView(position, null, lv), position, position);
        idle();
    }

    /**
     * The return type is inferred from the caller, so a view that is not a ListView fails with a
     * ClassCastException.
     */
    private static ListView list(Activity a, int id) {
        return a.findViewById(id);
    }

    /** Opens the page in the web view screen and fetches it as the web view does (url and headers). */
    private String load(Intent intent) throws Exception {
        // open creates the web view screen; its shadow gives the URL and headers it last loaded.
        WebViewActivity screen = open(WebViewActivity.class, intent);
        ShadowWebView web = shadowOf((WebView) screen.findViewById(R.id.wv_content));
        return fetch(web.getLastLoadedUrl(), web.getLastAdditionalHttpHeaders());
    }


    private String clipboard() {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Throws if nothing has been copied, since the primary clip is then missing.
        return cm.getPrimaryClip().getItemAt(0).getText().toString();
    }

    /** A private field of the screen (the RSA key it asks for when it opens). */
    private static Object field(Object o, String name) {
        try {
            // getDeclaredField looks only at the object's own class, not its superclasses; any
            // reflective failure becomes an AssertionError.
            Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(o);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private String pref(String key) {
        // Reads the same preferences file as the PreferencesUtil checks elsewhere in this class.
        return PreferencesUtil.getString(context, "preferences_bbc", key);
    }

    /** A code other than the one the backend sent to the mobile. */
    private String wrongCode(String mobile) {
        // If the server sent 000000 this returns 111111; otherwise 000000, which cannot match
        // then.
        return "000000".equals(server.smsCode(mobile)) ? "111111" : "000000";
    }

    private void waitForToast(String text) throws InterruptedException {
        // Only the latest toast counts, so waiting twice for the same text works only when another
        // toast came in between, as the refused number's toast does in the mobile test.
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // idle runs what the click posted; HTTP answers still need waitFor.
        idle();
    }

    /**
     * Sets the text only and does not idle; the next click runs whatever it posts.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static String text(Activity a, int id) {
        // The view must be a TextView, or the cast throws.
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
