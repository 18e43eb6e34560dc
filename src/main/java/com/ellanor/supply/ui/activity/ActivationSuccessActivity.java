/*
 * Shows the activation success screen with one listener shared by the back arrow and the home
 * button, both ending in exitActivity.
 */
package com.ellanor.supply.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ellanor.supply.R;
import com.ellanor.supply.util.BBCUtil;
import com.ellanor.supply.util.MyActivityManager;

/**
 * 云店开通成功（激活商品支付成功后）；离开时回到首页，不再回到已支付的结算页
 */
public class ActivationSuccessActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyActivityManager.getInstance().pushOneActivity(this);
        setContentView(R.layout.activity_activation_success);

        ((TextView) findViewById(R.id.tv_title)).setText("开通成功");
        View.OnClickListener goHome = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitActivity();
            }
        };
        findViewById(R.id.ll_back).setOnClickListener(goHome);
        findViewById(R.id.btn_go_home).setOnClickListener(goHome);
    }

    @Override
    public void exitActivity() {
        // Home is started before anything is finished, so the task still has a screen to show once
        // every activity registered with MyActivityManager, this one included, is closed.
        BBCUtil.start(this, new Intent(this, HomeActivity.class));
        MyActivityManager.getInstance().finishAllActivity();
    }
}
