/*
 * Lets the user pick where a withdrawal is paid. It reads the income record and the current type
 * from the intent, ticks the matching row among the three check images and fills the two account
 * labels. Tapping a row returns that type through select. Rows 1 and 2 return only when the
 * matching account field on the income record is non-empty; otherwise a toast asks the user to
 * bind an account first. Both the labels and the click checks read the income extra, so it must be
 * present.
 */
package com.ellanor.supply.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellanor.supply.R;
import com.ellanor.supply.model.dao.UserAccountIncome;
import com.ellanor.supply.util.BBCUtil;
import com.ellanor.supply.util.MyActivityManager;
import com.ellanor.supply.util.ToastUtil;

/**
 * 选择提现到账方式：0 账户余额，1 支付宝，2 微信；选中后以 "type" 返回（result 200）
 */
public class SelectPaywayActivity extends BaseActivity implements View.OnClickListener {

    private UserAccountIncome income;
    private ImageView[] checks;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyActivityManager.getInstance().pushOneActivity(this);
        setContentView(R.layout.activity_select_payway);
        setStatusBar(1);

        income = (UserAccountIncome) getIntent().getSerializableExtra("income");
        // Defaults to 0, so with no type extra the first check image (index 0) is ticked.
        int type = getIntent().getIntExtra("type", 0);

        ((TextView) findViewById(R.id.tv_title)).setText("选择到账方式");
        ((TextView) findViewById(R.id.tv_payway_zfb)).setText(
                BBCUtil.isEmpty(income.getAliAccount()) ? "未绑定" : income.getAliAccount());
        ((TextView) findViewById(R.id.tv_payway_wx)).setText(
                BBCUtil.isEmpty(income.getWxNick()) ? "未绑定" : income.getWxNick());
        // The array index is the type code: index 0 is the balance row, 1 the zfb row and 2 the wx
        // row, which matches the values select sends.
        checks = new ImageView[]{
                (ImageView) findViewById(R.id.iv_payway_balance),
                (ImageView) findViewById(R.id.iv_payway_zfb),
                (ImageView) findViewById(R.id.iv_payway_wx)};
        for (int i = 0; i < checks.length; i++) {
            // Exactly one image gets the checked icon when type is 0, 1 or 2; a type outside that
            // range leaves all three unchecked.
            checks[i].setImageResource(i == type ? R.mipmap.cart_product_check : R.mipmap.cart_product_uncheck);
        }
        findViewById(R.id.ll_back).setOnClickListener(this);
        findViewById(R.id.rl_payway_balance).setOnClickListener(this);
        findViewById(R.id.rl_payway_zfb).setOnClickListener(this);
        findViewById(R.id.rl_payway_wx).setOnClickListener(this);
    }

    private void select(int type) {
        Intent data = new Intent();
        data.putExtra("type", type);
        // Result code 200 carries the chosen type, and the caller reads it from the "type" extra
        // of data.
        BBCUtil.exitResult(this, data, 200);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                exitActivity();
                break;
            case R.id.rl_payway_balance:
                select(0);
                break;
            case R.id.rl_payway_zfb:
                if (BBCUtil.isEmpty(income.getAliAccount())) {
                    ToastUtil.show(this, "请先绑定支付宝账号");
                } else {
                    select(1);
                }
                break;
            case R.id.rl_payway_wx:
                if (BBCUtil.isEmpty(income.getWxNick())) {
                    ToastUtil.show(this, "请先绑定微信");
                } else {
                    select(2);
                }
                break;
        }
    }
}
