/*
 * Shows a paged list of the goods that the coupon passed in the launching intent applies to.
 * onCreate reads the coupon, puts its id, its use occasion and a page size of 20 into the shared
 * condition map, adds a header describing the coupon and loads page 1. Each request posts the
 * whole map. Page 1 replaces the adapter and later pages are appended to it. Later pages are
 * requested through the handler, and onResume reloads from page 1 when the global refresh value
 * has changed.
 */
package com.ellanor.supply.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ellanor.supply.FarmApplication;
import com.ellanor.supply.R;
import com.ellanor.supply.model.dao.Coupon;
import com.ellanor.supply.model.dao.GoodsStandard;
import com.ellanor.supply.ui.adapter.CommonProductAdapter;
import com.ellanor.supply.util.Constants;
import com.ellanor.supply.util.JsonParseUtil;
import com.ellanor.supply.util.MyActivityManager;
import com.ellanor.supply.util.ToastUtil;
import com.ellanor.supply.util.http.HttpCallback;
import com.ellanor.supply.util.http.HttpU;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 优惠券适用商品列表
 */
public class CouponProductListActivity extends BaseActivity {

    @BindView(R.id.no_result)
    LinearLayout llNoResult;
    @BindView(R.id.tv_no_data)
    TextView tvNodata;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.lv_product)
    ListView lvProduct;

    @BindView(R.id.iv_back_to_top)
    ImageView ivBackToTop;
    /**
     * Header and footer are inflated once in onCreate. The footer is attached only to mark the end
     * of the data, and a count check keeps it from being added twice.
     */
    private View headView;
    private View footView;
    private TextView tvCouponDesc;


    /**
     * Copy of FarmApplication.NeedRefreshTime taken at creation or at the last reload; onResume
     * compares it with the live value.
     */
    private long needRefreshTime;

    /**
     * Page number of the last request, starting at 1. It is raised before each load-more request
     * and reset to 1 by initCouponProductList.
     */
    private int page =1;

    private CommonProductAdapter adapter;

    private Coupon coupon;


    /**
     * Parameters for every request: couponId, useOccasion and pageSize are set once in onCreate,
     * and page is overwritten before each call.
     */
    Map<String, Object> condition = new HashMap<>();

    /**
     * A message with what 2 requests the next page. This handler is handed to the adapter built
     * for page 1, and other codes are ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 2:
                    loadCouponProductList();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        needRefreshTime = FarmApplication.NeedRefreshTime;
        MyActivityManager.getInstance().pushOneActivity(this);
        setContentView(R.layout.activity_coupon_product_list);
        tvTitle.setText("优惠券专场");

        Bundle bundle = getIntent().getExtras();
        // The intent must carry a "coupon" extra; without it the lines below throw a
        // NullPointerException.
        coupon = (Coupon)bundle.get("coupon");

        condition.put("couponId", coupon.getCouponId());
        condition.put("useOccasion", coupon.getUseOccasion());
        // Must match the 20 in the footer check in getCouponProductList, which treats a shorter
        // page as the last one.
        condition.put("pageSize",20);

        headView = LayoutInflater.from(this).inflate(R.layout.head_coupon_product_list,null);
        tvCouponDesc = headView.findViewById(R.id.tv_coupon_desc);
        tvCouponDesc.setText("以下商品适用"+ coupon.getCouponName() +"优惠券");
        // Added before the response callback sets the adapter, since ListView has long required
        // headers to be added before setAdapter.
        lvProduct.addHeaderView(headView);
        footView = LayoutInflater.from(this).inflate(R.layout.child_common_foot, null);
        initCouponProductList();
    }

    @Override
    public void showWebviewLoading() {
        initCouponProductList();
    }


    /**
     * Restarts paging: shows the wait dialog, sets page to 1 and sends the request, so the
     * response replaces the adapter.
     */
    private void initCouponProductList() {
        showWaitDialog();
        page = 1;
        condition.put("page",page);
        getCouponProductList();
    }

    /**
     * Requests the next page without a wait dialog. For example, after pages 1 and 2 the page
     * becomes 3, and its items are appended.
     */
    private void loadCouponProductList() {
        page++;
        condition.put("page", page);
        getCouponProductList();
    }



    private void getCouponProductList() {
        HttpU.getInstance().post(this,Constants.HOST + "/member/goods/searchGoodsByPageSeven.shtml", condition,this, new HttpCallback() {
            @Override
            public void onAfter() {
                super.onAfter();
                dismissWaitDialog();
            }
            @Override
            public void onResponse(String response) {
                try {
                    if(JsonParseUtil.isSuccessResponse(response)){
                        Map map = JsonParseUtil.parseMapValue(response,"result");
                        if(map.get("list") != null){
                            List<GoodsStandard> list = JsonParseUtil.parseProductList3(map.get("list").toString());

                            if(page == 1){
                                // Removes a footer left by an earlier end of list, so the reloaded
                                // list starts without it.
                                lvProduct.removeFooterView(footView);
                                if (list == null) {
                                    list = new ArrayList<>();
                                }
                                // An empty first page leaves the adapter as it was and only shows
                                // the no-result view.
                                if (list.size() > 0) {
                                    adapter = new CommonProductAdapter(list, CouponProductListActivity.this, handler);
                                    lvProduct.setAdapter(adapter);
                                    llNoResult.setVisibility(View.GONE);
                                }else{
                                    llNoResult.setVisibility(View.VISIBLE);
                                }
                            }else{
                                if (adapter != null) {
                                    adapter.addProductList(list);
                                    // A later page with fewer than 20 items, or none, marks the
                                    // end. For example, page 3 with 12 items appends them and adds
                                    // the footer once.
                                    if ((list == null || list.size() < 20) && lvProduct.getFooterViewsCount() == 0) {
                                        lvProduct.addFooterView(footView);
                                    }
                                }
                            }
                        }else{
                            // When the result has no list, the footer is shown as the end marker,
                            // whatever the page.
                            if (lvProduct.getFooterViewsCount() == 0) {
                                lvProduct.addFooterView(footView);
                            }
                        }
                    }else{
                        ToastUtil.show(CouponProductListActivity.this, JsonParseUtil.getMsgValue(response));
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    tvNodata.setText("暂无数据");
                    llNoResult.setVisibility(View.VISIBLE);
                }

            }
        });
    }
    @OnClick({R.id.ll_back, R.id.iv_back_to_top})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.ll_back:
                exitActivity();
                break;
            case R.id.iv_back_to_top:
                // The smooth scroll lasts 300 ms, and setSelection(0) after the same delay pins
                // the list exactly to the top.
                lvProduct.smoothScrollToPositionFromTop(0,0,300);
                // 延时指定时间后执行代码
                lvProduct.postDelayed(new Runnable () {
                    @Override
                    public void run () {
                        lvProduct.setSelection(0);
                    }
                }, 300);
                break;
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // The new value is stored before reloading, so the next resume does not reload again.
        if (needRefreshTime != FarmApplication.NeedRefreshTime) {
            needRefreshTime = FarmApplication.NeedRefreshTime;
            initCouponProductList();
        }
    }
}
