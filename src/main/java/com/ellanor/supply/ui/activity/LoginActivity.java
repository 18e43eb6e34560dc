/*
 * Login screen: it shows the agreement text with two tappable links, gives the login button a
 * yellow background once both fields are filled, and sends the login through LoginRegisterP after
 * the agreement, double-tap and empty-field checks pass. An RSA key is requested through InitDataP
 * as soon as the screen opens, and ReqLogin will not log in until FarmApplication holds both its
 * modulus and exponent. The presenters report back through the LoginView and GetRsaView callbacks:
 * onFailure shows the error, and loginSuccess starts the push service and leaves the screen. The
 * isGoHome and isLogOff intent flags decide whether leaving, by back or by success, goes to
 * HomeActivity or just closes this screen.
 */
package com.ellanor.supply.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.igexin.sdk.PushManager;
import com.ellanor.supply.FarmApplication;
import com.ellanor.supply.R;
import com.ellanor.supply.myinterface.InputChangeCallback;
import com.ellanor.supply.presenter.InitDataP;
import com.ellanor.supply.presenter.LoginRegisterP;
import com.ellanor.supply.service.NysoIntentService;
import com.ellanor.supply.service.NysoPushService;
import com.ellanor.supply.ui.view.GetRsaView;
import com.ellanor.supply.ui.view.LoginView;
import com.ellanor.supply.ui.widget.CleanableEditText;
import com.ellanor.supply.ui.widget.dialog.ConfirmDialog5;
import com.ellanor.supply.ui.widget.dialog.ConfirmDialog7;
import com.ellanor.supply.util.BBCUtil;
import com.ellanor.supply.util.ButtonUtil;
import com.ellanor.supply.util.Constants;
import com.ellanor.supply.util.InputChangeListener;
import com.ellanor.supply.util.MyActivityManager;
import com.ellanor.supply.util.ToastUtil;
import com.ellanor.supply.util.http.HttpU;
import com.umeng.analytics.MobclickAgent;

public class LoginActivity extends BaseActivity implements LoginView,GetRsaView {
    /**
     * Presenter that performs the login; created in onCreate and called only from ReqLogin.
     */
    LoginRegisterP loginRegisterP;
    /**
     * Presenter that fetches the RSA key; used at start-up and again whenever ReqLogin finds no
     * key.
     */
    private InitDataP initDataP;

    @BindView(R.id.et_username)
    CleanableEditText etUsername;
    @BindView(R.id.et_password)
    CleanableEditText etPassword;
    @BindView(R.id.tv_forget_password)
    TextView tvForgetPassword;
    @BindView(R.id.tv_register)
    TextView tvRegister;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.cb_agree_xy)
    CheckBox cb_agree_xy;
    @BindView(R.id.tv_know_wngyl)
    TextView tv_know_wngyl;
    @BindView(R.id.tv_yszc_fwxy)
    TextView tv_yszc_fwxy;
    private InputChangeListener inputChangeListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyActivityManager.getInstance().pushOneActivity(this);
        setContentView(R.layout.activity_new_login);
        setStatusBar(1);

        // Underline and antialiasing are set by replacing the paint flags, so any flags the view
        // already had are dropped.
        tv_know_wngyl.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        SpannableStringBuilder builder = new SpannableStringBuilder(getString(R.string.login_yszc));
        // Both titles must occur in the string resource, because indexOf would return -1 and
        // setSpan below would then throw.
        int fuwuIndex = getString(R.string.login_yszc).indexOf("《服务协议》");
        int yinsiIndex = getString(R.string.login_yszc).indexOf("《隐私政策》");
        ClickableSpan clickableSpanFuwu = new ClickableSpan() {
            @Override
            public void onClick(View widget) {// 跳转webActivity
                Intent it = new Intent(LoginActivity.this, WebViewActivity.class);
                it.putExtra("url", Constants.HOST + "/html/login-register/protocol1.html");
                BBCUtil.start(LoginActivity.this, it);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(getResources().getColor(R.color.color_yellow_text));
                ds.setUnderlineText(false);
            }
        };
        ClickableSpan clickableSpanYinsi = new ClickableSpan() {
            @Override
            public void onClick(View widget) {// 跳转webActivity
                Intent it = new Intent(LoginActivity.this, WebViewActivity.class);
                it.putExtra("url", Constants.HOST + "/html/login-register/register-protocol.html");
                BBCUtil.start(LoginActivity.this, it);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(getResources().getColor(R.color.color_yellow_text));
                ds.setUnderlineText(false);
            }
        };
        // Each span covers six characters, the length of a bracketed title such as 《服务协议》, so it
        // starts at the index found above and ends six characters later.
        builder.setSpan(clickableSpanFuwu, fuwuIndex, fuwuIndex + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(clickableSpanYinsi, yinsiIndex, yinsiIndex + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_yszc_fwxy.setText(builder);
        // 使文字中的 span 可以点击
        tv_yszc_fwxy.setMovementMethod(LinkMovementMethod.getInstance());

        // Listener setup must come after setContentView because it uses the bound edit texts and
        // button.
        addTextListener();
        loginRegisterP = new LoginRegisterP(this);
        initDataP = new InitDataP(this);
        // Fetched early so that a key is usually stored in FarmApplication before the user taps
        // login.
        initDataP.getRsaKey();
        Intent intent = getIntent();
        if (intent != null) {
            // Both flags default to false when the extra is absent; the fields are declared
            // further down.
            isGoHome = intent.getBooleanExtra("isGoHome", false);
            isLogOff = intent.getBooleanExtra("isLogOff", false);
        }
        // A logged-off user arrives here with an explanatory dialog shown over the form.
        if (isLogOff){
            new ConfirmDialog7(LoginActivity.this, "登录信息失效，请重新登录！");
        }
    }

    private void addTextListener() {
        inputChangeListener = new InputChangeListener(new InputChangeCallback() {
            @Override
            public void setComplete(boolean isComplete) {
                // Only the background changes and the button stays clickable, so gotoLogin still
                // checks the fields itself.
                if (isComplete) {
                    btnLogin.setBackgroundResource(R.drawable.bg_rect_yellow_15dp);
                } else {
                    btnLogin.setBackgroundResource(R.drawable.bg_rect_grey_20dp);
                }
            }
        });

        inputChangeListener.add(etUsername);
        inputChangeListener.add(etPassword);
        // init is called after both fields are added, so the first completeness state covers both
        // of them.
        inputChangeListener.init();
    }

    /**
     * 点击登录按钮
     */
    public void gotoLogin() {
        // Checks run in order: agreement first, then the double-tap guard, then empty fields. The
        // first check that fails shows its toast and stops.
        if (!cb_agree_xy.isChecked()) {
            ToastUtil.show(LoginActivity.this, "请先同意页面下方的《服务协议》《隐私政策》");
        } else {
            if (ButtonUtil.isFastDoubleClick(R.id.btn_login)) {
                ToastUtil.show(this, R.string.btn_tip);
            } else {
                // Values are trimmed only for the emptiness check, so a field holding only spaces
                // counts as empty.
                String phoneNumber = etUsername.getText().toString().trim();
                String password = etPassword.getText().toString().trim();
                if (TextUtils.isEmpty(phoneNumber)) {
                    ToastUtil.show(this, "请输入手机号/用户名");
                    return;
                }
                if (TextUtils.isEmpty(password)) {
                    ToastUtil.show(this, "请输入密码");
                    return;
                }
                ReqLogin();
            }
        }
    }

    public void ReqLogin() {
        // Without both key parts the login is not sent. A new key request is made instead, and the
        // user has to tap again once it arrives.
        if (BBCUtil.isEmpty(FarmApplication.modulus) || BBCUtil.isEmpty(FarmApplication.exponent)) {
            initDataP.getRsaKey();
            return;
        }
        // The wait dialog is shown just before the request; it is not dismissed anywhere in this
        // class.
        showWaitDialog();
        loginRegisterP.login();
    }

    @Override
    public void onFailure(String errorMsg) {

        // The code 200002 gets a titled dialog instead of the toast used for every other message.
        if ("200002".equals(errorMsg)) {
            new ConfirmDialog5(LoginActivity.this, "帐号审核中", "关注微信公众号：青禾商贸，在线联系客服可更快速的完成注册审核");
        } else {
            ToastUtil.show(this, errorMsg);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels HTTP requests tagged with this activity when the activity is destroyed.
        HttpU.getInstance().cancelTag(this);
    }

    @OnClick(R.id.ll_know_wngyl)
    public void clickWngyl() {
        Intent intent = new Intent(this, WebViewActivity.class);
        MobclickAgent.onEvent(this, "aboutus_click");
        intent.putExtra("url", Constants.HOST + "/html/help1/about-us1.html");
        intent.putExtra("title", "关于我们");
        BBCUtil.start(this, intent);
    }

    @Override
    public void exitActivity() {
        // Either flag sends the exit back to HomeActivity through the activity manager; otherwise
        // this screen simply exits.
        if (isGoHome || isLogOff) {
            MyActivityManager.getInstance().exitToActivity(this, HomeActivity.class);
        } else {
            BBCUtil.exit(this);
        }
    }

    @OnClick(R.id.iv_back)
    public void clickBack() {
        exitActivity();
    }

    @OnClick({R.id.btn_login, R.id.tv_forget_password, R.id.tv_register})
    public void onClick(View view) {
        // One shared Intent is created; only the two navigation branches fill in its target class.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.btn_login:
                gotoLogin();
                break;
            case R.id.tv_forget_password:
                intent.setClass(this, RestPasswordStep1.class);
                BBCUtil.start(this, intent);
                break;
            case R.id.tv_register:
                intent.setClass(this, RegisterStep2Activity.class);
                BBCUtil.start(this, intent);
                break;
        }
    }

    @Override
    public String getPhoneNumber() {
        // Returns the raw field text, not the trimmed value that gotoLogin checks.
        return etUsername.getText().toString();
    }

    @Override
    public String getPassword() {
        return etPassword.getText().toString();
    }

    @Override
    public void setRsaKey(String fristStr, String twoStr) {
    }

    private boolean isGoHome;
    private boolean isLogOff;
    @Override
    public void loginSuccess() {
        // Records the login time in FarmApplication.NeedRefreshTime.
        FarmApplication.NeedRefreshTime = System.currentTimeMillis();
        // The push SDK is initialized with NysoPushService before startService registers the
        // intent service.
        PushManager.getInstance().initialize(this.getApplicationContext(), userPushService);
        startService();
    }
    private Class userPushService = NysoPushService.class;
    private void startService() {
        PushManager.getInstance().registerPushIntentService(this.getApplicationContext(), NysoIntentService.class);
        // With either flag, HomeActivity is started; otherwise RESULT_OK is handed back to the
        // caller. In both cases this screen is closed afterwards.
        if (isGoHome || isLogOff) {
            BBCUtil.start(this, new Intent(this, HomeActivity.class));
        } else {
            BBCUtil.exitResult(this, null, Activity.RESULT_OK);
        }
        BBCUtil.exit(this);
    }
    @Override
    public void registerSuccess() {

    }
}
