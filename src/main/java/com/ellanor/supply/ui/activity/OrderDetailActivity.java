/*
 * Shows one order's details and lets the user act on it: pay, cancel, delete, confirm receipt,
 * view logistics, or re-add its goods to the cart. onCreate reads the order number from the intent
 * and asks the OrderP presenter for the order, which comes back through setOrderInfo. setOrderInfo
 * stores the Trade and rebuilds the address, item list, price rows and the buttons allowed for the
 * current status. Confirm dialogs post a numeric code to the handler, which records it in `what`
 * and starts the matching request; onSuccess later uses that code to either reload the order or
 * close the screen. A TIME_TASK broadcast receiver drives the payment countdown.
 */
package com.ellanor.supply.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.ellanor.supply.FarmApplication;
import com.ellanor.supply.R;
import com.ellanor.supply.model.dao.Trade;
import com.ellanor.supply.model.dao.TradeGoods;
import com.ellanor.supply.model.dao.TradeGoodsCar;
import com.ellanor.supply.presenter.OrderP;
import com.ellanor.supply.ui.adapter.OrderListItemAdapter;
import com.ellanor.supply.ui.view.OrderDetailView;
import com.ellanor.supply.ui.widget.CustomListView;
import com.ellanor.supply.ui.widget.dialog.ConfirmDialog;
import com.ellanor.supply.ui.widget.dialog.OrderDownProductDialog;
import com.ellanor.supply.ui.widget.dialog.OrderDownProductDialog2;
import com.ellanor.supply.util.BBCUtil;
import com.ellanor.supply.util.Constants;
import com.ellanor.supply.util.DateUtil;
import com.ellanor.supply.util.JsonParseUtil;
import com.ellanor.supply.util.MyActivityManager;
import com.ellanor.supply.util.StatusBarUtils;
import com.ellanor.supply.util.TimeCalculate;
import com.ellanor.supply.util.ToastUtil;
import com.ellanor.supply.util.http.HttpCallback;
import com.ellanor.supply.util.http.HttpU;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

/**
 *
 * 订单详情界面
 */

public class OrderDetailActivity extends BaseActivity implements OrderDetailView {

    @BindView(R.id.tv_name_phone)
    TextView tvNamePhone;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.lv_orderitem)
    CustomListView lvOrderitem;
    @BindView(R.id.tv_total_price)
    TextView tvTotalPrice;
    @BindView(R.id.tv_tax_fee)
    TextView tvTaxFee;
    @BindView(R.id.tv_proxy_price)
    TextView tvProxyPrice;
    @BindView(R.id.tv_real_price)
    TextView tvRealPrice;
    @BindView(R.id.bt_order_cancel)
    TextView tvCancel;
    @BindView(R.id.bt_order_pay)
    TextView tvPay;
    @BindView(R.id.bt_order_delete)
    TextView tvDelete;
    @BindView(R.id.bt_buy_again)
    TextView tvBuyAgain;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_order_status)
    TextView tvOrderStatus;
    @BindView(R.id.iv_status)
    ImageView ivStatus;
    @BindView(R.id.bt_order_qrsh)
    TextView tvQRSH;
    @BindView(R.id.bt_order_ckwl)
    TextView tvCKWL;
    @BindView(R.id.rl_bottom)
    LinearLayout rlBottom;
    @BindView(R.id.ll_remark)
    LinearLayout llRemark;
    @BindView(R.id.tv_remark)
    TextView tvRemark;
    @BindView(R.id.tv_post_info)
    TextView tvPostInfo;
    @BindView(R.id.tv_coupon_price)
    TextView tvCoupon;
    @BindView(R.id.ll_coupon)
    LinearLayout llCoupon;
    @BindView(R.id.ll_c_youhui)
    LinearLayout llCYouhui;
    @BindView(R.id.tv_youhui_price)
    TextView tvYouhuiNo;
    @BindView(R.id.ll_sale_price)
    LinearLayout rlSalePrice;
    @BindView(R.id.ll_sv_content)
    ScrollView scrollView;
    @BindView(R.id.top)
    LinearLayout lltop;
    @BindView(R.id.ll_post)
    LinearLayout llPost;
    @BindView(R.id.rl_head)
    RelativeLayout rl_head;
    @BindView(R.id.iv_right_arrow)
    ImageView ivRightArrow;
    @BindView(R.id.iv_head_bg)
    View ivHeadBg;
    @BindView(R.id.tv_order_no)
    TextView tvOrderNo;
    @BindView(R.id.tv_create_date)
    TextView tvCreateDate;
    @BindView(R.id.tv_post_no)
    TextView tvPostNo;
    @BindView(R.id.tv_post_company)
    TextView tvPostCompany;
    @BindView(R.id.rl_top)
    RelativeLayout rlTop;
    @BindView(R.id.tv_post_type)
    TextView tvPostType;
    @BindView(R.id.bt_order_txfh)
    TextView bt_order_txfh;

    /**
     * Read from the "orderNo" intent extra in onCreate; getOrderNo exposes it through
     * OrderDetailView, and the copy button puts it on the clipboard.
     */
    private String orderNo;
    private OrderP orderP;
    /**
     * Null until setOrderInfo first runs; the click cases, the handler codes and the delete and
     * cancel requests all read it, so they rely on the order having loaded.
     */
    private Trade trade;
    /**
     * Rebuilt on every setOrderInfo call; the buy-again button asks it which items can still be
     * bought.
     */
    private OrderListItemAdapter orderListItemAdapter;
    /**
     * Dispatches the integer codes passed to ConfirmDialog and OrderDownProductDialog: 2 cancel, 3
     * delete, 4 confirm receipt, 5 re-add goods to cart, 6 open payment.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Kept so onSuccess can tell which action just finished, since every success path
            // funnels into that one method.
            what = msg.what;
            switch (msg.what) {
                case 2:
                    cancelOrderByNo();
                    break;
                case 3:
                    deleteOrderByNo();
                    break;
                case 4:
                    orderP.qrshOrder(trade.getTradeNo());
                    break;
                // msg.obj holds the TradeGoods still on sale; each becomes a cart entry keeping
                // only its SKU number and sell count, e.g. two goods with counts 2 and 1 give two
                // TradeGoodsCar entries with those same counts.
                case 5:
                    List<TradeGoods> tradeGoodsList = (List<TradeGoods>) msg.obj;
                    List<TradeGoodsCar> tradeGoodsCarList = new ArrayList<>();
                    for (TradeGoods tg : tradeGoodsList) {
                        TradeGoodsCar carBean = new TradeGoodsCar();
                        carBean.setSkuNo(tg.getTradeSkuNo());
                        carBean.setCount(tg.getSellCount());
                        tradeGoodsCarList.add(carBean);
                    }
                    batchAddCart(tradeGoodsCarList);
                    break;
                // This local trade comes from the message and hides the field of the same name;
                // the payment intent carries the same extras as the pay button.
                case 6:
                    Trade trade = (Trade) msg.obj;
                    Intent intent = new Intent();
                    intent.setClass(getContext(), PayActivity.class);
                    intent.putExtra("orderNo", trade.getTradeNo());
                    intent.putExtra("orderType", "2");
                    intent.putExtra("totalPrice", trade.getRcvTotal());
                    BBCUtil.start(OrderDetailActivity.this, intent);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Last handler code processed; onSuccess switches on it, and any code it does not list (5, 6)
     * makes onSuccess do nothing.
     */
    private int what;
    /**
     * Intent extra defaulting to false; only when true can statuses 7 and 11 show the logistics
     * button and open the logistics screen.
     */
    private boolean isCan;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyActivityManager.getInstance().pushOneActivity(this);
        setContentView(R.layout.activity_order_detail);
        // param is the status-bar placeholder's layout params; on Lollipop and above its height is
        // set to the real status bar height so the translucent bar does not cover the header.
        ViewGroup.LayoutParams param = mStatusBar.getLayoutParams();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mStatusBar.setVisibility(View.INVISIBLE);
            param.height= StatusBarUtils.getStatusHeight(this);
            mStatusBar.setLayoutParams(param);
            StatusBarUtils.translateStatusBar(this);
        }
        int width = BBCUtil.getDisplayWidth(this);
        // Keeps the header image at a 375:250 ratio of the screen width; for a 1080-pixel-wide
        // screen, 1080*250/375 gives a height of 720.
        int headBgHeight=(int)(1.0*width*250/375);
        RelativeLayout.LayoutParams imgParams = new RelativeLayout.LayoutParams(
                width, headBgHeight);
        ivHeadBg.setLayoutParams(imgParams);
        LinearLayout.LayoutParams param1 = (LinearLayout.LayoutParams) rl_head.getLayoutParams();
        param1.width=width;
        // The header block is as tall as the image plus the tab height, minus the status-bar
        // placeholder and the top bar, e.g. 720 + 150 - 75 - 100 = 695 in pixel units.
        param1.height=headBgHeight+((int) getResources().getDimension(R.dimen.tabs_height))-param.height-rlTop.getLayoutParams().height;
        tvTitle.setText("订单详情");
        orderNo = getIntent().getStringExtra("orderNo");
        isCan =  getIntent().getBooleanExtra("isCan",false);
        orderP = new OrderP(this);
        // The wait dialog stays up until setOrderInfo dismisses it at the end of its rebuild.
        showWaitDialog();
        orderP.getOrderInfo();
        // Registered here and unregistered in onDestroy; each TIME_TASK broadcast counts the
        // payment countdown down by one second.
        registerReceiver(timereceiver, new IntentFilter("TIME_TASK"));
    }

    /**
     * After the base class handles the loading call, the order is fetched again so the screen
     * reflects the server's current state.
     */
    @Override
    public void showWebviewLoading() {
        super.showWebviewLoading();
        orderP.getOrderInfo();
    }

    /**
     * Every case except back, service and order-number copy reads the trade field, so these clicks
     * assume the order has loaded.
     */
    @OnClick({R.id.ll_back, R.id.bt_order_qrsh, R.id.bt_buy_again, R.id.tv_copy2, R.id.bt_order_ckwl,
            R.id.bt_order_cancel, R.id.bt_order_delete, R.id.bt_order_pay, R.id.ll_service, R.id.rl_order_status,
            R.id.tv_copy})
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.tv_copy2:
                BBCUtil.copy(trade.getPostid(), OrderDetailActivity.this);
                ToastUtil.show(this, "已经复制到剪切板");
                break;
            case R.id.tv_copy:
                BBCUtil.copy(orderNo, OrderDetailActivity.this);
                ToastUtil.show(this, "已经复制到剪切板");
                break;
            case R.id.ll_service:
                BBCUtil.goNativeZXKF2(this);
                break;
            // The logistics button and the status header share this path; both open logistics only
            // for status 7 or 11, when isCan is true and the first item has no refund state.
            case R.id.bt_order_ckwl:
            case R.id.rl_order_status:
                int tradeStatus = trade.getTradeStatus();
                if (tradeStatus == 7 || tradeStatus == 11) {
                    if (isCan && trade.getDetailList().get(0).getRefundState() == 0) {
                        intent.setClass(OrderDetailActivity.this, LogisticsDetailActivity.class);
                        intent.putExtra("postId", trade.getPostid());
                        intent.putExtra("tradeNo", trade.getTradeNo());
                        BBCUtil.start(OrderDetailActivity.this, intent);
                    }
                }
                break;
            case R.id.ll_back:
                exitActivity();
                break;
            case R.id.bt_order_qrsh:
                new ConfirmDialog(OrderDetailActivity.this, handler, "确认收货吗？", 4);
                break;
            // If every item is still on sale the goods go straight to the cart; if none are, a
            // plain notice dialog opens; with a mix, OrderDownProductDialog lists both groups and
            // can post code 5 back to the handler.
            case R.id.bt_buy_again:
                if (orderListItemAdapter.isCanSale()) {
                    Message message=handler.obtainMessage();
                    message.what=5;
                    message.obj=orderListItemAdapter.getCanBuyProduct();
                    handler.sendMessage(message);
                } else {
                    // Comparing the adapter's row count with the unbuyable list size checks
                    // whether every row is unbuyable.
                    if (orderListItemAdapter.getCount() == orderListItemAdapter.getUnBuyProduct().size()) {
                        new OrderDownProductDialog2(OrderDetailActivity.this);
                    } else {
                        new OrderDownProductDialog(OrderDetailActivity.this, handler, 5, orderListItemAdapter.getUnBuyProduct(), orderListItemAdapter.getCanBuyProduct());
                    }
                }
                break;
            case R.id.bt_order_cancel:
                new ConfirmDialog(OrderDetailActivity.this, handler, "确定取消该订单吗？", 2);
                break;
            case R.id.bt_order_delete:
                new ConfirmDialog(OrderDetailActivity.this, handler, "确定删除该订单吗？", 3);
                break;
            case R.id.bt_order_pay:
                intent.setClass(OrderDetailActivity.this, PayActivity.class);
                intent.putExtra("orderNo", trade.getTradeNo());
                intent.putExtra("orderType", "2");
                intent.putExtra("totalPrice", trade.getRcvTotal());
                BBCUtil.start(OrderDetailActivity.this, intent);
                break;
        }
    }

    /**
     * Converts the cart entries into maps with "count" and "skuNo" keys and posts them as one JSON
     * array string in the "carList" parameter.
     */
    private void batchAddCart(List<TradeGoodsCar> tradeGoodsCarList) {
        Map<String, Object> params = new HashMap<>();
        List<Map<String, Object>> carList = new ArrayList<>();
        for (TradeGoodsCar car : tradeGoodsCarList) {
            Map<String, Object> items = new HashMap<>();
            items.put("count", car.getCount());
            items.put("skuNo", car.getSkuNo());
            carList.add(items);
        }
        // fastjson serialises each HashMap, so the key order inside each object may vary, e.g.
        // [{"count":2,"skuNo":"A1"}].
        params.put("carList", JSON.toJSONString(carList));
        HttpU.getInstance().post(getContext(), Constants.HOST + "/member/car/batchAddCarSix.shtml", params, this, new HttpCallback() {
            @Override
            public void onResponse(String response) {
                try {
                    // On success the user gets a toast and is taken to the cart; otherwise the
                    // server's message text is shown and the screen stays put.
                    if (JsonParseUtil.isSuccessResponse(response)) {
                        ToastUtil.show(getContext(), "加入进货单成功");
                        Intent intent = new Intent(getContext(), CartActivity.class);
                        BBCUtil.start(OrderDetailActivity.this, intent);
                    } else {
                        String errMsg = JsonParseUtil.getMsgValue(response);
                        ToastUtil.show(getContext(), errMsg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public String getOrderNo() {
        return orderNo;
    }

    /**
     * Called by the presenter with a freshly loaded order, both on first load and after each
     * refresh. Every action button is hidden first so none from a previous status lingers, then
     * each status re-enables its own set. Status-specific texts, the refund check, the discount
     * rows and the price rows follow in that order, because later steps override visibility set by
     * earlier ones.
     */
    @Override
    public void setOrderInfo(Trade trade) {
        this.trade = trade;
        // Remaining payment seconds: regEndTime is divided by 1000 so it is in the same seconds
        // unit as FarmApplication.NOW_TIME, e.g. a difference of 900 leaves a 15-minute countdown.
        trade.setLessSecond(trade.getRegEndTime() / 1000 - FarmApplication.NOW_TIME);
        // The bottom bar is shown here and may be hidden again below if any item has a refund
        // state.
        rlBottom.setVisibility(View.VISIBLE);
        tvDelete.setVisibility(View.GONE);
        tvCancel.setVisibility(View.GONE);
        tvPay.setVisibility(View.GONE);
        tvQRSH.setVisibility(View.GONE);
        tvBuyAgain.setVisibility(View.GONE);
        tvCKWL.setVisibility(View.GONE);
        bt_order_txfh.setVisibility(View.GONE);

        if (BBCUtil.isEmpty(trade.getRemark())) {
            llRemark.setVisibility(View.GONE);
        } else {
            tvRemark.setText("备注：" + trade.getRemark());
            llRemark.setVisibility(View.VISIBLE);
        }
        tvNamePhone.getPaint().setFakeBoldText(true);
        tvPostType.getPaint().setFakeBoldText(true);
        tvNamePhone.setText(trade.getSndTo() + " " + trade.getTel());
        tvAddress.setText(trade.getProvince() + " " + trade.getCity() + " " + trade.getTown() + " " + trade.getAdr());

        // Delivery codes outside 1 to 5 leave the label with whatever text it already had.
        switch (trade.getDelivery()) {
            case 1:
                tvPostType.setText("保税区邮");
                break;
            case 2:
                tvPostType.setText("香港直邮");
                break;
            case 3:
                tvPostType.setText("浅海仓订单");
                break;
            case 4:
                tvPostType.setText("海外直邮");
                break;
            case 5:
                tvPostType.setText("国内发货");
                break;
        }

        orderListItemAdapter = new OrderListItemAdapter(OrderDetailActivity.this, trade);
        lvOrderitem.setAdapter(orderListItemAdapter);

        // Statuses the switch does not list keep this empty text and leave all action buttons
        // hidden.
        String orderStatus = "";
        llPost.setVisibility(View.GONE);
        tvPostCompany.setVisibility(View.GONE);
        // The logistics block is hidden just before this switch so only statuses 7 and 11 with a
        // non-empty post id show it again.
        switch (trade.getTradeStatus()) {
            // Status -3 and status 0 share the same layout and differ only in the explanation line
            // shown under the status.
            case -3:
                tvDelete.setVisibility(View.VISIBLE);
                ivRightArrow.setVisibility(View.INVISIBLE);
                tvPostInfo.setText("订单超时未支付，系统自动关闭");
                tvBuyAgain.setVisibility(View.VISIBLE);
                orderStatus = "交易关闭";
                ivStatus.setImageResource(R.mipmap.order_status_ygb);
                break;
            case 0:
                tvDelete.setVisibility(View.VISIBLE);
                ivRightArrow.setVisibility(View.INVISIBLE);
                tvPostInfo.setText("用户主动取消订单");
                tvBuyAgain.setVisibility(View.VISIBLE);
                orderStatus = "交易关闭";
                ivStatus.setImageResource(R.mipmap.order_status_ygb);
                break;
            // Unpaid orders get cancel and pay; the info text set here is replaced each second by
            // the countdown receiver for the trade types it handles.
            case 1:
                tvCancel.setVisibility(View.VISIBLE);
                tvPay.setVisibility(View.VISIBLE);
                tvPostInfo.setText("订单已提交，请及时付款");
                ivRightArrow.setVisibility(View.INVISIBLE);
                orderStatus = "等待付款";
                ivStatus.setImageResource(R.mipmap.order_status_dzf);
                break;
            // Statuses 2 and 5 share one layout and are the only ones that show bt_order_txfh.
            case 2:
            case 5:
                orderStatus = "等待发货";
                ivRightArrow.setVisibility(View.INVISIBLE);
                tvPostInfo.setText("订单打包出库中，请耐心等待…");
                bt_order_txfh.setVisibility(View.VISIBLE);
                ivStatus.setImageResource(R.mipmap.order_status_dfh);
                break;
            // The confirm-receipt button shows regardless of isCan; isCan only gates the logistics
            // button and arrow.
            case 7:
                if (isCan) {
                    tvCKWL.setVisibility(View.VISIBLE);
                    ivRightArrow.setVisibility(View.VISIBLE);
                }
                orderStatus = "等待收货";
                //商家将订单提交物流
                if (!BBCUtil.isEmpty(trade.getPostid())) {
                    llPost.setVisibility(View.VISIBLE);
                    tvPostCompany.setVisibility(View.VISIBLE);
                    tvPostNo.setText("物流单号：" + trade.getPostid());
                    tvPostCompany.setText("物流公司：" + BBCUtil.getString(trade.getLogisticsCnName()));
                }
                tvQRSH.setVisibility(View.VISIBLE);
                tvPostInfo.setText("正在派送途中，小主莫着急");
                ivStatus.setImageResource(R.mipmap.order_status_dsh);
                break;
            // Same logistics handling as status 7, but the info line is hidden and buy-again
            // replaces confirm-receipt.
            case 11:
                if (isCan) {
                    tvCKWL.setVisibility(View.VISIBLE);
                    ivRightArrow.setVisibility(View.VISIBLE);
                }
                orderStatus = "交易成功";
                //商家将订单提交物流
                if (!BBCUtil.isEmpty(trade.getPostid())) {
                    llPost.setVisibility(View.VISIBLE);
                    tvPostCompany.setVisibility(View.VISIBLE);
                    tvPostNo.setText("物流单号：" + trade.getPostid());
                    tvPostCompany.setText("物流公司：" + BBCUtil.getString(trade.getLogisticsCnName()));
                }
                tvPostInfo.setVisibility(View.GONE);
                tvBuyAgain.setVisibility(View.VISIBLE);
                ivStatus.setImageResource(R.mipmap.order_status_ywc);
                break;
        }

        // Any item with a non-zero refund state hides the whole action bar, overriding the buttons
        // the status switch enabled.
        for (TradeGoods tradeGoods : trade.getDetailList()) {
            if (tradeGoods.getRefundState() != 0) {
                rlBottom.setVisibility(View.GONE);
                break;
            }
        }
        tvOrderStatus.setText(orderStatus);

        // The discount row appears only for a positive preferent amount, shown as a negative
        // price.
        if (trade.getPreferent() > 0) {
            llCYouhui.setVisibility(View.VISIBLE);
            tvYouhuiNo.setText("-¥ " + BBCUtil.getTaxFormat(trade.getPreferent()));
        } else {
            llCYouhui.setVisibility(View.GONE);
        }
        // Trade type 12 hides cancel, pay, delete, confirm, bt_order_txfh and buy-again, and fills
        // the price rows from costPrice, a fixed zero tax and postageTotal instead of costTotal,
        // postalTax and fee.
        if (trade.getTradeType() == 12) {
            tvDelete.setVisibility(View.GONE);
            tvCancel.setVisibility(View.GONE);
            tvPay.setVisibility(View.GONE);
            tvQRSH.setVisibility(View.GONE);
            bt_order_txfh.setVisibility(View.GONE);
            tvBuyAgain.setVisibility(View.GONE);
            tvTotalPrice.setText("¥ " + BBCUtil.getTaxFormat(trade.getCostPrice()));
            tvTaxFee.setText("¥ " + BBCUtil.getTaxFormat(0.0));
            tvProxyPrice.setText("¥ " + BBCUtil.getTaxFormat(trade.getPostageTotal()));
            tvRealPrice.setText("¥ " + BBCUtil.getTaxFormat(trade.getRcvTotal()));
            rlSalePrice.setVisibility(View.GONE);
        } else {
            if (trade.getCouponAmount() > 0) {
                llCoupon.setVisibility(View.VISIBLE);
                tvCoupon.setText("-¥ " + BBCUtil.getTaxFormat(trade.getCouponAmount()));
            } else {
                llCoupon.setVisibility(View.GONE);
            }
            tvTotalPrice.setText("¥ " + BBCUtil.getTaxFormat(trade.getCostTotal()));
            tvTaxFee.setText("¥ " + BBCUtil.getTaxFormat(trade.getPostalTax()));
            tvProxyPrice.setText("¥ " + BBCUtil.getTaxFormat(trade.getFee()));
            tvRealPrice.setText("¥ " + BBCUtil.getTaxFormat(trade.getRcvTotal()));
            // The sale price row is shown only when costPrice is positive.
            if (trade.getCostPrice() > 0) {
                rlSalePrice.setVisibility(View.VISIBLE);
            } else {
                rlSalePrice.setVisibility(View.GONE);
            }
        }
        tvOrderNo.setText("订单编号：" + trade.getTradeNo());
        //订单下单时间
        tvCreateDate.setText("下单时间：" + DateUtil.date(trade.getRegTime(), "yyyy-MM-dd HH:mm:ss"));
        // Returns the view to the top after the content has been rebuilt, so a refresh does not
        // leave the user partway down the page.
        scrollView.requestFocus();
        scrollView.smoothScrollTo(0, 0);
        dismissWaitDialog();
    }

    /**
     * Runs after an order action succeeds; the outcome depends on the last handler code stored in
     * what.
     */
    @Override
    public void onSuccess() {
        // Cancel (2) and confirm receipt (4) keep the screen open: they broadcast
        // UPDATE_ORDER_INFO for other screens and reload this order, which rebuilds the buttons
        // for the new status.
        switch (what) {
            case 2:
            case 4:
                showWaitDialog();
                sendBroadcast(new Intent("UPDATE_ORDER_INFO"));
                orderP.getOrderInfo();
                break;
            // A deleted order cannot be shown again, so the screen closes with result code 200 for
            // the caller.
            case 3:
                BBCUtil.exitResult(OrderDetailActivity.this, getIntent(), 200);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending HTTP requests tagged with this activity so their callbacks do not touch
        // views after destruction.
        HttpU.getInstance().cancelTag(OrderDetailActivity.this);
        // Pairs with the registerReceiver call in onCreate.
        unregisterReceiver(timereceiver);
    }

    /**
     * Acts only while the loaded order is unpaid (status 1). For trade types 10, 11 and 12 it
     * counts down lessSecond and shows the time left; for other types it shows the fixed
     * pay-promptly text.
     */
    private BroadcastReceiver timereceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            //订单支付及状态更新
            if (trade != null && trade.getTradeStatus() == 1) {
                if (trade.getTradeType() == 10 ||
                        trade.getTradeType() == 11 ||
                        trade.getTradeType() == 12) {
                    // 支付倒计时，结束后刷新订单
                    if (trade.getLessSecond() > 0) {
                        // One second off per broadcast, e.g. 900 becomes 899 and getTime2 is given
                        // 899000 milliseconds, after which "00:" is added in front of its result.
                        trade.setLessSecond(trade.getLessSecond() - 1);
                        String displayTime = TimeCalculate.getTime2(0, trade.getLessSecond() * 1000);
                        tvPostInfo.setText("请在" + "00:" + displayTime + "内完成支付，超时订单将自动取消");
                    } else {
                        // Once the countdown reaches zero the order is reloaded; if it still comes
                        // back unpaid, setOrderInfo recomputes lessSecond from regEndTime and this
                        // branch runs again on the next broadcast.
                        showWaitDialog();
                        sendBroadcast(new Intent("UPDATE_ORDER_INFO"));
                        orderP.getOrderInfo();
                    }
                } else {
                    tvPostInfo.setText("订单已提交，请及时付款");
                }
            }
        }
    };

    /**
     * True only if every detail item has status 1; an empty detail list gives true. The buy-again
     * button checks the adapter's own isCanSale rather than this one.
     */
    public boolean isCanSale() {
        boolean isCan = true;
        for (TradeGoods tradeGoods : trade.getDetailList()) {
            if (tradeGoods.getStatus() != 1) {
                isCan = false;
                break;
            }
        }
        return isCan;
    }

    /**
     * Posts the trade number, the parent trade number and status 3 to the status-update endpoint;
     * the wait dialog covers the request from onBefore to onAfter.
     */
    public void deleteOrderByNo() {
        Map<String, Object> params = new HashMap<>();
        params.put("tradeNo", trade.getTradeNo());
        params.put("parTradeNo", trade.getParTradeNo());
        params.put("tradeStatus", 3);
        // On success UPDATE_ORDER_NUMBER is broadcast and onSuccess runs with what equal to 3,
        // closing the screen; a failure shows the server message.
        HttpU.getInstance().post(OrderDetailActivity.this, Constants.HOST + "/member/trade/updateTradeStatus.shtml", params, this, new HttpCallback() {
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
                        sendBroadcast(new Intent("UPDATE_ORDER_NUMBER"));
                        OrderDetailActivity.this.onSuccess();
                    } else {
                        String errMsg = JsonParseUtil.getMsgValue(response);
                        ToastUtil.show(OrderDetailActivity.this, errMsg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Same request as deleteOrderByNo but with status 2; on success onSuccess sees what equal to 2
     * and reloads the order instead of closing.
     */
    public void cancelOrderByNo() {
        Map<String, Object> params = new HashMap<>();
        params.put("tradeNo", trade.getTradeNo());
        params.put("parTradeNo", trade.getParTradeNo());
        params.put("tradeStatus", 2);
        HttpU.getInstance().post(OrderDetailActivity.this, Constants.HOST + "/member/trade/updateTradeStatus.shtml", params, this, new HttpCallback() {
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
                        sendBroadcast(new Intent("UPDATE_ORDER_NUMBER"));
                        OrderDetailActivity.this.onSuccess();
                    } else {
                        String errMsg = JsonParseUtil.getMsgValue(response);
                        ToastUtil.show(OrderDetailActivity.this, errMsg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
