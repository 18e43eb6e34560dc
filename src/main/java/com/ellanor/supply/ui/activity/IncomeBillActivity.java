/*
 * Shows the account's income and expense records as four tabs, one IncomeFragment per tab. Each
 * fragment is built with its tab index, so index and title order must match.
 */
package com.ellanor.supply.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenmevik.mytablayout.CustomeTablayout;
import com.ellanor.supply.R;
import com.ellanor.supply.ui.fragment.IncomeFragment;
import com.ellanor.supply.util.MyActivityManager;

/***
 * 收支明细
 */
public class IncomeBillActivity extends BaseFragmentActivity {

    @BindView(R.id.ct_layout)
    CustomeTablayout customeTablayout;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    private IncomeFragment[] fragments;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers the activity with the shared activity manager.
        MyActivityManager.getInstance().pushOneActivity(this);
        setContentView(R.layout.activity_income_bill);
        setStatusBar(1);
        initView();
    }

    public void initView(){
        tvTitle.setText("收支明细");

        // The array size fixes the tab count and must equal the number of titles passed below.
        fragments = new IncomeFragment[4];

        for (int i = 0; i < fragments.length; i++) {
            // Index i selects the list kind: 0 all, 1 income, 2 withdrawal, 3 freeze/unfreeze, in
            // the same order as the titles.
            fragments[i] = IncomeFragment.newInstance(i);
        }
        customeTablayout.init(1,fragments,new String[]{"全部","收入","提现","冻结/解冻"},getSupportFragmentManager());
        customeTablayout.reflex(this);
        // Opens the first tab, the full list.
        customeTablayout.select(0);
    }

    @OnClick({R.id.ll_back})
    public void goBack(){
        exitActivity();
    }

}
