/*
 * Shows the member's withdrawable balance and bound WeChat and Alipay accounts, and routes taps to
 * withdrawal, bill history, help and account binding screens. onCreate registers a broadcast
 * receiver and loads the income record. Every successful load replaces the shared income field and
 * redraws the three values. The receiver runs the same load again whenever an "UPDATE_WX_ZFB"
 * broadcast arrives, so other screens can refresh this one by sending that action. The navigation
 * handlers read income and do nothing until the first load has succeeded.
 */
package com.ellanor.supply.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ellanor.supply.R;
import com.ellanor.supply.model.dao.UserAccountIncome;
import com.ellanor.supply.util.BBCUtil;
import com.ellanor.supply.util.Constants;
import com.ellanor.supply.util.JsonParseUtil;
import com.ellanor.supply.util.MyActivityManager;
import com.ellanor.supply.util.ToastUtil;
import com.ellanor.supply.util.http.HttpCallback;
import com.ellanor.supply.util.http.HttpU;

import okhttp3.Request;

/**
 * 我的收入：可提现金额，提现、收支明细、绑定微信 / 支付宝的入口
 */
public class IncomeActivity extends BaseActivity {

    @BindView(R.id.tv_head_basetitle)
    TextView tv_head_basetitle;
    @BindView(R.id.iv_head_baseright)
    ImageView iv_head_baseright;
    @BindView(R.id.tv_amount)
    TextView tvAmount;
    @BindView(R.id.tv_income_tixian)
    TextView tvIncomeTixian;
    @BindView(R.id.tv_mine_listvalue)
    TextView tv_mine_listvalue;
    @BindView(R.id.tv_mine_wx)
    TextView tvMineWx;
    @BindView(R.id.tv_mine_zfb)
    TextView tvMineZfb;

    /**
     * Last income record from the server; it is null until the first successful load, and the
     * handlers below check for that before using it.
     */
    private UserAccountIncome income;

    /**
     * 提现完成或绑定微信 / 支付宝后刷新收入信息
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            getIncomeInfo();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyActivityManager.getInstance().pushOneActivity(this);
        setContentView(R.layout.activity_income);
        setStatusBar(1);
        tv_head_basetitle.setText("我的收入");
        tvIncomeTixian.setText("提现");
        tv_mine_listvalue.setText("");
        // Registered before the first load starts, so a broadcast that arrives during that load
        // still triggers another reload.
        registerReceiver(receiver, new IntentFilter("UPDATE_WX_ZFB"));
        getIncomeInfo();
    }

    private void getIncomeInfo() {
        // Posts with no parameters, and a wait dialog covers the request from onBefore to onAfter.
        // On success the parsed record replaces income and is drawn. On a failure response the
        // server message is toasted and income keeps its previous value. Parse exceptions are only
        // logged.
        HttpU.getInstance().post(this, Constants.HOST + "/member/income/incomeInfo.shtml", null, this, new HttpCallback() {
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
                        income = JsonParseUtil.parseUserAccountIncome(response);
                        showIncome();
                    } else {
                        ToastUtil.show(IncomeActivity.this, JsonParseUtil.getMsgValue(response));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void showIncome() {
        // The balance is formatted with BBCUtil.getTaxFormat before display; an empty WeChat
        // nickname or Alipay account shows "未绑定" instead.
        tvAmount.setText(BBCUtil.getTaxFormat(income.getCurrentBalance()));
        tvMineWx.setText(BBCUtil.isEmpty(income.getWxNick()) ? "未绑定" : income.getWxNick());
        tvMineZfb.setText(BBCUtil.isEmpty(income.getAliAccount()) ? "未绑定" : income.getAliAccount());
    }

    /**
     * 收入说明
     */
    @OnClick(R.id.iv_head_baseright)
    public void goHelp() {
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("url", Constants.HOST + "/html/help1/income-help.html");
        intent.putExtra("title", "收入说明");
        BBCUtil.start(this, intent);
    }

    /**
     * 提现
     */
    @OnClick({R.id.ll_mine_info, R.id.iv_right_arrow})
    public void goCash() {
        // Taps before the first successful load are ignored, because the withdrawal screen is
        // handed the income record.
        if (income == null) {
            return;
        }
        Intent intent = new Intent(this, IncomeUnionashActivity.class);
        intent.putExtra("income", income);
        BBCUtil.start(this, intent);
    }

    /**
     * 收支明细
     */
    @OnClick(R.id.rl_income_detail)
    public void goIncomeDetail() {
        BBCUtil.start(this, new Intent(this, IncomeBillActivity.class));
    }

    /**
     * 我的微信：未绑定时先做安全校验再绑定，已绑定时查看 / 更换
     */
    @OnClick(R.id.rl_my_wx)
    public void goWx() {
        if (income == null) {
            return;
        }
        Intent intent = new Intent();
        // An empty WeChat nickname counts as unbound, so the safety check screen opens with type
        // "2"; otherwise MyWxZfbActivity opens with type "3" and the current record.
        if (BBCUtil.isEmpty(income.getWxNick())) {
            intent.setClass(this, SafetyCheckActivity.class);
            intent.putExtra("type", "2");
        } else {
            intent.setClass(this, MyWxZfbActivity.class);
            intent.putExtra("type", "3");
            intent.putExtra("income", income);
        }
        BBCUtil.start(this, intent);
    }

    /**
     * 我的支付宝：未绑定时先做安全校验再绑定，已绑定时查看 / 更换
     */
    @OnClick(R.id.rl_my_zfb)
    public void goZfb() {
        if (income == null) {
            return;
        }
        Intent intent = new Intent();
        // Same test on the Alipay account: the safety check opens with type "1" when it is empty,
        // otherwise MyZfbActivity opens with the record and no type extra.
        if (BBCUtil.isEmpty(income.getAliAccount())) {
            intent.setClass(this, SafetyCheckActivity.class);
            intent.putExtra("type", "1");
        } else {
            intent.setClass(this, MyZfbActivity.class);
            intent.putExtra("income", income);
        }
        BBCUtil.start(this, intent);
    }

    @OnClick(R.id.ll_head_baseback)
    public void goBack() {
        exitActivity();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in onCreate, then cancels the requests tagged with this
        // activity.
        unregisterReceiver(receiver);
        HttpU.getInstance().cancelTag(this);
    }
}
