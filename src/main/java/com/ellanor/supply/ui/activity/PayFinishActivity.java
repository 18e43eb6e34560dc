/*
 * Shows the payment result and a list of related products below it. The type extra chooses the
 * header: "1" shows success with a continue-shopping button that goes home, and any other value
 * shows failure with a pay-again button that goes back. Page 1 of products loads on start and on
 * showWebviewLoading. Message 2 on the handler, which is also given to the adapter, loads the next
 * page. page and condition are shared state that every request reads.
 */
package com.ellanor.supply.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ellanor.supply.R;
import com.ellanor.supply.model.dao.GoodsStandard;
import com.ellanor.supply.ui.adapter.RelationProductAdapter;
import com.ellanor.supply.util.BBCUtil;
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
 * 支付完成画面
 */
public class PayFinishActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.lv_products)
    ListView lvProducts;
    @BindView(R.id.view_top_line)
    View view_top_line;
    private View headView;
    private ImageView ivStatus;
    private TextView tvLookOrder;
    private TextView tvPayGohome;
    private TextView tvTip1;
    private TextView tvTip2;
    /**
     * "1" means success; anything else, including null, takes the failure path in onCreate.
     */
    private String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyActivityManager.getInstance().pushOneActivity(this);
        setContentView(R.layout.activity_pay_finish);
        view_top_line.setVisibility(View.GONE);
        tvTitle.setText("支付结果");
        type = getIntent().getStringExtra("type");
        // The header is inflated without a parent and added to the list, so it scrolls with the
        // products.
        headView = LayoutInflater.from(this).inflate(R.layout.head_pay_finish, null);
        tvLookOrder = (TextView) headView.findViewById(R.id.look_order);
        tvPayGohome = (TextView) headView.findViewById(R.id.pay_gohome);
        tvTip1 = (TextView) headView.findViewById(R.id.tv_pay_finish_tip);
        tvTip2 = (TextView) headView.findViewById(R.id.tv_pay_finish_tip2);
        ivStatus = (ImageView) headView.findViewById(R.id.iv_pay_finish);
        // "1".equals keeps a null extra on the failure path instead of throwing.
        if ("1".equals(type)) {
            ivStatus.setImageResource(R.mipmap.pay_success);
            tvTip1.setText("您已成功支付订单");
            tvTip2.setText("宝贝正在朝你飞去，请耐心等待");
            tvPayGohome.setText("继续购物");
            tvPayGohome.setOnClickListener(btnClick1);
        } else {
            ivStatus.setImageResource(R.mipmap.pay_failure);
            tvTip1.setText("您放弃了支付订单");
            tvPayGohome.setText("重新付款");
            tvPayGohome.setOnClickListener(btnClick2);
        }
        tvLookOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens home with type "2" and finishes every activity tracked by
                // MyActivityManager, so back cannot return to payment.
                Intent intent = new Intent(PayFinishActivity.this, HomeActivity.class);
				intent.putExtra("type","2");
                BBCUtil.start(PayFinishActivity.this, intent);
                MyActivityManager.getInstance().finishAllActivity();
            }
        });
        // The header is added before setAdapter; the adapter starts with null products until the
        // first response fills it.
        lvProducts.addHeaderView(headView);
        adapter = new RelationProductAdapter(null, this,handler);
        lvProducts.setAdapter(adapter);
        // Fixed query values sent with every page request; only page changes between calls.
        condition.put("sort", "xl");
        condition.put("order", "2");
        condition.put("pageSize", 20);
        // Only this first load shows the wait dialog, but every load dismisses it in onAfter.
        showWaitDialog();
        initRelationProductList();
    }

    private View.OnClickListener btnClick1 = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(PayFinishActivity.this, HomeActivity.class);
            BBCUtil.start(PayFinishActivity.this, intent);
            MyActivityManager.getInstance().finishAllActivity();
        }
    };
    private View.OnClickListener btnClick2 = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            PayFinishActivity.this.exitActivity();
        }
    };

    @OnClick(R.id.ll_back)
    public void onClick() {
        exitActivity();
    }

    /**
     * Query shared by all requests; page is rewritten before each post.
     */
    private Map<String, Object> condition = new HashMap<String, Object>();
    RelationProductAdapter adapter;
    /**
     * Current page number: 1 replaces the list, and higher pages append to it.
     */
    private Integer page;

    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 2:
                    loadRelationProductList();
                    break;
            }
        }
    };

    /**
     * Reloads from page 1, which replaces the whole list.
     */
    @Override
    public void showWebviewLoading() {
        super.showWebviewLoading();
        initRelationProductList();
    }

    private void initRelationProductList() {
        page = 1;
        condition.put("page", page);
        getRelationProductList();
    }

    /**
     * Posts the shared condition and reads result.list. On page 1 a null list becomes empty, so
     * the adapter is cleared; later pages are appended. A failed response shows the server
     * message, and a parse error is only logged.
     */
    private void getRelationProductList() {

        String url = Constants.HOST + "/member/solr/getData.shtml";
        HttpCallback httpBack = new HttpCallback() {

            @Override
            public void onResponse(String response) {
                try {
                    if (JsonParseUtil.isSuccessResponse(response)) {
                        Map<String, Object> map = JsonParseUtil.parseMapValue(response, "result");
                        List<GoodsStandard> prodList = JsonParseUtil.parseProductList3(map.get("list").toString());
                        if (page == 1) {
                            if (prodList == null) {
                                prodList = new ArrayList<GoodsStandard>();
                            }
                            adapter.setProducts(prodList);
                        } else {
                            if (adapter != null) {
                                adapter.addProductList(prodList);
                            }
                        }
                    } else {
                        ToastUtil.show(PayFinishActivity.this, JsonParseUtil.getMsgValue(response));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onAfter() {
                super.onAfter();
                dismissWaitDialog();
            }

        };

        HttpU.getInstance().post(this, url, condition, this, httpBack);
    }

    /**
     * Advances page before posting, for example from 1 to 2, so the response is appended instead
     * of replacing the list.
     */
    private void loadRelationProductList() {
        page++;
        condition.put("page", page);
        getRelationProductList();
    }
}
