/*
 * Checks whether the account may be closed, and unlocks the next step only when the server reports
 * no blocking condition. onCreate looks up the views, starts with the next button disabled and
 * requests the cancel info. The response sets three status lines and the button state. The same
 * check runs again whenever showWebviewLoading is invoked, after the base behaviour.
 */
package com.ellanor.supply.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ellanor.supply.R;
import com.ellanor.supply.model.dao.CheckCanLogoff;
import com.ellanor.supply.util.BBCUtil;
import com.ellanor.supply.util.Constants;
import com.ellanor.supply.util.JsonParseUtil;
import com.ellanor.supply.util.MyActivityManager;
import com.ellanor.supply.util.ToastUtil;
import com.ellanor.supply.util.http.HttpCallback;
import com.ellanor.supply.util.http.HttpU;

import okhttp3.Request;

/**
 * 注销账户-step1：检查是否满足注销条件（无未完成订单、无未完成售后、无违规记录），都满足才能下一步
 */
public class LogOffStep1Activity extends BaseActivity implements View.OnClickListener {

    private TextView tvOrder;
    private TextView tvRefund;
    private TextView tvViolation;
    private Button btnNext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyActivityManager.getInstance().pushOneActivity(this);
        setContentView(R.layout.activity_log_off_step1);

        ((TextView) findViewById(R.id.tv_title)).setText("注销账户");
        tvOrder = (TextView) findViewById(R.id.tv_logoff_order);
        tvRefund = (TextView) findViewById(R.id.tv_logoff_refund);
        tvViolation = (TextView) findViewById(R.id.tv_logoff_violation);
        btnNext = (Button) findViewById(R.id.btn_next);
        // Stays disabled until a successful response clears all three flags, so a failed request
        // or a parse error keeps the user on this step.
        btnNext.setEnabled(false);
        findViewById(R.id.ll_back).setOnClickListener(this);
        btnNext.setOnClickListener(this);

        checkCanLogoff();
    }

    private void checkCanLogoff() {
        HttpU.getInstance().post(this, Constants.HOST + "/member/logout/getCancelInfo", null, this, new HttpCallback() {
            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
                showWaitDialog();
            }

            @Override
            public void onAfter() {
                super.onAfter();
                dismissWaitDialog();
            }

            @Override
            public void onResponse(String response) {
                try {
                    if (JsonParseUtil.isSuccessResponse(response)) {
                        // The result object is pulled out with getResultJson and then parsed into
                        // CheckCanLogoff.
                        CheckCanLogoff check = JsonParseUtil.parseCheckLogoff(JsonParseUtil.getResultJson(response));
                        tvOrder.setText(check.isIfHaveOrder() ? "有未完成的订单" : "无未完成的订单");
                        tvRefund.setText(check.isIfHaveRefundOrder() ? "有未完成的售后单" : "无未完成的售后单");
                        tvViolation.setText(check.isIfHaveViolationRecord() ? "有违规记录" : "无违规记录");
                        // All three flags must be false. For example, no open order and no open
                        // refund but a violation record still leaves the button disabled.
                        btnNext.setEnabled(!check.isIfHaveOrder() && !check.isIfHaveRefundOrder()
                                && !check.isIfHaveViolationRecord());
                    } else {
                        ToastUtil.show(LogOffStep1Activity.this, JsonParseUtil.getMsgValue(response));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void showWebviewLoading() {
        super.showWebviewLoading();
        // Runs the check again after the base class handles showWebviewLoading, which refreshes
        // the status lines and the button state.
        checkCanLogoff();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                exitActivity();
                break;
            case R.id.btn_next:
                // Reachable only while the button is enabled, which requires a passing check.
                BBCUtil.start(this, new Intent(this, LogOffStep2Activity.class));
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the requests tagged with this activity, pairing with the post in checkCanLogoff.
        HttpU.getInstance().cancelTag(this);
    }
}
