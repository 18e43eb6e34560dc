/*
 * Shows one goods item's SKUs from the "product" extra in a ChangePriceAdapter. A price can be
 * typed per SKU, or copied into every row from the one-price box. Saving asks the adapter for the
 * changed prices, serialises that list with fastjson into the single "priceList" parameter and
 * posts it. The server's message is shown for every reply, and a success also closes the screen.
 * The edited prices live only in the adapter; the activity keeps no price state of its own.
 */
package com.ellanor.supply.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ellanor.supply.R;
import com.ellanor.supply.model.dao.GoodsStandard;
import com.ellanor.supply.ui.adapter.ChangePriceAdapter;
import com.ellanor.supply.util.BBCUtil;
import com.ellanor.supply.util.Constants;
import com.ellanor.supply.util.JsonParseUtil;
import com.ellanor.supply.util.MyActivityManager;
import com.ellanor.supply.util.ToastUtil;
import com.ellanor.supply.util.http.HttpCallback;
import com.ellanor.supply.util.http.HttpU;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

/**
 * description： 修改云店商品各规格的售价；保存成功返回 result 200
 */
public class ChangePriceActivity extends BaseActivity implements View.OnClickListener {

    private EditText etOnePrice;
    private ChangePriceAdapter changePriceAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyActivityManager.getInstance().pushOneActivity(this);
        setContentView(R.layout.activity_change_price);

        // The extra must be present: the title line and the SKU list both come from it.
        GoodsStandard product = (GoodsStandard) getIntent().getSerializableExtra("product");
        ((TextView) findViewById(R.id.tv_title)).setText("售价修改");
        ((TextView) findViewById(R.id.tv_change_name)).setText(product.getGoodsName());
        etOnePrice = (EditText) findViewById(R.id.et_one_price);
        findViewById(R.id.ll_back).setOnClickListener(this);
        findViewById(R.id.btn_one_price).setOnClickListener(this);
        findViewById(R.id.btn_change_save).setOnClickListener(this);

        changePriceAdapter = new ChangePriceAdapter(product.getSkuList(), this);
        ((ListView) findViewById(R.id.lv_change_price)).setAdapter(changePriceAdapter);
    }

    private void savePrice() {
        List<Map<String, Object>> priceList;
        try {
            // A NumberFormatException from the adapter means a typed price could not be read. That
            // case becomes a toast, and nothing is sent.
            priceList = changePriceAdapter.getUpdatePriceList();
        } catch (NumberFormatException e) {
            ToastUtil.show(this, "请输入正确的价格");
            return;
        }
        // An empty list means no SKU got a new price, so there is nothing to post.
        if (priceList.size() == 0) {
            ToastUtil.show(this, "请输入新的售价");
            return;
        }
        Map<String, Object> params = new HashMap<>();
        // The whole list travels as one JSON text value, for example two maps become a single
        // "[{…},{…}]" string, not separate form fields.
        params.put("priceList", JSON.toJSONString(priceList));
        HttpU.getInstance().post(this, Constants.HOST + "/member/update/updateSkuPrice.shtml", params, this, new HttpCallback() {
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
                    // The toast comes before the success check, so success and failure both show
                    // the server's text.
                    ToastUtil.show(ChangePriceActivity.this, JsonParseUtil.getMsgValue(response));
                    if (JsonParseUtil.isSuccessResponse(response)) {
                        BBCUtil.exitResult(ChangePriceActivity.this, getIntent(), 200);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                exitActivity();
                break;
            case R.id.btn_one_price:
                // 一键改价：所有规格填同一个价格
                String price = etOnePrice.getText().toString().trim();
                if (BBCUtil.isEmpty(price)) {
                    ToastUtil.show(this, "请输入一口价");
                } else {
                    // This only fills the rows. Nothing is sent until save is pressed, and each
                    // row can still be edited afterwards.
                    changePriceAdapter.setPrice(price);
                }
                break;
            case R.id.btn_change_save:
                savePrice();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Called with this activity, the object the save request was started with.
        HttpU.getInstance().cancelTag(this);
    }
}
