/*
 * Shows a header image scaled to the screen width above a list of products fetched from one server
 * endpoint. onCreate sizes the header and, on API 21+, pushes the back button below a translucent
 * status bar. It then inflates a footer and calls getProducts. The HTTP callback shows a wait
 * dialog before the request and hides it afterwards. On a success response it refills productList,
 * builds a fresh adapter and reattaches the footer.
 */
package com.ellanor.supply.ui.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.ellanor.supply.R;
import com.ellanor.supply.model.dao.Product;
import com.ellanor.supply.ui.adapter.NewActivationProductAdapter;
import com.ellanor.supply.util.BBCUtil;
import com.ellanor.supply.util.Constants;
import com.ellanor.supply.util.JsonParseUtil;
import com.ellanor.supply.util.MyActivityManager;
import com.ellanor.supply.util.StatusBarUtils;
import com.ellanor.supply.util.ToastUtil;
import com.ellanor.supply.util.http.HttpCallback;
import com.ellanor.supply.util.http.HttpU;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

public class NewActivationActivity extends BaseActivity {

    @BindView(R.id.iv_head)
    ImageView ivHead;

    @BindView(R.id.iv_back)
    ImageView iv_back;

    @BindView(R.id.lv_product)
    ListView lvProduct;

    private NewActivationProductAdapter productAdapter;
    /**
     * The one list handed to every adapter built in onResponse; it is cleared and refilled on each
     * success response.
     */
    private List<Product> productList = new ArrayList<>();
    /**
     * Inflated once in onCreate and reused, so the remove-then-add in onResponse always deals with
     * this same view.
     */
    private View footView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this activity with the shared MyActivityManager instance before any layout
        // work.
        MyActivityManager.getInstance().pushOneActivity(this);
        setContentView(R.layout.activity_new_activation);
        int imgWidth = BBCUtil.getDisplayWidth(this);
        // Keeps the header at a 375:219 width-to-height ratio; a 1080-pixel-wide display gives
        // (int)(1080 * 219.0 / 375) = (int)630.72 = 630.
        int imgHeight = (int) (imgWidth * 219.0 / 375);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(imgWidth, imgHeight);
        ivHead.setLayoutParams(lp);
        // From API 21 the status bar is made translucent, so the back button is offset by the
        // status bar height plus the upload_contract_space dimen to sit below it.
        if (Build.VERSION.SDK_INT >= 21) {
            StatusBarUtils.translateStatusBar(this);
            RelativeLayout.LayoutParams pl = (RelativeLayout.LayoutParams) iv_back.getLayoutParams();
            int statusHeight = StatusBarUtils.getStatusHeight(getContext());
            int margins_top = (int) getResources().getDimension(R.dimen.upload_contract_space);
            pl.setMargins(0, statusHeight + margins_top, 0, 0);
        }

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exitActivity();
            }
        });

        // Inflated with a null parent, so no layout params from a parent apply until the ListView
        // adds it as a footer.
        footView = LayoutInflater.from(NewActivationActivity.this).inflate(R.layout.child_common_foot, null);

        getProducts();
    }

    private void getProducts() {
        HttpU.getInstance()
                .post(this, Constants.HOST + "/member/goods/findGoodsSeven.shtml", null,
                        NewActivationActivity.this,
                        new HttpCallback() {
                            @Override
                            public void onAfter() {
                                super.onAfter();
                                dismissWaitDialog();
                            }

                            @Override
                            public void onBefore(Request request) {
                                super.onBefore(request);
                                showWaitDialog();
                            }

                            @Override
                            public void onResponse(String responseStr) {
                                try {
                                    if (JsonParseUtil.isSuccessResponse(responseStr)) {
                                        // Clearing first means a repeated response replaces the
                                        // products instead of appending duplicates.
                                        productList.clear();
                                        List<Product> tempList = JsonParseUtil.parseProductList2(responseStr);
                                        productList.addAll(tempList);
                                        // A new adapter is built on each success rather than
                                        // notifying the old one; both wrap the same productList.
                                        productAdapter = new NewActivationProductAdapter(NewActivationActivity.this, productList);
                                        lvProduct.setAdapter(productAdapter);
                                        // footView is the only footer ever added here, so removing
                                        // it whenever any footer exists leaves exactly one copy
                                        // after repeated responses.
                                        if (lvProduct.getFooterViewsCount() > 0) {
                                            lvProduct.removeFooterView(footView);
                                        }
                                        lvProduct.addFooterView(footView);
                                    } else {
                                        // On a non-success response the server's message is shown
                                        // and the list is left as it was.
                                        ToastUtil.show(NewActivationActivity.this, JsonParseUtil.getMsgValue(responseStr));
                                    }
                                } catch (Exception e) {
                                    // Any exception, including one thrown while parsing after
                                    // productList was cleared, is only printed; the user sees no
                                    // message.
                                    e.printStackTrace();
                                }
                            }
                        });
    }
}
