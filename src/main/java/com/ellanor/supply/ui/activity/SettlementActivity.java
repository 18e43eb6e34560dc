/*
 * Runs the order confirmation screen. It posts the cart's sku ids and counts, along with any
 * chosen address, coupon and identity record, to the trade-info endpoint, then fills a list and
 * its header (address, identity) and footer (remark, coupon, agreement icon, buy tip) from the
 * reply. Choices made in other screens come back through onActivityResult, which either requests
 * trade info again or updates the shown totals. Submitting posts the cart, remark and choices to
 * the create-trade endpoint and opens payment. If the identity row is shown but no identity is
 * set, a dialog collects one, saveAuthInfo uploads it and submission runs again.
 */
package com.ellanor.supply.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.ellanor.supply.R;
import com.ellanor.supply.model.dao.Address;
import com.ellanor.supply.model.dao.AuthInfo;
import com.ellanor.supply.model.dao.Coupon;
import com.ellanor.supply.model.dao.GoodsSku;
import com.ellanor.supply.model.dao.SettlementGoods;
import com.ellanor.supply.model.dao.SettlementInfo;
import com.ellanor.supply.model.dao.Trade;
import com.ellanor.supply.model.dao.TradeGoodsCar;
import com.ellanor.supply.ui.adapter.SettlementAdapter;
import com.ellanor.supply.ui.widget.dialog.AuthUserInfoDialog;
import com.ellanor.supply.util.BBCUtil;
import com.ellanor.supply.util.Constants;
import com.ellanor.supply.util.JsonParseUtil;
import com.ellanor.supply.util.MyActivityManager;
import com.ellanor.supply.util.ToastUtil;
import com.ellanor.supply.util.http.HttpCallback;
import com.ellanor.supply.util.http.HttpU;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

/**
 * Fields hold the last server reply and the user's current choices; reqSettlementInfo and
 * submitOrder both read address, coupon and authInfo, so whatever onActivityResult stores there
 * goes into the next request.
 */
public class SettlementActivity extends  BaseActivity {
    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.lv_list)
    ListView lvList;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_sum_price)
    TextView tvSumPrice;

    private View headView;
    private View footView;
    private LinearLayout ll_buy_tip;
    private LinearLayout ll_edit_address;
    TextView tvAddAddress;
    TextView tvNamePhone;
    TextView tvAddress;
    private EditText etRemark;
    private SettlementAdapter adapter;
    /**
     * Cart lines passed in under the "carts" extra; they are the only source of sku ids and counts
     * for both requests and are not changed here.
     */
    private List<TradeGoodsCar> cartitemlist;

    private RelativeLayout rlCoupon;
    private TextView tvCoupon;
    private ImageView ivAgreen;
    /**
     * Goods from every group of the last trade-info reply, flattened into one list; it is cleared
     * and refilled before each new adapter is built.
     */
    private List<GoodsSku> skuList = new ArrayList<>();
    /**
     * Starts true to match the checked icon the footer shows; flipped by each tap on ivAgreen.
     */
    private boolean isAgreen = true;
    /**
     * Coupons from the last reply, or the list SelectCouponActivity returned; null until a reply
     * carries a list.
     */
    private List<Coupon> couponList;
    private Coupon coupon;//优惠券
    private Address address;
    TextView tv_buytip;
    private SettlementInfo settlementInfo;//确认信息
    /**
     * Set to true once a reply holds a usable coupon; nothing here sets it back to false.
     */
    private boolean hasCanUseCoupon;
    private LinearLayout llAuth;
    private TextView tvAuth;
    /**
     * Identity record, taken from the reply, from AuthListActivity, or built from the id that
     * saveAuthInfo gets back.
     */
    private AuthInfo authInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyActivityManager.getInstance().pushOneActivity(this);
        setContentView(R.layout.activity_settlement);
        tvTitle.setText("确认订单");
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflated without a parent because both views are attached to the list as header and
        // footer further down.
        headView = inflater.inflate(R.layout.head_settlement_list, null);
        footView = inflater.inflate(R.layout.foot_settlement, null);

        /*添加收货地址*/
        headView.findViewById(R.id.ll_address_info).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SettlementActivity.this,AddressManageActivity.class);
                intent.putExtra("type","1");
                // Request code 200 must match the first branch of onActivityResult, which stores
                // the returned address and requests trade info again.
                BBCUtil.startResult(SettlementActivity.this,intent,200);
            }
        });

        llAuth = headView.findViewById(R.id.ll_auth);
        ll_buy_tip = footView.findViewById(R.id.ll_buy_tip);
        ll_buy_tip.setVisibility(View.GONE);
        tv_buytip= footView.findViewById(R.id.tv_buytip);
        tv_buytip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the link only when a reply has arrived with a non-empty link; a "title"
                // query parameter in that link, if present, becomes the page title.
                if (settlementInfo != null && !BBCUtil.isEmpty(settlementInfo.getLinkUrl())) {
                    Intent intent = new Intent(SettlementActivity.this, WebViewActivity.class);
                    String title = BBCUtil.getUrlParma(settlementInfo.getLinkUrl(), "title");
                    if (!BBCUtil.isEmpty(title)) {
                        intent.putExtra("title", title);
                    }
                    intent.putExtra("url", settlementInfo.getLinkUrl());
                    BBCUtil.start(SettlementActivity.this, intent);
                }
            }
        });


        tvAddAddress = headView.findViewById(R.id.tv_add_address);
        tvNamePhone = headView.findViewById(R.id.tv_name_phone);
        tvAddress = headView.findViewById(R.id.tv_address);
        ll_edit_address = headView.findViewById(R.id.ll_edit_address);
        /*备注*/
        etRemark = footView.findViewById(R.id.et_remark);
        /*优惠券*/
        rlCoupon = footView.findViewById(R.id.rl_coupon);
        tvCoupon = footView.findViewById(R.id.tv_coupon);
        ivAgreen = footView.findViewById(R.id.iv_agreen);
        ivAgreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isAgreen = !isAgreen;
                if (!isAgreen) {
                    ivAgreen.setImageResource(R.mipmap.cart_product_uncheck);
                } else {
                    ivAgreen.setImageResource(R.mipmap.cart_product_check);
                }
            }
        });
        rlCoupon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no coupon list, the selector opens only if an earlier reply marked a usable
                // coupon; otherwise a toast reports that none is usable.
                if (couponList == null) {
                    if (hasCanUseCoupon) {
                        goSelectCoupon();
                    } else {
                        ToastUtil.show(SettlementActivity.this, "没有可用的优惠券");
                    }
                    return;
                }
                goSelectCoupon();
            }
        });

        tvAuth = headView.findViewById(R.id.tv_auth);
        tvAuth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SettlementActivity.this,AuthListActivity.class);
                intent.putExtra("type","1");
                // Request code 400 is matched in onActivityResult, which reads the picked record
                // under the "authinfo" key.
                BBCUtil.startResult(SettlementActivity.this,intent,400);
            }
        });

        // Header and footer are attached here, before the reply handler sets any adapter on the
        // list.
        lvList.addHeaderView(headView);
        lvList.addFooterView(footView);
        // Assumes the launching intent always carries extras with a "carts" list; the cast is
        // unchecked.
        cartitemlist = (List<TradeGoodsCar>) getIntent().getExtras().getSerializable("carts");
        reqSettlementInfo();
    }

    /**
     * Builds the request from the cart plus whichever of address, coupon and identity are set,
     * then rebuilds the whole screen from the reply.
     */
    private void reqSettlementInfo(){
        Map<String, Object> params = new HashMap<>();
        // Each cart line becomes one {skuId, count} map, so two lines with counts 1 and 3 are sent
        // as a two-element JSON array string under "tradeCreateVo".
        List<Map<String, Object>> tPar = new ArrayList<>();
        for (TradeGoodsCar car:cartitemlist) {
            Map<String, Object> pMap = new HashMap<>();
            pMap.put("skuId", car.getSkuId());
            pMap.put("count", car.getCount());
            tPar.add(pMap);
        }

        if (address != null) {
            params.put("addrId", address.getAddr_id());
        }

        if (coupon != null) {
            params.put("couponId", coupon.getCouponId());
        }

        if (authInfo != null) {
            params.put("idCradId", authInfo.getId());
        }

        params.put("tradeCreateVo", JSON.toJSONString(tPar));
        HttpU.getInstance().post(this, Constants.HOST + "/newTrade/tradeInfo", params, SettlementActivity.this, new HttpCallback() {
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
                    if (JsonParseUtil.isSuccessResponse(response)) {
                        settlementInfo = JsonParseUtil.parseSettlementInfo(JsonParseUtil.getResultJson(response));
                        if (settlementInfo != null) {
                            // Lets focusable children of rows, such as the remark field in the
                            // footer, take focus ahead of the list itself.
                            lvList.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
                            skuList.clear();
                            for (SettlementGoods goods : settlementInfo.getTradeGoodsList()) {
                                skuList.addAll(goods.getGoodsList());
                            }
                            adapter = new SettlementAdapter(SettlementActivity.this, skuList, settlementInfo, 0);
                            lvList.setAdapter(adapter);

                            couponList = settlementInfo.getUserCouponList();

                            // Resets the coupon row and selection before each reply, so the first
                            // usable coupon in the new list replaces any earlier choice, including
                            // one sent as couponId.
                            rlCoupon.setVisibility(View.GONE);
                            coupon = null;

                            if (couponList != null && couponList.size() > 0) {
                                Coupon curCoupon = null;
                                for (Coupon coupon : couponList) {
                                    if (coupon.isIfCanUserCoupon()) {
                                        curCoupon = coupon;
                                        break;
                                    }
                                }

                                if (curCoupon != null) {
                                    coupon = curCoupon;
                                    hasCanUseCoupon = true;
                                    rlCoupon.setVisibility(View.VISIBLE);
                                    // Marks the chosen coupon as checked inside couponList, which
                                    // goSelectCoupon later passes to the selector.
                                    coupon.setCheck(true);
                                    tvCoupon.setText("-¥" + BBCUtil.getTaxFormat(coupon.getDiscountPrice()));
                                }
                            }

                            if (!BBCUtil.isEmpty(settlementInfo.getBootomStr())){
                                tvTip.setVisibility(View.VISIBLE);
                                tvTip.setText(settlementInfo.getBootomStr());
                            } else {
                                tvTip.setVisibility(View.GONE);
                            }

                            // The reply's address replaces the local one and may be null, which
                            // hides the address details and makes submit show a toast instead of
                            // posting.
                            address = settlementInfo.getUserAddr();

                            if (address == null) {
                                ll_edit_address.setVisibility(View.GONE);
                                tvAddAddress.setVisibility(View.VISIBLE);
                            } else {
                                ll_edit_address.setVisibility(View.VISIBLE);
                                tvAddAddress.setVisibility(View.GONE);
                                tvNamePhone.setText(address.getPerson_name() + " " + address.getServ_num());
                                tvAddress.setText(address.getArea_name() + " " + address.getAddress());
                            }

                            if (settlementInfo.isIfShowBuyUser()) {
                                llAuth.setVisibility(View.VISIBLE);
                            } else {
                                llAuth.setVisibility(View.GONE);
                            }

                            if (settlementInfo.getUserIdCard() != null) {
                                tvAuth.setTextColor(getResources().getColor(R.color.colorBlack));
                                authInfo = settlementInfo.getUserIdCard();
                                // Masks the card number: characters 0–2 stay, eleven asterisks
                                // follow, then everything from index 14 on, so an 18-character
                                // number shows its first 3 and last 4 characters.
                                tvAuth.setText(authInfo.getRealName() + "　" + authInfo.getIdCard().substring(0,3) + "***********" + authInfo.getIdCard().substring(14));
                            } else {
                                tvAuth.setTextColor(getResources().getColor(R.color.colorHint));
                                tvAuth.setText("请输入报关实名认证信息（仅用于海关报关使用）");
                            }

                            if (coupon != null) {
                                // The shown total is rcvTotal minus the coupon discount; with
                                // rcvTotal 100 and a discount of 10, the label shows ¥ followed by
                                // the formatted 90.
                                tvSumPrice.setText("¥" + BBCUtil.getTaxFormat(settlementInfo.getRcvTotal() - coupon.getDiscountPrice()));
                            } else {
                                tvSumPrice.setText("¥" + BBCUtil.getTaxFormat(settlementInfo.getRcvTotal()));
                            }

                            if (settlementInfo.isShowTitle()) {
                                ll_buy_tip.setVisibility(View.VISIBLE);
                            } else {
                                ll_buy_tip.setVisibility(View.GONE);
                            }
                        } else {
                            showWaitDialog();
                            ToastUtil.show(SettlementActivity.this, "请求错误");
                        }
                    } else {
                        ToastUtil.show(SettlementActivity.this, JsonParseUtil.getMsgValue(response));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //选择优惠券
    private void goSelectCoupon() {
        // Hands the whole current coupon list to the selector under request code 300; the result
        // returns both the updated list and the chosen coupon.
        Intent intent = new Intent(SettlementActivity.this, SelectCouponActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("couponList", (Serializable) couponList);
        intent.putExtras(bundle);
        BBCUtil.startResult(this, intent, 300);
    }

    @OnClick({R.id.ll_back, R.id.tv_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                exitActivity();
                break;
            case R.id.tv_submit:
                MobclickAgent.onEvent(getContext(), "submitbutton_click");
                // Submission needs an address, which comes either from a trade-info reply or from
                // the address picker.
                if (address != null ) {
                    submitOrder();
                } else {
                    ToastUtil.show(this, "请填写收货地址");
                }
                break;
        }
    }

    private void submitOrder() {
        // Checks the remark for emoji before building any request.
        if (BBCUtil.containsEmoji(etRemark.getText().toString().trim())) {
            ToastUtil.show(this, "备注不支持表情");
            return;
        }

        List<Map<String, Object>> listCart = new ArrayList<>();
        for (TradeGoodsCar car : cartitemlist) {
            Map<String, Object> map = new HashMap<>();
            map.put("count", car.getCount());
            map.put("skuId", car.getSkuId());
            // carId is sent only for cart lines whose id is not 0.
            if (car.getCarId() != 0) {
                map.put("carId", car.getCarId());
            }
            listCart.add(map);
        }

        Map<String, Object> params = new HashMap<>();
        params.put("remark", etRemark.getText().toString().trim());
        params.put("addrId", address.getAddr_id());
        if (coupon != null) {
            params.put("userCouponId", coupon.getUserCouponId());
        }
        // When the identity row is visible and no identity is set, the params built so far are
        // dropped and a dialog is shown; saveAuthInfo later calls submitOrder again, which
        // rebuilds them.
        if (llAuth.getVisibility() == View.VISIBLE && authInfo == null) {
            AuthUserInfoDialog dialog = new AuthUserInfoDialog(this, handler);
            dialog.showDialog();
            return;
        }

        if (authInfo != null) {
            params.put("idCradId", authInfo.getId());
        }

        params.put("tradeCreateVo", JSON.toJSONString(listCart));
        HttpU.getInstance().post(this, Constants.HOST + "/newTrade/createTrade", params, SettlementActivity.this, new HttpCallback() {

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
                    if (JsonParseUtil.isSuccessResponse(response)) {
                        // The cart-update broadcast goes out on any successful reply, before the
                        // trade is parsed and whether or not parsing succeeds.
                        sendBroadcast(new Intent("UPDATE_CART_LIST"));

                        Trade trade = JsonParseUtil.parseTrade(response);
                        if (trade != null) {
                            Intent intent = new Intent(SettlementActivity.this, PayActivity.class);
                            intent.putExtra("orderNo", trade.getTradeNo());
                            intent.putExtra("totalPrice", trade.getRcvTotal());
                            intent.putExtra("orderType", "1");
                            BBCUtil.start(SettlementActivity.this, intent);
                            // Finishing here means going back from payment does not return to this
                            // screen.
                            finish();
                        } else {
                            ToastUtil.show(SettlementActivity.this, "未获取到订单信息");
                        }
                    } else {
                        ToastUtil.show(SettlementActivity.this, JsonParseUtil.getMsgValue(response));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Receives what AuthUserInfoDialog sends: message code 9 carries a params map for
     * saveAuthInfo, and other codes are ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 9) {
                Map<String, Object> params = (Map<String, Object>) msg.obj;
                saveAuthInfo(params);

            }
        }
    };

    /**
     * Uploads the identity params through uploadImgAndParameter; on success the result string
     * becomes the id of a new AuthInfo that has only its id set, and submitOrder runs again, now
     * past the identity check.
     */
    private void saveAuthInfo(Map<String, Object> params) {

        HttpU.getInstance().uploadImgAndParameter(SettlementActivity.this, params, Constants.HOST + "/userIdCard/insertUserIdCard", new HttpCallback() {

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
                    if (JsonParseUtil.isSuccessResponse(response)) {
                        authInfo = new AuthInfo();
                        authInfo.setId(JsonParseUtil.getResultJson(response));
                        submitOrder();
                    } else {
                        ToastUtil.show(SettlementActivity.this, JsonParseUtil.getMsgValue(response));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }





    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each branch needs both the request code it started with and result code 200; other
        // results leave the state unchanged.
        if (requestCode == 200 && resultCode == 200) {
            // A new address prompts a fresh trade-info request, and that reply replaces the shown
            // goods, totals and coupon choice.
            address = (Address) data.getExtras().get("address");
            reqSettlementInfo();
        }

        if (requestCode == 300 && resultCode == 200) {
            // A coupon result updates the labels locally without a request, unless no reply has
            // arrived yet, in which case trade info is requested.
            couponList = (List<Coupon>) data.getExtras().getSerializable("couponList");
            coupon = (Coupon) data.getExtras().get("coupon");
            if (settlementInfo != null) {
                if (coupon != null) {
                    tvSumPrice.setText("¥" + BBCUtil.getTaxFormat(settlementInfo.getRcvTotal() - coupon.getDiscountPrice()));
                    tvCoupon.setText("-¥" + BBCUtil.getTaxFormat(coupon.getDiscountPrice()));
                } else {
                    // A null coupon means the user cleared the choice, so the full rcvTotal is
                    // shown with no discount.
                    tvCoupon.setText("未选择");
                    tvSumPrice.setText("¥" + BBCUtil.getTaxFormat(settlementInfo.getRcvTotal()));
                }
            } else {
                reqSettlementInfo();
            }


        }

        if (requestCode == 400 && resultCode == 200) {
            if (data != null) {
                // Only the identity label changes here, with the same masking as the reply
                // handler; trade info is not requested again.
                authInfo = (AuthInfo) data.getExtras().get("authinfo");
                if (authInfo != null) {
                    tvAuth.setText(authInfo.getRealName() + "　" + authInfo.getIdCard().substring(0,3) + "***********" + authInfo.getIdCard().substring(14));
                    tvAuth.setTextColor(getResources().getColor(R.color.colorBlack));
                }
            }
        }
    }
}
