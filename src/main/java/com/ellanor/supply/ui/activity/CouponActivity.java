/*
 * Sets up the coupon screen, a four-tab layout in which each tab is its own CouponFragment. A
 * "type" argument tells each fragment which list to show. The tab titles are claimable, unused,
 * used and expired, matched by position to fragments 0 to 3. The title bar's right-hand text opens
 * a help page in WebViewActivity.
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
import com.ellanor.supply.ui.fragment.CouponFragment;
import com.ellanor.supply.util.BBCUtil;
import com.ellanor.supply.util.Constants;
import com.ellanor.supply.util.MyActivityManager;

public class CouponActivity extends BaseFragmentActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_common_right)
    TextView tvCommonRight;
    @BindView(R.id.ct_layout)
    CustomeTablayout customeTablayout;

    private CouponFragment[] fragments;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyActivityManager.getInstance().pushOneActivity(this);
        setContentView(R.layout.activity_coupon);
        tvTitle.setText("优惠券");
        setStatusBar(1);
        // By index, the type values are 6, 0, 1 and 2, in the same order as the titles passed to
        // init.
        fragments = new CouponFragment[4];
        fragments[0] = new CouponFragment();
        Bundle bundle0 = new Bundle();
        bundle0.putInt("type", 6);
        fragments[0].setArguments(bundle0);
        fragments[1] = new CouponFragment();
        Bundle bundle1 = new Bundle();
        bundle1.putInt("type", 0);
        fragments[1].setArguments(bundle1);
        fragments[2] = new CouponFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putInt("type", 1);
        fragments[2].setArguments(bundle2);
        fragments[3] = new CouponFragment();
        Bundle bundle3 = new Bundle();
        bundle3.putInt("type", 2);
        fragments[3].setArguments(bundle3);
        tvCommonRight.setText("说明");
        tvCommonRight.setVisibility(View.VISIBLE);
        // Each title is paired with the fragment at the same index, so reordering one array
        // without the other mislabels the tabs.
        customeTablayout.init(1,fragments,new String[]{"可领取","未使用","已使用","已过期"},getSupportFragmentManager());
        customeTablayout.reflex(this);
        // Index 0 is the claimable tab, whose fragment has type 6.
        customeTablayout.select(0);

    }

    @OnClick({R.id.ll_back, R.id.tv_common_right})
    public void onClick(View view) {
        switch(view.getId()) {
            case R.id.ll_back:
                exitActivity();
                break;
            case R.id.tv_common_right:
                Intent intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("title", "优惠券说明");
                // The help URL is built on Constants.HOST, so it follows whichever server the app
                // is pointed at.
                intent.putExtra("url", Constants.HOST + "/html/help1/coupon.html");
                BBCUtil.start(this, intent);
                break;
        }
    }
}
