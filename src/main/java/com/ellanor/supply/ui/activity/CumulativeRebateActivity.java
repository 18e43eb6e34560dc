/*
 * Shows accumulated rebates in two tabs. Each tab is a CumulativeRebateFragment whose "type"
 * argument selects its data: 1 for the first tab ("进行中") and 2 for the second ("已结束"). The tab
 * layout receives both fragments with their titles, and the first tab is selected at start. The
 * right-hand title text opens the rebate explanation page in WebViewActivity, and the back area
 * closes the screen.
 */
package com.ellanor.supply.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenmevik.mytablayout.CustomeTablayout;
import com.ellanor.supply.R;
import com.ellanor.supply.ui.fragment.CumulativeRebateFragment;
import com.ellanor.supply.util.BBCUtil;
import com.ellanor.supply.util.Constants;
import com.ellanor.supply.util.MyActivityManager;

/**
 * 累计返利
 */
public class CumulativeRebateActivity extends BaseFragmentActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_common_right)
    TextView tvCommonRight;
    @BindView(R.id.ct_layout)
    CustomeTablayout customeTablayout;

    private CumulativeRebateFragment[] fragments;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyActivityManager.getInstance().pushOneActivity(this);
        setContentView(R.layout.activity_cumulative_rebate);
        setStatusBar(1);
        tvTitle.setText("累计返利");
        // Array order sets tab order: index 0 goes with the first title and type 1, and index 1
        // with the second title and type 2.
        fragments = new CumulativeRebateFragment[2];
        fragments[0] = new CumulativeRebateFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", 1);
        fragments[0].setArguments(bundle);
        fragments[1] = new CumulativeRebateFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putInt("type", 2);
        fragments[1].setArguments(bundle2);
        tvCommonRight.setText("说明");
        tvCommonRight.setVisibility(View.VISIBLE);
        // Fragments and titles must be given to the tab layout before select; select(0) opens the
        // first tab.
        customeTablayout.init(1, fragments, new String[]{"进行中", "已结束"}, getSupportFragmentManager());
        customeTablayout.reflex(this);
        customeTablayout.select(0);
    }

    @OnClick({R.id.ll_back, R.id.tv_common_right})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.ll_back:
                exitActivity();
                break;
            case R.id.tv_common_right:
                // The help page is loaded from the configured host with a fixed title and is
                // started through BBCUtil.start.
                Intent intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("title","返利说明");
                intent.putExtra("url", Constants.HOST+"/html/help1/rebate.html");
                BBCUtil.start(this, intent);
                break;
        }
    }
}
