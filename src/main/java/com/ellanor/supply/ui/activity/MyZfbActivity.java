/*
 * Shows the Alipay name and account from the "income" extra, and from the OK button opens
 * SafetyCheckActivity with type "1" to start changing the binding.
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

public class MyZfbActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_real_name)
    TextView tvRealName;
    @BindView(R.id.tv_zhifubao)
    TextView tvZhifubao;

    private UserAccountIncome income;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here lets MyWxZfbActivity.bindingZFB close this screen through
        // MyActivityManager once a new account is bound.
        MyActivityManager.getInstance().pushOneActivity(this);
        setContentView(R.layout.activity_my_zfb);
        setStatusBar(1);

        tvTitle.setText("我的支付宝");
        // The caller must pass a UserAccountIncome under "income"; a missing extra fails on the
        // lines that read from it.
        income = (UserAccountIncome) getIntent().getExtras().get("income");
        tvRealName.setText(income.getAliName());
        tvZhifubao.setText(income.getAliAccount());
    }

    @OnClick({R.id.btn_ok, R.id.ll_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                exitActivity();
                break;
            case R.id.btn_ok:
                // Type "1" selects the Alipay case in SafetyCheckActivity; the WeChat change flow
                // passes "2".
                Intent intent = new Intent();
                intent.setClass(MyZfbActivity.this, SafetyCheckActivity.class);
                intent.putExtra("type", "1");
                BBCUtil.start(this, intent);
                break;
        }
    }
}
