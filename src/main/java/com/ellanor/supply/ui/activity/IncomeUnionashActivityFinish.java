/*
 * Shows a finished withdrawal: it reads the amount, channel type and income sent by
 * IncomeUnionashActivity, prints the amount with a ¥ prefix, and names the channel with its
 * account. Back and the done button both broadcast "UPDATE_WX_ZFB" and then close the screen.
 */
package com.ellanor.supply.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ellanor.supply.R;
import com.ellanor.supply.model.dao.UserAccountIncome;
import com.ellanor.supply.util.BBCUtil;
import com.ellanor.supply.util.MyActivityManager;

/**
 *    提现完成
 */
public class IncomeUnionashActivityFinish extends BaseActivity{

    private UserAccountIncome income;
    private Integer type ;
    private Double money;
    @BindView(R.id.tv_title)
    TextView tvTitle;//标题
    @BindView(R.id.tv_get_money)
    TextView tvGetMoney;
    @BindView(R.id.tv_get_way)
    TextView tvGetWay;
    @BindView(R.id.tv_get_account)
    TextView tvGetAccount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyActivityManager.getInstance().pushOneActivity(this);
        setContentView(R.layout.activity_income_unionash_finish);
        setStatusBar(1);
        tvTitle.setText("提现");
        // A missing "money" extra defaults to 0, which is shown as a formatted zero.
        money = getIntent().getDoubleExtra("money",0);
        income = (UserAccountIncome)getIntent().getExtras().get("income");
        type = getIntent().getIntExtra("type",0);

        // Type 0 clears the account line, while 1 and 2 show the Alipay account or the WeChat
        // nickname. Any other value leaves both views as laid out.
        switch (type){
            case 0:
                tvGetAccount.setText("");
                tvGetWay.setText("账户余额");
                break;
            case 1:
                tvGetAccount.setText(income.getAliAccount());
                tvGetWay.setText("支付宝");
                break;
            case 2:
                tvGetAccount.setText(income.getWxNick());
                tvGetWay.setText("微信");
                break;
        }
        tvGetMoney.setText("¥" + BBCUtil.getTaxFormat(money));

    }

    @OnClick({R.id.ll_back,R.id.btn_submit})
    public void onClick(View v){
        switch (v.getId()){
            // Back falls through to the done case, so both send the same broadcast before exiting.
            case R.id.ll_back: // 返回
            case R.id.btn_submit: // 完成
                Intent intent = new Intent("UPDATE_WX_ZFB");
                sendBroadcast(intent);
                exitActivity();
                break;
        }

    }

}
