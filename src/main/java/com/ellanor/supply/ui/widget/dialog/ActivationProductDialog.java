/*
 * Bottom-sheet dialog for choosing a product specification. initView inflates the layout, shows
 * the product-wide price and stock, and builds one clickable text tag per SKU. Tapping a tag runs
 * setSkuCount, which stores the chosen SKU, its stock and its first listed price and refreshes the
 * image, price, stock and validity views. Confirming calls buy, which posts a message holding the
 * SKU, tax and shipping fee to the caller's Handler and closes the dialog, while picking an
 * address posts a separate message. The constructor builds the dialog; showDialog displays it.
 */
package com.ellanor.supply.ui.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ellanor.supply.FarmApplication;
import com.ellanor.supply.R;
import com.ellanor.supply.model.dao.GoodsSku;
import com.ellanor.supply.model.dao.GoodsStandard;
import com.ellanor.supply.model.dao.PostModel;
import com.ellanor.supply.model.dao.SkuPrice;
import com.ellanor.supply.ui.widget.PredicateLayout;
import com.ellanor.supply.ui.widget.wheel.SelectAddressDialog;
import com.ellanor.supply.ui.widget.wheel.SelectAddressInterface;
import com.ellanor.supply.util.BBCUtil;
import com.ellanor.supply.util.ToastUtil;
import com.ellanor.supply.util.http.HttpU;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 此类描述的是：商品详情页面购物弹出框
 *
 */
public class ActivationProductDialog implements SelectAddressInterface {
    @BindView(R.id.pl_skulist)
    PredicateLayout plSkulist;
    @BindView(R.id.iv_product_img)
    ImageView ivProductImg;
    @BindView(R.id.tv_price1)
    TextView tvPrice1;
    @BindView(R.id.tv_price2)
    TextView tvPrice2;
    @BindView(R.id.tv_ptax)
    TextView tvPtax;
    @BindView(R.id.tv_area)
    TextView tvArea;
    @BindView(R.id.tv_spec_stock)
    TextView tvSpecStock;
    @BindView(R.id.btn_ok)
    TextView btnOk;
    @BindView(R.id.ll_area_content)
    LinearLayout llAreaCount;
    @BindView(R.id.ll_count)
    LinearLayout llCount;
    @BindView(R.id.tv_no_stock)
    TextView tvNoStck;
    @BindView(R.id.ll_validDay)
    LinearLayout llValidDay;
    @BindView(R.id.tv_validDay)
    TextView tvValidDay;
    @BindView(R.id.tv_post_fee)
    TextView tvPostFee;
    @BindView(R.id.ll_num)
    RelativeLayout llNum;

    private Dialog overdialog;
    private GoodsStandard product;
    /**
     * Holds the SKU tags in the order of the product's SKU list; btnClick walks it to tell the
     * tapped tag from the rest.
     */
    private List<TextView> tibList;// 列表
    private GoodsSku sku;
    /**
     * Stock of the selected SKU, floored at 0 by setSkuCount; buy treats 0 as out of stock, and
     * getModelPostFee counts weight only when it is positive.
     */
    private int skuStock;// sku库存
    private SelectAddressDialog dialog;// 选择地址
    /**
     * Reused across purchases: each buy overwrites the same keys and sends this same map instance
     * as the message payload.
     */
    private Map<String, Object> priceMap = new HashMap<>();
    /**
     * Set by setSkuCount to the first entry of the selected SKU's price list; left unchanged when
     * that list is null or empty.
     */
    private double price;
    private Handler handler;

    private Activity context;
    private View.OnClickListener btnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tapped tag passes its GoodsSku tag to setSkuCount and gets the pressed style
            // with white text, while every other tag is restyled as normal, so only one tag looks
            // chosen.
            for (int i = 0; i < tibList.size(); i++) {
                TextView child = tibList.get(i);
                if (v == child) {
                    GoodsSku sku = (GoodsSku) child.getTag();
                    setSkuCount(sku);

                    child.setBackgroundResource(R.drawable.tv_sku_pressed_bg);
                    child.setTextColor(context.getResources().getColor(R.color.colorWhite));
                } else {
                    child.setSelected(false);
                    child.setTextColor(context.getResources().getColor(R.color.black1));
                    child.setBackgroundResource(R.drawable.tv_sku_normal_bg);
                }
            }
        }
    };

    public ActivationProductDialog(Activity act, GoodsStandard product, Handler handler, int op) {
        this.context = act;
        this.product = product;
        this.handler = handler;
        initView();
    }


    /**
     * Replaces the product and reapplies the rule from initView: a post rule id above 0 with post
     * model state 1 hides the confirm button and shows the no-stock text, otherwise the reverse.
     */
    public void setPostAge(GoodsStandard product) {
        this.product = product;
        if (product.getPostRuleId() > 0 && product.getPostModel().getState() == 1) {
            tvNoStck.setVisibility(View.VISIBLE);
            btnOk.setVisibility(View.GONE);
        } else {
            tvNoStck.setVisibility(View.GONE);
            btnOk.setVisibility(View.VISIBLE);
        }
    }

    private void initView() {
        View view = View.inflate(context, R.layout.dialog_product_sku_new, null);
        ButterKnife.bind(this, view);

        // Falls back to a fixed default area when there is no post model or its address is empty.
        if (product.getPostModel() == null || BBCUtil.isEmpty(product.getPostModel().getAddress())) {
            tvArea.setText("浙江省 杭州市 西湖区");
        } else {
            tvArea.setText(product.getPostModel().getAddress());
        }

        llAreaCount.setVisibility(View.VISIBLE);
        llCount.setVisibility(View.GONE);
        llNum.setVisibility(View.GONE);
        llValidDay.setVisibility(View.GONE);

        if (product.getPostRuleId() > 0 && product.getPostModel().getState() == 1) {
            btnOk.setVisibility(View.GONE);
            tvNoStck.setVisibility(View.VISIBLE);
        } else {
            btnOk.setVisibility(View.VISIBLE);
            tvNoStck.setVisibility(View.GONE);
        }

        tvSpecStock.setVisibility(View.GONE);
        // Until a SKU is picked, stock shows the product's total and the spec label asks for a
        // choice; setSkuCount replaces both.
        tvPrice2.setText("库存：" + product.getRealStock() + "件");
        tvPtax.setText("规格：请选择");
        tibList = new ArrayList<>();
        if (product.getSkuList() != null && product.getSkuList().size() > 0) {
            for (int i = 0; i < product.getSkuList().size(); i++) {
                GoodsSku skuNot = product.getSkuList().get(i);
                TextView tv = new TextView(context);

                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                tv.setLayoutParams(lp);
                tv.setBackgroundResource(R.drawable.tv_sku_normal_bg);
                tv.setText(skuNot.getSkuName());
                tv.setClickable(true);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, BBCUtil.sp2px(context, 12));
                tv.setTag(skuNot);
                Resources resources = context.getResources();
                int padding_h = (int) resources.getDimension(R.dimen.txt_left);
                int padding_v = (int) resources.getDimension(R.dimen.txt_top);
                tv.setPadding(padding_h, padding_v, padding_h, padding_v);
                tv.setTextColor(resources.getColor(R.color.black1));
                tv.setOnClickListener(btnClick);

                tibList.add(tv);
                plSkulist.addView(tv);
            }
        }

        ImageLoader.getInstance().displayImage(product.getImgUrl(), ivProductImg, FarmApplication.BOUTIQUE_OPTIPON);

        // A range is shown only when min and max differ; in both cases the span covers index 0 to
        // 1, so only the leading yuan sign takes the product_info_price_size dimension.
        if (product.getMinPrice() != product.getMaxPrice()) {
            SpannableString tsp = new SpannableString("¥"
                    + BBCUtil.getTaxFormat(product.getMinPrice()) + "~"
                    + BBCUtil.getTaxFormat(product.getMaxPrice()));
            tsp.setSpan(new AbsoluteSizeSpan((int) context.getResources().getDimension(R.dimen.product_info_price_size)), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvPrice1.setText(tsp);
        } else {
            SpannableString tsp = new SpannableString("¥" + BBCUtil.getTaxFormat(product.getMinPrice()));
            tsp.setSpan(new AbsoluteSizeSpan((int) context.getResources().getDimension(R.dimen.product_info_price_size)), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvPrice1.setText(tsp);
        }

        llAreaCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The address picker is created on the first tap and reused afterwards, and it
                // reports back through setAreaString on this object.
                if (dialog == null)
                    dialog = new SelectAddressDialog(context,
                            ActivationProductDialog.this);
                dialog.showDialog();
            }
        });

        overdialog = new Dialog(context, R.style.dialog_lhp);
        overdialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Dismissal by any path cancels HttpU requests tagged with this dialog object.
                HttpU.getInstance().cancelTag(ActivationProductDialog.this.overdialog);
            }
        });
        overdialog.setCanceledOnTouchOutside(true);
        overdialog.setContentView(view);
    }

    public void cancelDialog() {
        if (overdialog != null)
            overdialog.dismiss();

    }

    /**
     * 选择SKU数量
     *
     * @param sku
     */
    private void setSkuCount(GoodsSku sku) {
        // Stores the SKU that buy and getModelPostFee read later; it is set only here, so
        // onClick's null check keeps buy from running before a tag is tapped.
        this.sku = sku;
        if (BBCUtil.isEmpty(sku.getValidDay())) {
            llValidDay.setVisibility(View.GONE);
        } else {
            tvValidDay.setVisibility(View.VISIBLE);
            tvValidDay.setText(sku.getValidDay());
            llValidDay.setVisibility(View.VISIBLE);
        }

        // Zero or negative stock is stored as 0, e.g. -3 becomes 0, which makes buy refuse the
        // purchase.
        if (sku.getRealStock() > 0) {
            skuStock = sku.getRealStock();
        } else {
            skuStock = 0;
        }

        tvSpecStock.setVisibility(View.GONE);
        ImageLoader.getInstance().displayImage(sku.getSkuImg(), ivProductImg, FarmApplication.BOUTIQUE_OPTIPON);

        tvPtax.setText("规格：" + sku.getSkuName());
        tvPrice2.setText("库存：" + skuStock + "件");

        if (sku.getSkuPriceList() != null && sku.getSkuPriceList().size() > 0) {
            // One price shows alone; with several, the text is the last price, a tilde, then the
            // first, e.g. a list of 30 then 20 shows 20~30 after formatting, while price keeps the
            // first entry, 30.
            if (sku.getSkuPriceList().size() == 1) {
                SkuPrice st = sku.getSkuPriceList().get(0);
                SpannableString tsp = new SpannableString(
                        "¥"
                                + BBCUtil.getTaxFormat(st.getPrice()));
                tsp.setSpan(new AbsoluteSizeSpan((int) context.getResources().getDimension(R.dimen.product_info_price_size)), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvPrice1.setText(tsp);
                price = sku.getSkuPriceList().get(0).getPrice();

            } else {
                SkuPrice st = sku.getSkuPriceList().get(0);
                SkuPrice st1 = sku.getSkuPriceList().get(
                        sku.getSkuPriceList().size() - 1);
                SpannableString tsp = new SpannableString("¥"
                        + BBCUtil.getTaxFormat(st1.getPrice())
                        + "~" + BBCUtil.getTaxFormat(st.getPrice()));
                tsp.setSpan(
                        new AbsoluteSizeSpan((int) context.getResources().getDimension(R.dimen.product_info_price_size)),
                        0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvPrice1.setText(tsp);
                price = sku.getSkuPriceList().get(0).getPrice();

            }
        }
    }

    /**
     * 根据单品所属运费模板，获取运费
     *
     * @param postModel
     * @return
     */
    public Double getModelPostFee(PostModel postModel) {
        // saleType 1 is always free. A nextHeavy of 0 means a flat firstFee. Weight counts only
        // when status is 1 and skuStock > 0; otherwise the fee is 0. A null postModel gives 0.
        double postFee = 0;
        if (product.getSaleType() == 1 || postModel == null)
            return 0.0;

        double first_price = postModel.getFirstFee();
        if (postModel.getNextHeavy() == 0) {
            postFee = first_price;
            return postFee;
        }

        double next_price = postModel.getNextFee();
        double weight = 0;
        if (product.getStatus() == 1 && skuStock > 0)
            weight = sku.getWeight();

        if (weight == 0)
            return postFee;

        if (weight > 0 && weight <= postModel.getFirstHeavy()) {
            postFee += first_price;
        } else {
            // Each started nextHeavy step beyond firstHeavy adds nextFee: firstFee 10, firstHeavy
            // 1, nextHeavy 0.5, nextFee 2 and weight 2.2 give ceil(1.2 / 0.5) = 3 steps, so 10 + 6
            // = 16; weight 0.8 gives just 10.
            postFee = first_price
                    + Math.ceil((weight - postModel.getFirstHeavy())
                    / postModel.getNextHeavy()) * next_price;
        }
        return postFee;
    }

    /*
     * 点击确定
     */
    private void buy() {
        // An out-of-stock SKU only shows a toast and leaves the dialog open.
        if (skuStock == 0) {
            ToastUtil.show(context,
                    "库存不足，该商品不能购买更多呦~");
            return;
        } else {
            priceMap.put("sku", sku);
            // Tax is the product's tax rate times the single price stored by setSkuCount.
            priceMap.put("tax", product.getTaxRate() * price);
            priceMap.put("postFee", getModelPostFee(product.getPostModel()));
            // The handler from the constructor receives what 4 and arg1 1 with the price map; the
            // dialog is dismissed only after the message is queued.
            Message msg = handler.obtainMessage();
            msg.what = 4;
            msg.arg1 = 1;
            msg.obj = priceMap;
            handler.sendMessage(msg);
            // 取消弹层
            cancelDialog();
        }
    }

    @Override
    public void setAreaString(String areaString) {
        tvArea.setText(areaString);
        // The area label always updates, but the what 7 message carrying the area text is sent
        // only when the product has a post rule id above 0.
        if (product.getPostRuleId() > 0) {
            Message msg = handler.obtainMessage();
            msg.what = 7;
            msg.obj = areaString;
            handler.sendMessage(msg);
        }
    }

    @Override
    public void setResult(String province, String city, String area) {

    }

    public void showDialog() {
        if (overdialog != null) {
            overdialog.show();
            // After showing, the window is stretched to full width, wraps its height and sits at
            // the bottom with no decor padding, so the content appears as a bottom sheet.
            Window window = overdialog.getWindow();
            window.setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.FILL_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setGravity(Gravity.BOTTOM);
            window.setAttributes(lp);
        }
    }

    @OnClick({R.id.iv_close, R.id.tv_minus, R.id.tv_plus, R.id.btn_ok})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close: {
                // 关闭弹出层
                cancelDialog();
                break;
            }
            case R.id.btn_ok: {
                // 点击确定按钮
                if (sku != null) {
                    buy();
                } else {
                    ToastUtil.show(context, "请选择规格！");
                }
                break;
            }
        }
    }

}
