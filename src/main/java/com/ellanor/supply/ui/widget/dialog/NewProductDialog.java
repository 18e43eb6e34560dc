/*
 * Shows a bottom dialog where the user picks one sku of a product and a quantity, then sends the
 * choice to the caller's Handler. The constructor inflates and binds the views, builds one cell
 * per sku, and only then attaches the quantity listeners. Picking a sku runs setSkuCount, which
 * sets sku and the skuStock cap and rebuilds the quantity-tier cells. Every quantity change goes
 * through etSum's text watcher, which updates num, clamps it and calls calculation. calculation
 * fills priceMap and the price, tax and post-fee labels. The OK button then sends message 4 (buy,
 * with priceMap) or 5 (cart, with sku); picking an area sends message 7.
 */
package com.ellanor.supply.ui.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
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
import com.ellanor.supply.ui.widget.RoundedImageView;
import com.ellanor.supply.ui.widget.wheel.SelectAddressDialog;
import com.ellanor.supply.ui.widget.wheel.SelectAddressInterface;
import com.ellanor.supply.util.BBCUtil;
import com.ellanor.supply.util.ToastUtil;
import com.ellanor.supply.util.http.HttpU;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewProductDialog implements SelectAddressInterface {

    /**
     * Current quantity. The etSum text watcher re-parses it on every text change, so code that
     * writes etSum also resets num.
     */
    int num = 0;

    @BindView(R.id.iv_product_img)
    RoundedImageView ivProductImg;
    @BindView(R.id.pl_skulist)
    PredicateLayout plSkulist;
    @BindView(R.id.pl_countlist)
    PredicateLayout plCountlist;
    @BindView(R.id.tv_plus)
    ImageView tvPlus;
    @BindView(R.id.tv_minus)
    ImageView tvMinus;
    @BindView(R.id.et_sum)
    EditText etSum;
    @BindView(R.id.tv_select_unit)
    TextView tvSelectUnit;
    @BindView(R.id.tv_spec_stock)
    TextView tvSpecStock;
    @BindView(R.id.tv_stock_count)
    TextView tvStockCount;
    @BindView(R.id.btn_ok)
    TextView btnOk;
    @BindView(R.id.tv_limit)
    TextView tvLimit;
    //当前所选sku可购买的数量
    private int skuStock;
    /**
     * One cell per product sku, built in initView and tagged with its GoodsSku; btnClick walks
     * this list to highlight the tapped cell and reset the others.
     */
    private List<TextView> tibList;
    /**
     * Quantity-tier cells for the selected sku, each tagged with its SkuPrice; setSkuCount clears
     * and refills this list on every sku change.
     */
    private List<TextView> tibList2 = new ArrayList<>();
    @BindView(R.id.tv_price1)
    TextView tvPrice1;
    @BindView(R.id.tv_price2)
    TextView tvPrice2;
    @BindView(R.id.tv_ptax)
    TextView tvPtax;
    @BindView(R.id.tv_post_fee)
    TextView tvPostFee;
    @BindView(R.id.ll_area_content)
    LinearLayout llAreaCount;
    @BindView(R.id.tv_area)
    TextView tvArea;
    @BindView(R.id.tv_no_stock)
    TextView tvNoStck;
    @BindView(R.id.ll_count)
    LinearLayout llCount;
    @BindView(R.id.ll_validDay)
    LinearLayout llValidDay;
    @BindView(R.id.tv_validDay)
    TextView tvValidDay;
    @BindView(R.id.tv_fahuodi)
    TextView tvFahuodi;
    @BindView(R.id.ll_fahuodi)
    LinearLayout llFahuodi;
    @BindView(R.id.tv_fahuoshijian)
    TextView tv_fahuoshijian;

    //type,1:加入购物车，其他:立即购买
    private int type;

    /**
     * Area picker, created on the first tap of the area row and reused after that; it reports back
     * through setAreaString.
     */
    private SelectAddressDialog dialog;
    private Activity context;
    private Handler handler;
    private GoodsStandard product;
    // sku详情
    private GoodsSku sku;
    private Dialog overdialog;// 底部弹出 左右占满

    /**
     * Holds the last values computed by calculation ("price", "tax", "postFee"); buy adds "sku"
     * and sends this map as the message object.
     */
    private Map<String, Object> priceMap = new HashMap<>();

    //选择购买数量阶梯，超出库存时提示
    private View.OnClickListener btnClick2 = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Highlights the tapped tier and resets every other tier to the normal style. A
            // refused tier skips styling but the loop still resets the rest.
            for (int i=0;i<tibList2.size();i++){
                TextView text=tibList2.get(i);
                if (v == text) {
                    final SkuPrice skuPrice=(SkuPrice)text.getTag();
                    // A tier whose start quantity is above the current cap is refused; with
                    // skuStock 3 and a tier starting at 5, only the toast appears and num is
                    // unchanged.
                    if (skuPrice.getIntervalFirst()>skuStock){
                        ToastUtil.show(context, "库存不足，该商品不能购买更多呦~");
                        continue;
                    }
                    text.setBackgroundResource(R.drawable.tv_sku_pressed_bg);
                    text.setTextColor(context.getResources().getColor(R.color.colorWhite));
                    // Writing etSum fires the quantity watcher. num is then set again and passed
                    // through changeCountDisplayInfo, which clamps it to skuStock and
                    // recalculates.
                    etSum.setText("" + skuPrice.getIntervalFirst());
                    num = skuPrice.getIntervalFirst();
                    changeCountDisplayInfo();
                } else {
                    text.setSelected(false);
                    text.setTextColor(context.getResources().getColor(R.color.black1));
                    text.setBackgroundResource(R.drawable.tv_sku_normal_bg);
                }
            }
        }
    };
    /**
     * Selects a sku: setSkuCount runs first so the new caps and tiers exist, and then the tapped
     * cell is styled as pressed.
     */
    private View.OnClickListener btnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            for (int i=0;i<tibList.size();i++){
                TextView text=tibList.get(i);
                if (v == text) {

                    GoodsSku skuPrice=(GoodsSku)text.getTag();
                    setSkuCount(skuPrice);
                    text.setBackgroundResource(R.drawable.tv_sku_pressed_bg);
                    text.setTextColor(context.getResources().getColor(R.color.colorWhite));
                } else {
                    text.setSelected(false);
                    text.setTextColor(context.getResources().getColor(R.color.black1));
                    text.setBackgroundResource(R.drawable.tv_sku_normal_bg);
                }
            }
        }
    };

    /**
     * initView must run before setViewListener, because the listener setup may auto-click
     * tibList.get(0), which only exists after initView.
     */
    public NewProductDialog(Activity context, GoodsStandard product,
                            Handler handler, int type) {
        this.type = type;
        this.context = context;
        this.product = product;
        this.handler = handler;
        initView();
        setViewListener();
    }

    /**
     * Attaches the +/- handlers and the quantity watcher. It runs after initView, so the
     * etSum.setText("0") in initView reached only the cursor watcher.
     */
    private void setViewListener() {
        tvPlus.setOnClickListener(new OnButtonClickListener());
        tvMinus.setOnClickListener(new OnButtonClickListener());
        // Main quantity watcher: it normalises the text, sets num, enforces the active cap and
        // then either recalculates or shows the sku's price range.
        etSum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {

                if (editable != null) {
                    // Drops one leading zero when there is more than one character, e.g. "05"
                    // becomes "5". The delete re-enters this watcher before the outer call goes
                    // on.
                    if (editable.length() > 1 && editable.charAt(0) == '0') {
                        editable.delete(0, 1);
                    }
                    if (editable.length() == 0) {
                        num = 0;
                    } else {
                        // An empty field counts as quantity 0 and a non-empty one is parsed as a
                        // whole int. The minus icon is enabled only for a positive count.
                        num = Integer.parseInt(editable.toString());
                    }
                    if (num > 0) {
                        tvMinus.setImageResource(R.mipmap.cart_minus_able);
                    }
                }

                if (sku != null){
                    tvPlus.setImageResource(R.mipmap.cart_plus_able);
                    // Flash-sale remainder, computed the same way setSkuCount computes it.
                    int limit = sku.getActivityStock() - sku.getActivityBuyStock();
                    // Each branch clamps only when its own cap is the one that produced skuStock
                    // in setSkuCount. With limit 5, real stock 10 and no flash sale, skuStock is
                    // 5, so typing 8 skips this branch and is clamped by the limit branch.
                    if (num>skuStock&&skuStock==sku.getRealStock()){
                        num = skuStock;
                        etSum.setText("" + num);
                        etSum.setSelection(etSum.length());
                        ToastUtil.show(context, "库存仅剩"+sku.getRealStock()+"件，不能购买更多呦~");
                        tvPlus.setImageResource(R.mipmap.cart_plus_unable);
                    }else if (sku.getLimitNum()>0&&num > sku.getLimitNum()&&sku.getLimitNum()==skuStock) {
                        num = skuStock;
                        etSum.setText("" + num);
                        etSum.setSelection(etSum.length());
                        ToastUtil.show(context, "单笔限购"+sku.getLimitNum()+"件");
                        tvLimit.setVisibility(View.VISIBLE);
                        tvLimit.setText("单笔限购"+sku.getLimitNum()+"件");
                        tvPlus.setImageResource(R.mipmap.cart_plus_unable);
                    }else if(product.getFlag()==1&&limit>0&&num>limit&&limit==skuStock){
                        num=skuStock;
                        etSum.setText("" + num);
                        etSum.setSelection(etSum.length());
                        ToastUtil.show(context, "限时抢购商品最多只能加购"+limit+"件");
                        tvPlus.setImageResource(R.mipmap.cart_plus_unable);
                    }
                }


                // calculation divides by num and reads sku's tiers, so it runs only with a
                // selected sku and a positive quantity.
                if (sku != null && num > 0) {

                    calculation();
                } else {
                    if (sku != null) {
                        tvPrice2.setText("");
                        tvPtax.setText("");
                        tvPostFee.setText("");
                        if (sku.getSkuPriceList() != null
                                && sku.getSkuPriceList().size() > 0) {
                            // A single tier shows one price. Several tiers show the last tier's
                            // price before the first one's, joined by "~".
                            if (sku.getSkuPriceList().size() == 1) {
                                final SkuPrice skuPrice = sku.getSkuPriceList()
                                        .get(0);
                                SpannableString spText = new SpannableString(
                                        "¥ "
                                                + BBCUtil.getTaxFormat(skuPrice
                                                .getPrice()));
                                int size = (int) context
                                        .getResources()
                                        .getDimension(
                                                R.dimen.product_info_price_size);
                                // The span covers only the first character, the currency sign, and
                                // sets it to the product_info_price_size dimension.
                                spText.setSpan(new AbsoluteSizeSpan(size), 0, 1,
                                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                tvPrice1.setText(spText);
                            } else {
                                final SkuPrice skuPrice1 = sku.getSkuPriceList()
                                        .get(0);
                                final SkuPrice skuPrice2 = sku.getSkuPriceList()
                                        .get(sku.getSkuPriceList().size() - 1);
                                SpannableString spText = new SpannableString(
                                        "¥ "
                                                + BBCUtil.getTaxFormat(skuPrice2
                                                .getPrice())
                                                + "~"
                                                + BBCUtil.getTaxFormat(skuPrice1
                                                .getPrice()));
                                int size = (int) context
                                        .getResources()
                                        .getDimension(
                                                R.dimen.product_info_price_size);
                                spText.setSpan(new AbsoluteSizeSpan(size), 0, 1,
                                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                tvPrice1.setText(spText);

                            }
                        } else {
                            // A sku without tiers hides the quantity row and falls back to the
                            // product-wide min~max range.
                            llCount.setVisibility(View.GONE);
                            SpannableString spText = new SpannableString("¥"
                                    + BBCUtil.getTaxFormat(product
                                    .getMinPrice())
                                    + "~"
                                    + BBCUtil.getTaxFormat(product
                                    .getMaxPrice()));
                            int size = (int) context.getResources()
                                    .getDimension(
                                            R.dimen.product_info_price_size);
                            spText.setSpan(new AbsoluteSizeSpan(size), 0, 1,
                                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            tvPrice1.setText(spText);
                        }
                    }
                }
            }
        });
        // With exactly one sku, it is selected at once. This runs after the watcher is attached,
        // so setSkuCount's reset to "0" refreshes the price display.
        if (product.getSkuList() != null && product.getSkuList().size() == 1) {
            tibList.get(0).performClick();
        }
    }

    //运费变更
    public void setPostAge(GoodsStandard goods){
        // Replaces the product, so later fee calculations read the new post model.
        this.product=goods;
        // A post rule with post-model state 1 hides the OK button and shows tvNoStck; initView
        // applies the same rule at first show.
        if (goods.getPostRuleId() > 0&&product.getPostModel().getState()==1) {
            tvNoStck.setVisibility(View.VISIBLE);
            btnOk.setVisibility(View.GONE);
        } else {
            // Recalculates only when calculation can run, meaning a sku is selected and the
            // quantity is positive.
            if (num>0 && sku != null)
                calculation();
            tvNoStck.setVisibility(View.GONE);
            btnOk.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds the whole dialog once: binds the views, builds the sku cells, sets the initial price
     * and stock text, and wires the area row and the dismiss handling.
     */
    private void initView() {
        // The layout must be inflated and bound here, because every @BindView field used below is
        // null until ButterKnife.bind runs.
        View root = View.inflate(context, R.layout.dialog_product_sku_new, null);
        ButterKnife.bind(this, root);
        // Reads the product's post model directly, so the product must carry one when the dialog
        // is built.
        tvArea.setText(product.getPostModel().getAddress());
        llAreaCount.setVisibility(View.VISIBLE);
        tvLimit.setVisibility(View.GONE);
        llValidDay.setVisibility(View.GONE);

        if (product.getPostRuleId() > 0&&product.getPostModel().getState()==1) {
            btnOk.setVisibility(View.GONE);
            tvNoStck.setVisibility(View.VISIBLE);
        } else {
            btnOk.setVisibility(View.VISIBLE);
            tvNoStck.setVisibility(View.GONE);
        }
        plSkulist.setDividerCol((int) context.getResources().getDimension(R.dimen.dialog_sku_divider));
        plSkulist.setDividerLine((int) context.getResources().getDimension(R.dimen.dialog_sku_divider));

        // Until a sku is chosen, the header shows product-level stock and a prompt to pick a
        // specification.
        tvStockCount.setText("（库存 " + product.getRealStock() + "）");
        tvSelectUnit.setText("规格：请选择");

        tibList = new ArrayList<TextView>();

        // Each sku gets a RelativeLayout cell holding a tappable text view, plus a right-aligned
        // image when the sku is a presale with a presale time.
        if (product.getSkuList() != null && product.getSkuList().size() > 0) {
            for (int i = 0; i < product.getSkuList().size(); i++) {
                final GoodsSku skuPrice = product.getSkuList().get(i);
                RelativeLayout itemGroup = new RelativeLayout(context);
                LinearLayout.LayoutParams groupParams =
                        new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                (int) context.getResources().getDimension(R.dimen.dialog_sku_height));

                itemGroup.setLayoutParams(groupParams);


                TextView ti = new TextView(context);
                RelativeLayout.LayoutParams lass =

                        new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lass.addRule(RelativeLayout.CENTER_VERTICAL);
                ti.setLayoutParams(lass);
                ti.setBackgroundResource(R.drawable.tv_sku_normal_bg);
                ti.setText(skuPrice.getSkuName());
                ti.setClickable(true);
                ti.setTextSize(0, BBCUtil.sp2px(context, 12));
                ti.setTag(skuPrice);
                Resources r = context.getResources();
                int px1 = (int) r.getDimension(R.dimen.txt_left);
                int px2 = (int) r.getDimension(R.dimen.txt_top);
                ti.setPadding(px1, px2, px1, px2);
                ti.setTextColor(r.getColor(R.color.black1));
                ti.setOnClickListener(btnClick);
                tibList.add(ti);
                // The cell width is the text view width from BBCUtil.getWidth plus the
                // dialog_sku_ys_width2 dimension. The presale overlay below uses the same width.
                int leftWidth = BBCUtil.getWidth(ti);
                groupParams.width = leftWidth + (int) context.getResources().getDimension(R.dimen.dialog_sku_ys_width2);

                itemGroup.setLayoutParams(groupParams);
                itemGroup.addView(ti);

                //是否预售，是则显示预售图标
                if (skuPrice.getIfPreSell() == 1 && !BBCUtil.isEmpty(skuPrice.getPreSellTime())) {
                    LinearLayout viewGroup = new LinearLayout(context);
                    // The overlay spans the full cell width with right gravity, so the image sits
                    // at the cell's right edge, on top of the text view.
                    RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(leftWidth+ (int) context.getResources().getDimension(R.dimen.dialog_sku_ys_width2),(int) context.getResources().getDimension(R.dimen.dialog_sku_ys_height));
                    viewGroup.setGravity(Gravity.RIGHT);
                    viewGroup.setLayoutParams(params);
                    ImageView view = new ImageView(context);
                    view.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, (int) context.getResources().getDimension(R.dimen.dialog_sku_ys_height)));
                    viewGroup.addView(view);
                    itemGroup.addView(viewGroup);
                    view.setImageResource(R.mipmap.ys_gif);
                }


                plSkulist.addView(itemGroup);
            }
        }

        // Shows the product image; setSkuCount replaces it with the selected sku's image.
        ImageLoader.getInstance().displayImage(product.getImgUrl(), ivProductImg,
                FarmApplication.BOUTIQUE_OPTIPON);

        // The quantity row stays hidden until a sku that has price tiers is selected.
        llCount.setVisibility(View.GONE);
        // The product-wide price is shown as "min~max" only when the two values differ, and as one
        // price otherwise.
        if (product.getMinPrice() != product.getMaxPrice()) {
            SpannableString spText = new SpannableString("¥"
                    + BBCUtil.getTaxFormat(product.getMinPrice()) + "~"
                    + BBCUtil.getTaxFormat(product.getMaxPrice()));
            int size = (int) context.getResources().getDimension(R.dimen.product_info_price_size);
            spText.setSpan(new AbsoluteSizeSpan(size), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvPrice1.setText(spText);
        } else {
            SpannableString spText = new SpannableString("¥"
                    + BBCUtil.getTaxFormat(product.getMinPrice()));
            int size = (int) context.getResources().getDimension(R.dimen.product_info_price_size);
            spText.setSpan(new AbsoluteSizeSpan(size), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvPrice1.setText(spText);
        }
        // The picker gets this dialog as its callback; the chosen area comes back through
        // setAreaString.
        llAreaCount.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                if (dialog == null)
                    dialog = new SelectAddressDialog(context, NewProductDialog.this);
                dialog.showDialog();
            }
        });


        // OnButtonClickListener reads these tags to tell increment from decrement.
        tvPlus.setTag("+");
        tvMinus.setTag("-");
        // Keeps the cursor at the end of the text after every change, including changes made by
        // code.
        etSum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                etSum.setSelection(s.length());
            }
        });
        // Starts at "0". Only the cursor watcher is attached at this point, so no num or price
        // work runs yet.
        etSum.setText("0");
        etSum.setSelection(1);
        // The dialog_lhp style is applied here; showDialog later sets the window to full width at
        // the bottom of the screen.
        overdialog = new Dialog(context, R.style.dialog_lhp);
        overdialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                // Runs on every dismissal, whether from the close icon, an outside touch or after
                // a buy or cart message, and passes the dialog to HttpU.cancelTag.
                HttpU.getInstance().cancelTag(overdialog);
            }
        });
        overdialog.setCanceledOnTouchOutside(true);
        // 设置content区域内容
        overdialog.setContentView(root);
    }

    /**
     * Dismisses the dialog if one exists, which also fires the dismiss listener set in initView.
     */
    public void cancelDialog() {
        if (overdialog != null)
            overdialog.dismiss();
    }

    /**
     * Makes skuPrice the selected sku: it updates the info rows, recomputes skuStock, resets the
     * quantity to 0 and rebuilds the tier cells.
     */
    private void setSkuCount(GoodsSku skuPrice) {
        sku = skuPrice;
        // The valid-day row appears only when the sku has a non-empty valid-day value.
        if (BBCUtil.isEmpty(sku.getValidDay())) {
            llValidDay.setVisibility(View.GONE);
        } else {
            tvValidDay.setVisibility(View.VISIBLE);
            tvValidDay.setText(sku.getValidDay());
            llValidDay.setVisibility(View.VISIBLE);
        }

        //是否预售，是则显示预计发货时间
        if (skuPrice.getIfPreSell() == 1 && !BBCUtil.isEmpty(skuPrice.getPreSellTime())) {
            tv_fahuoshijian.setVisibility(View.VISIBLE);
            tv_fahuoshijian.setText("该规格预计发货时间：" + sku.getPreSellTime());
        } else {
            tv_fahuoshijian.setVisibility(View.GONE);
        }
        //是否有限购({limitNum}),无（限购）标识时不显示（限购）标识
        if (sku.getLimitNum() != 0) {
            tvLimit.setVisibility(View.VISIBLE);
            tvLimit.setText("单笔限购" + sku.getLimitNum() + "件");
        } else {
            tvLimit.setVisibility(View.GONE);
        }

        // The cap is built in three steps: flash-sale remainder (flag 1 only), then the per-order
        // limit, then real stock. With 20 flash-sale units and 12 bought, the remainder is 8; a
        // limit of 5 lowers it to 5, and real stock of 10 keeps 5.
        skuStock = 0;
        if (product.getFlag() == 1) {
            if (skuPrice.getActivityStock() - skuPrice.getActivityBuyStock() > 0) {
                skuStock = skuPrice.getActivityStock() - skuPrice.getActivityBuyStock();
                tvSpecStock.setVisibility(View.VISIBLE);
                tvSpecStock.setText("限时购仅剩" + (skuPrice.getActivityStock() - skuPrice.getActivityBuyStock()) + "件");
                tvStockCount.setVisibility(View.GONE);
            } else {
                tvSpecStock.setVisibility(View.GONE);
            }
        } else {
            tvSpecStock.setVisibility(View.GONE);
        }
        // The limit applies when no flash-sale cap was set or when it is smaller than that cap.
        int len = sku.getLimitNum();
        if (len > 0) {
            //若当前总库存为空或者总库存大于当前限购数，设置总库存为限购数
            if (skuStock == 0 || skuStock > len) {
                skuStock = skuPrice.getLimitNum();
            }
        }
        // Real stock is the final cap, applied after the flash-sale and limit caps. With a
        // remainder of 30, a limit of 5 and real stock of 3, skuStock ends at 3. skuStock is reset
        // before these three steps, so no value from a previously selected sku reaches the min
        // checks here.
        if (skuStock == 0 || skuStock > skuPrice.getRealStock()) {
            skuStock = skuPrice.getRealStock();
        }

        // The delivery-city row appears only when the sku lists delivery cities.
        if(!BBCUtil.isEmpty(skuPrice.getDeliveryCitys())){
            llFahuodi.setVisibility(View.VISIBLE);
            tvFahuodi.setText(skuPrice.getDeliveryCitys());
        }else{
            llFahuodi.setVisibility(View.GONE);
        }

        // The quantity goes back to 0 and the old tiers are removed before the new sku's tiers are
        // added.
        num = 0;
        tibList2.clear();
        plCountlist.removeAllViews();
        llCount.setVisibility(View.VISIBLE);
        // This write fires the quantity watcher with num 0, which clears the fee lines.
        etSum.setText("" + num);
        ImageLoader.getInstance().displayImage(skuPrice.getSkuImg(), ivProductImg,
                FarmApplication.BOUTIQUE_OPTIPON);
        tvSelectUnit.setText("规格："
                + skuPrice.getSkuName());
        tvStockCount.setText("（库存 "
                + skuPrice.getRealStock() + "）");

        // The header price follows the same single-tier or "last~first" rule as the quantity
        // watcher.
        if (skuPrice.getSkuPriceList() != null
                && skuPrice.getSkuPriceList().size() > 0) {

            if (skuPrice.getSkuPriceList().size() == 1) {
                final SkuPrice priceSku = skuPrice.getSkuPriceList().get(0);
                SpannableString spText = new SpannableString("¥"
                        + BBCUtil.getTaxFormat(priceSku.getPrice()));
                int size = (int) context.getResources().getDimension(R.dimen.product_info_price_size);
                spText.setSpan(new AbsoluteSizeSpan(size), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvPrice1.setText(spText);
            } else {
                final SkuPrice skuPrice1 = skuPrice.getSkuPriceList().get(0);
                final SkuPrice skuPrice2 = skuPrice.getSkuPriceList().get(skuPrice.getSkuPriceList().size() - 1);
                SpannableString spText = new SpannableString("¥"
                        + BBCUtil.getTaxFormat(skuPrice2.getPrice()) + "~"
                        + BBCUtil.getTaxFormat(skuPrice1.getPrice()));
                int size = (int) context.getResources().getDimension(R.dimen.product_info_price_size);
                spText.setSpan(new AbsoluteSizeSpan(size), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvPrice1.setText(spText);
            }
            for (int i = 0; i < skuPrice.getSkuPriceList().size(); i++) {
                final SkuPrice price = skuPrice.getSkuPriceList().get(i);
                //没有限购或限购数不小于阶梯起购数
                if (sku.getLimitNum()<=0||sku.getLimitNum() >=price.getIntervalFirst()) {
                    // A tier gets a cell only when the sku has no limit or its start quantity is
                    // within the limit; with limit 5 and tiers starting at 1 and 10, only "1" is
                    // shown.
                    TextView tvCount = new TextView(context);
                    LinearLayout.LayoutParams lass = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    tvCount.setLayoutParams(lass);
                    tvCount.setBackgroundResource(R.drawable.tv_sku_normal_bg);
                    tvCount.setText(price.getIntervalFirst() + "件");
                    tvCount.setClickable(true);
                    tvCount.setTextSize(0, BBCUtil.sp2px(context, 12));
                    tvCount.setTag(price);
                    Resources r = context.getResources();
                    int px1 = (int) r.getDimension(R.dimen.txt_left);
                    int px2 = (int) r.getDimension(R.dimen.txt_top);
                    tvCount.setPadding(px1, px2, px1, px2);
                    tvCount.setTextColor(r.getColor(R.color.black1));
                    tvCount.setOnClickListener(btnClick2);
                    tibList2.add(tvCount);
                    plCountlist.addView(tvCount);
                }
            }
            // When only one tier is left, it is clicked at once, which sets the quantity to its
            // start through btnClick2.
            if(tibList2.size() == 1){
                tibList2.get(0).performClick();
            }
        } else {
            llCount.setVisibility(View.GONE);
        }

    }

    /**
     * 购买数量不超过可购数量，刷新加减按钮并重新计算费用
     */
    private void changeCountDisplayInfo() {
        // Caps num at skuStock. Writing etSum fires the watcher, and calculation then runs again
        // with the capped value.
        if (num > skuStock) {
            num = skuStock;
        }
        // The minus icon is shown as disabled only at exactly 1; the plus icon is reset to enabled
        // here.
        etSum.setText(String.valueOf(num));
        if (num == 1) {
            tvMinus.setImageResource(R.mipmap.cart_minus_unable);

        } else {
            tvMinus.setImageResource(R.mipmap.cart_minus_able);
        }
        tvPlus.setImageResource(R.mipmap.cart_plus_able);
        calculation();
    }

    /**
     * 按购买数量取对应阶梯的单价
     *
     * @return
     */

    private double getPrice() {

        // Scans the tiers from last to first and returns the price of the first tier whose start
        // is at or below num. With tiers starting at 1, 10 and 50 and num 12, the 10 tier wins. It
        // returns 0 when num is below every start.
        for (int i = sku.getSkuPriceList().size() - 1; i >= 0; i--) {
            SkuPrice skuPrice = sku.getSkuPriceList().get(i);
            if (NewProductDialog.this.num >= skuPrice.getIntervalFirst()) {
                return skuPrice.getPrice();
            }
        }
        return 0;
    }

    /**
     * Recomputes the fee lines for the selected sku and num, and records the results in priceMap.
     */
    private void calculation() {
        Log.e("0.0", "重新计算费用");
        double price = getPrice();
        // The tier price is multiplied by the product discount before fees and tax are computed.
        price = price * product.getNewDiscount();

        double post = getModelPostFee(product.getPostModel());
        double tax = getAllTaxFee(price, post);

        tvPrice2.setText("商品价格：" + "¥" + BBCUtil.getTaxFormat(price) + "*" + num);
        tvPtax.setText("税费：" + "¥" + BBCUtil.getTaxFormat(tax));
        tvPostFee.setText("运费：" + "¥" + BBCUtil.getTaxFormat(post));


        // Per-unit total with fees and tax spread over the quantity; price 10, num 3, post 6 and
        // tax 0 give (30 + 6) / 3 = 12.
        double price2 = (price * num + getModelPostFee(product.getPostModel()) + getAllTaxFee(price, post)) / num;

        String txt = "折后单价：" + "¥" + BBCUtil.getTaxFormat(price2);
        SpannableString spText = new SpannableString(txt);
        int size = (int) context.getResources().getDimension(R.dimen.product_info_price_size);

        // Sets the first six characters, the label before the amount, to the
        // product_info_price_size dimension.
        spText.setSpan(new AbsoluteSizeSpan(size), 0, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvPrice1.setText(spText);
        // The price is stored rounded through BBCUtil.getDoubleRoundOf, while tax and postFee are
        // stored as computed.
        priceMap.put("price", BBCUtil.getDoubleRoundOf(price));
        priceMap.put("tax", tax);
        priceMap.put("postFee", post);
    }

    /**
     * 按运费模板计算运费
     *
     * @param pm
     * @return
     */
    public Double getModelPostFee(PostModel pm) {
        // No post fee for sale type 1, for a status other than 1, or when the selected sku's cap
        // is 0.
        if (product.getSaleType() == 1 || product.getStatus() != 1 || skuStock == 0) {
            return 0.0;
        }
        // Starts from the first-weight fee. A zero next-weight step means the first fee is the
        // whole charge, and this check also keeps the division below from using zero.
        double customFee = pm.getFirstFee();
        if (pm.getNextHeavy() == (0.0)) {
            return customFee;
        }
        double nextFee = pm.getNextFee();
        double customWeight = sku.getWeight();
        // The total weight is the sku's weight times num.
        customWeight = customWeight * num;
        if (customWeight <= pm.getFirstHeavy()) {
            return customFee;
        }
        // Each started next-weight step adds nextFee. With first fee 8, first weight 1, step 0.5,
        // next fee 2 and a weight of 2.0, the charge is 8 + ceil(1.0 / 0.5) * 2 = 12.
        return customFee
                + Math.ceil((customWeight - pm.getFirstHeavy())
                / pm.getNextHeavy()) * nextFee;
    }

    /**
     * 计算税费
     */
    public Double getAllTaxFee(double skuPrice, double warningResult) {//税费
        // Tax applies only for delivery type 1 and status 1, and never for sale type 1. The second
        // argument is the post fee passed in by calculation.
        if (product.getSaleType() == 1) {
            return 0.0;
        }
        // The tax is the rate times the goods total plus post; rate 0.1, num 3, price 10 and post
        // 6 give 0.1 * 36 = 3.6.
        if (product.getDeliveryType() == 1) {
            if (product.getStatus() != 1) return 0.0;
            return product.getTaxRate() * (num * skuPrice + warningResult);
        }
        return 0.0;
    }

    /**
     * Selects the path the OK button takes: 1 adds to cart, any other value buys.
     */
    public void setType(int type) {
        this.type = type;
    }

    /**
     * setViewListener later replaces ButterKnife's listener on tv_plus and tv_minus, so taps on
     * those go to OnButtonClickListener and their cases here stay empty.
     */
    @OnClick({R.id.iv_close, R.id.btn_ok, R.id.tv_plus, R.id.tv_minus})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_plus:


                break;
            case R.id.tv_minus:

                break;
            case R.id.iv_close:
                cancelDialog();
                break;
            case R.id.btn_ok:
                // Both a selected sku and a positive quantity are required; each missing one gets
                // its own toast.
                if (sku != null) {
                    if (num > 0) {
                        if (type == 1) {
                            addCart();
                        } else {
                            buy();
                        }
                    } else {
                        ToastUtil.show(context, "请选择购买数量！");
                    }
                } else {
                    ToastUtil.show(context, "请选择规格！");
                }
                break;

        }

    }

    /**
     * Checks only the computed cap, then sends the quantity and priceMap to the handler and closes
     * the dialog.
     */
    private void buy() {

        if (skuStock == 0) {
            ToastUtil.show(context, "库存不足，该商品不能购买更多呦~");
            return;
        }

        // The same priceMap instance is sent, so it carries the values of the last calculation
        // together with the sku.
        priceMap.put("sku", sku);

        Message msg = handler.obtainMessage();
        msg.what = 4;
        msg.arg1 = num;
        msg.obj = priceMap;
        handler.sendMessage(msg);
        cancelDialog();
    }

    /**
     * Checks real stock, then the cap, then the per-order limit, in that order; the first failing
     * check shows a toast and returns.
     */
    private void addCart() {
        if (sku.getRealStock() == 0||num>sku.getRealStock()) {
            ToastUtil.show(context, "库存不足，该商品不能购买更多呦~");
            return;
        }
        if (num > skuStock) {
            ToastUtil.show(context, "库存不足，该商品不能购买更多呦~");
            return;
        }
        if (sku.getLimitNum() != 0) {
            if (num > sku.getLimitNum()) {
                //若设定了单笔限购,检查单笔限购
                ToastUtil.show(context, "单笔限购" + sku.getLimitNum() + "件");
                return;
            }
        }

        // Message 5 carries the quantity in arg1 and the sku itself as the object; the dialog
        // closes after sending.
        Message msg = handler.obtainMessage();
        msg.what = 5;
        msg.arg1 = num;
        msg.obj = sku;
        handler.sendMessage(msg);
        cancelDialog();
    }


    /**
     * Handles the + and - icons by changing num and writing it to etSum; the quantity watcher then
     * applies the caps and recalculates.
     */
    class OnButtonClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // An empty field jumps straight to 1 without applying the button's step.
            String numString = etSum.getText().toString();
            if (numString == null || numString.equals("")) {
                num = 1;
                etSum.setText("1");
            } else {
                // Decrement stops at 0. Increment adds with no cap here, because the watcher
                // clamps when etSum is written.
                if (v.getTag().equals("+")) {
                    num++;
                } else if (v.getTag().equals("-")) {
                    if (num == 0) {
                        return;
                    } else {
                        num--;
                    }
                }
            }

            tvPlus.setImageResource(R.mipmap.cart_plus_able);
            tvMinus.setImageResource(R.mipmap.cart_minus_able);
            // Quantities below 1 are raised to 1, so 1 then minus becomes 0 and is set back to 1.
            if (num <= 1) {
                num = 1;
                tvMinus.setImageResource(R.mipmap.cart_minus_able);
            }

            if (num < 1) {
                etSum.setText(String.valueOf(1));
            } else {
                etSum.setText(String.valueOf(num));
            }
        }
    }


    /**
     * Picker callback with three strings; this class does nothing with them.
     */
    @Override
    public void setResult(String s, String s1, String s2) {

    }

    /**
     * Shows the chosen area. The handler is told only when the product has a post rule, as message
     * 7 carrying the area text.
     */
    @Override
    public void setAreaString(String area) {
        tvArea.setText(area);
        //有运费模板时把所选区域交给handler
        if (product.getPostRuleId() > 0) {
            Message m = handler.obtainMessage();
            m.what = 7;
            m.obj = area;
            handler.sendMessage(m);
        }
    }


    /**
     * Shows the dialog and then adjusts its window: the keyboard resizes the content, the decor
     * has no padding, and the window fills the width at the bottom with wrap-content height.
     */
    public void showDialog() {
        if (overdialog != null) {
            overdialog.show();
            Window dialogWindow = overdialog.getWindow();
            dialogWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            // Zero decor padding together with MATCH_PARENT width lets the sheet reach both screen
            // edges.
            dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialogWindow.setGravity(Gravity.BOTTOM);
            dialogWindow.setAttributes(lp);
        }
    }
}
