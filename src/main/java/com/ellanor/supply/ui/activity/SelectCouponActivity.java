/*
 * Shows the coupon list received in the couponList extra; the back control only exits, while the
 * not-use control unchecks every coupon and returns the list with a null coupon to the caller.
 */
package com.ellanor.supply.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ellanor.supply.R;
import com.ellanor.supply.model.dao.Coupon;
import com.ellanor.supply.ui.adapter.SelectCouponAdapter;
import com.ellanor.supply.util.BBCUtil;
import com.ellanor.supply.util.MyActivityManager;

import java.io.Serializable;
import java.util.List;

public class SelectCouponActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.lv_coupon)
    ListView lvCoupon;

    private List<Coupon> couponList;
    private SelectCouponAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyActivityManager.getInstance().pushOneActivity(this);
        setContentView(R.layout.activity_select_coupon);
        setStatusBar(1);
        tvTitle.setText("选择优惠券");
        // The extra must be a serialized List<Coupon>; the unchecked cast is not verified here.
        couponList = (List<Coupon>) getIntent().getSerializableExtra("couponList");
        adapter = new SelectCouponAdapter(this,couponList,0);
        lvCoupon.setAdapter(adapter);
    }

    @OnClick({R.id.ll_back, R.id.tv_not_use})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                exitActivity();
                break;
            case R.id.tv_not_use:
                // Every coupon is unchecked, so the returned list carries no selection alongside
                // the null coupon.
                for(Coupon coupon : couponList){
                    coupon.setCheck(false);
                }
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("couponList", (Serializable) couponList);
                bundle.putSerializable("coupon",null);
                intent.putExtras(bundle);
                // The caller can tell this choice apart by the null coupon extra and the 200
                // passed here.
                BBCUtil.exitResult(SelectCouponActivity.this,intent, 200);
                break;
        }
    }
}
