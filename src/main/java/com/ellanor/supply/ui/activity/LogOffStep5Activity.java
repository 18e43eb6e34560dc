/*
 * Final screen of the account-closing flow, reached after the server accepts the request. onCreate
 * hides the back area, stamps FarmApplication.NeedRefreshTime, and writes null over the stored
 * user name, invitation code, phone number, head image and cookie. It also sets isLogin to false
 * and calls initMenu. The customer-service library is logged out two seconds later. The back key
 * is swallowed, so btn_next, which opens LoginActivity, is the only way forward.
 */
package com.ellanor.supply.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ellanor.supply.FarmApplication;
import com.ellanor.supply.R;
import com.ellanor.supply.util.BBCUtil;
import com.ellanor.supply.util.MyActivityManager;
import com.ellanor.supply.util.PreferencesUtil;
import com.qiyukf.unicorn.api.Unicorn;

/**
 * 注销账户-step5
 */
public class LogOffStep5Activity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ll_back)
    LinearLayout llBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyActivityManager.getInstance().pushOneActivity(this);
        setContentView(R.layout.activity_log_off_step5);
        tvTitle.setText("注销账户");

        // Hiding the back area, together with onKeyDown, stops the user from returning into the
        // closing steps.
        llBack.setVisibility(View.GONE);

        FarmApplication.NeedRefreshTime = System.currentTimeMillis();

        FarmApplication.getInstance().getSpUtil();
        // Each stored user field is cleared by writing null under the same preferences_bbc file
        // that the earlier steps read from.
        PreferencesUtil.putString(LogOffStep5Activity.this, "preferences_bbc", "userName",null);
        FarmApplication.getInstance().getSpUtil();
        PreferencesUtil.putString(LogOffStep5Activity.this, "preferences_bbc", "userName2",null);
        FarmApplication.getInstance().getSpUtil();
        PreferencesUtil.putString(LogOffStep5Activity.this, "preferences_bbc", "invitationCode",null);
        FarmApplication.getInstance().getSpUtil();
        PreferencesUtil.putString(LogOffStep5Activity.this, "preferences_bbc", "phoneNumber",null);
        FarmApplication.getInstance().getSpUtil();
        PreferencesUtil.putString(LogOffStep5Activity.this, "preferences_bbc", "headImage",null);
        FarmApplication.getInstance().initMenu();

        FarmApplication.getInstance().getSpUtil();
        // Login state and the stored cookie are reset after the user fields.
        PreferencesUtil.putBoolean(this, "preferences_bbc", "isLogin", false);
        //清除cookie
        FarmApplication.getInstance().getSpUtil();
        PreferencesUtil.putString(this,"preferences_bbc","Cookie",null);

        // Unicorn.logout runs 2000 ms later on the main thread. The runnable is not removed in any
        // lifecycle callback, so it still runs if the screen closes first.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                //登出七鱼
                Unicorn.logout();
            }
        }, 2000);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key. Any other key goes to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // do nothing.
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @OnClick(R.id.btn_next)
    public void onViewClicked() {
        Intent intent = new Intent(this, LoginActivity.class);
        // LoginActivity receives isLogOff set to true.
        intent.putExtra("isLogOff", true);
        BBCUtil.start(this, intent);
    }
}
