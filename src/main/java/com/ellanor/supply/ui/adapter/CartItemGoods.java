/*
 * One product line of the shopping cart as a list row. getView fills a recycled view from a
 * TradeGoodsCar, greys out lines that are off sale or sold out, and wires up the minus, plus and
 * check controls. The count controls never change the count themselves. They post to the Handler
 * passed in: what 3 carries the requested count and direction, and what 5 carries the delivery
 * type and the new check state. Check taps flip the TradeGoodsCar flag directly and turn off image
 * reloading for later redraws.
 */
package com.ellanor.supply.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ellanor.supply.FarmApplication;
import com.ellanor.supply.R;
import com.ellanor.supply.model.dao.CartResult;
import com.ellanor.supply.model.dao.SkuPrice;
import com.ellanor.supply.model.dao.TradeGoodsCar;
import com.ellanor.supply.myinterface.OrderContent;
import com.ellanor.supply.ui.activity.ProductInfoActivity;
import com.ellanor.supply.util.BBCUtil;
import com.ellanor.supply.util.ToastUtil;

import java.util.List;

public class CartItemGoods implements OrderContent {
    private CartResult cartResult;
    private TradeGoodsCar tradeGoodsCar;
    /**
     * While true, tapping the row does not open the product page.
     */
    private boolean isEdit;
    /**
     * Starts true; a check toggle sets it false so redraws keep the current image instead of
     * loading it again.
     */
    private boolean isRefershImage;
    /**
     * Receives every control message and is dereferenced on each click, so it must not be null.
     */
    private Handler handler;
    private Handler handler2 = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            Message msg2 = new Message();
            msg2.arg1 = tradeGoodsCar.getCarId();
            msg2 .what = msg.what;
            handler.sendMessage(msg2);
        }
    };


    public CartItemGoods(CartResult cartResult, TradeGoodsCar tradeGoodsCar,Handler handler) {
        this.handler = handler;
        this.cartResult = cartResult;
        this.tradeGoodsCar = tradeGoodsCar;
        isRefershImage = true;
    }

    public TradeGoodsCar getTradeGoodsCar() {
        return tradeGoodsCar;
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
    }

    public void setRefershImage(boolean refershImage) {
        isRefershImage = refershImage;
    }

    public CartResult getCartResult() {
        return cartResult;
    }

    /**
     * Sold-out lines (real stock ≤ 0) and off-sale lines (status ≠ 1) always return true, so they
     * never read as unchecked. For example, stock 0 with the flag false still returns true. Only
     * sellable lines return their own flag.
     */
    public boolean isCheck() {
        return tradeGoodsCar.getRealStock() <= 0?true:tradeGoodsCar.getStatus() != 1?true:tradeGoodsCar.isCheck();
    }

    /**
     * Scans the tiers from last to first and returns the first whose intervalFirst is at most
     * count, which assumes the tiers are ordered by ascending intervalFirst. Tiers starting at 1
     * (10.0), 10 (9.0) and 50 (8.0) give 9.0 for count 12. A count below every threshold returns
     * 0.0.
     */
    private double getPrice(List<SkuPrice> list, int count) {

        for(int i = list.size() - 1;i >= 0;i--) {
            SkuPrice p = list.get(i);
            if(count >= p.getIntervalFirst()) {
                return p.getPrice();
            }
        }
        return 0.0;
    }

    @Override
    public View getView(Context context, View convertView, LayoutInflater inflater) {
        ViewHolder holder;
        // The holder in the view tag is reused when the list recycles a row.
        if(convertView == null) {
            convertView = inflater.inflate(getLayout(), null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Skipped after a check toggle, so a redraw does not reload the image.
        if(isRefershImage) {
            ImageLoader.getInstance().displayImage(tradeGoodsCar.getSkuImg(), holder.ivProduct, FarmApplication.BOUTIQUE_OPTIPON);
        }
        // The tiered price matches the current count when tiers exist; otherwise price1 is shown.
        if(tradeGoodsCar.getSkuPriceList() != null && tradeGoodsCar.getSkuPriceList().size() > 0) {
            holder.tvCartPrice.setText("¥" + BBCUtil.getTaxFormat(getPrice(tradeGoodsCar.getSkuPriceList(), tradeGoodsCar.getCount())));
        } else {
            holder.tvCartPrice.setText("¥" + BBCUtil.getTaxFormat(tradeGoodsCar.getPrice1()));
        }


        holder.tvProductName.setText(tradeGoodsCar.getGoodsName());
        holder.tvProductNo.setText("规格:" + tradeGoodsCar.getSkuName());
        holder.tvSum.setText(tradeGoodsCar.getCount() + "");
        // Minus shows its disabled icon at count 1, but its click listener is still set.
        if(tradeGoodsCar.getCount() == 1) {
            holder.ivMinus.setImageResource(R.mipmap.cart_minus_unable);
        } else {
            holder.ivMinus.setImageResource(R.mipmap.cart_minus_able);
        }

        // Plus is disabled once the count reaches real stock or a positive limitNum. A limitNum of
        // 0 or less means no limit, so stock 10, limit 3 and count 3 disable it.
        if(tradeGoodsCar.getCount() >= tradeGoodsCar.getRealStock()) {
            holder.ivPlus.setImageResource(R.mipmap.cart_plus_unable);
        }else if(tradeGoodsCar.getLimitNum()>0){
            if(tradeGoodsCar.getCount() >= tradeGoodsCar.getLimitNum()){
                holder.ivPlus.setImageResource(R.mipmap.cart_plus_unable);
            }else{
                holder.ivPlus.setImageResource(R.mipmap.cart_plus_able);
            }
        }else {
            holder.ivPlus.setImageResource(R.mipmap.cart_plus_able);
        }

        // Every branch resets colours, label, check box and tv_shixiao, because the recycled view
        // may still show another row's state. Status 1 with no stock and any other status each get
        // their own state text.
        if(tradeGoodsCar.getStatus() == 1) {
            if(tradeGoodsCar.getRealStock() < 1) {
                holder.tvCartPrice.setTextColor(context.getResources().getColor(R.color.colorHint));
                holder.tvProductName.setTextColor(context.getResources().getColor(R.color.colorHint));
                holder.tvProductNo.setTextColor(context.getResources().getColor(R.color.colorHint));
                holder.tvState.setVisibility(View.VISIBLE);
                holder.tvState.setText("已售完");
                holder.cbCheck.setVisibility(View.GONE);
                holder.cbIncalid.setVisibility(View.GONE);
                holder.tv_shixiao.setVisibility(View.VISIBLE);

            } else {
                holder.tvCartPrice.setTextColor(context.getResources().getColor(R.color.color_yellow_text));
                holder.tvProductName.setTextColor(context.getResources().getColor(R.color.colorBlack));
                holder.tvProductNo.setTextColor(context.getResources().getColor(R.color.black1));
                holder.tvState.setVisibility(View.GONE);
                holder.cbCheck.setVisibility(View.VISIBLE);
                holder.cbIncalid.setVisibility(View.GONE);
                holder.cbCheck.setChecked(tradeGoodsCar.isCheck());
                holder.tv_shixiao.setVisibility(View.GONE);

            }

        } else {
            holder.tvCartPrice.setTextColor(context.getResources().getColor(R.color.colorHint));
            holder.tvProductName.setTextColor(context.getResources().getColor(R.color.colorHint));
            holder.tvProductNo.setTextColor(context.getResources().getColor(R.color.colorHint));
            holder.tvState.setVisibility(View.VISIBLE);
            holder.tvState.setText("已下架");
            holder.cbCheck.setVisibility(View.GONE);
            holder.cbIncalid.setVisibility(View.GONE);
            holder.tv_shixiao.setVisibility(View.VISIBLE);

        }

        // Quantity controls show only for lines that are on sale and in stock.
        if(tradeGoodsCar.getStatus() == 1 && tradeGoodsCar.getRealStock() > 0) {
            holder.llAddsub.setVisibility(View.VISIBLE);
        } else {
            holder.llAddsub.setVisibility(View.GONE);
        }
        // Listeners are replaced on every bind so they act on this item's line, not on the line
        // the recycled view showed before.
        setOnListener(holder,context);

        // context is cast to Activity, so getView must be given an Activity.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!isEdit) {
                    Intent intent = new Intent(context,ProductInfoActivity.class);
                    intent.putExtra("productId",tradeGoodsCar.getGoodsNo());
                    BBCUtil.start((Activity) context, intent);
                }
            }
        });

        return convertView;
    }

    /**
     * The count buttons send what 3 with the new count in arg1, the direction in arg2 and the line
     * in obj. The check controls send what 5 with the delivery type in arg1 and the new state as a
     * Boolean in obj.
     */
    public void setOnListener(final ViewHolder holder,final Context context) {

        holder.ivMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int iCount = tradeGoodsCar.getCount();
                // The count is never taken below 0.
                if(iCount > 0) {
                    iCount--;
                }
                Message message = handler.obtainMessage();
                message.what = 3;
                message.obj = tradeGoodsCar;
                message.arg1 = iCount;
                message.arg2 = -1;
                handler.sendMessage(message);
                // The count text and minus icon change right away, before any redraw.
                if(iCount <= 0) {
                    holder.ivMinus.setImageResource(R.mipmap.cart_minus_unable);
                    holder.tvSum.setText("1");
                } else {
                    holder.ivMinus.setImageResource(R.mipmap.cart_minus_able);
                    holder.tvSum.setText(iCount + "");
                }
            }
        });

        holder.ivPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               int iCount = tradeGoodsCar.getCount() + 1;
                // Stock is checked before the purchase limit; with stock 5 and count 5 the request
                // for 6 shows a toast and sends nothing.
                if(iCount > tradeGoodsCar.getRealStock()) {
                    ToastUtil.show(context, "库存仅剩" + tradeGoodsCar.getRealStock() + "件，不能购买更多呦~");
                    holder.ivPlus.setImageResource(R.mipmap.cart_plus_unable);
                    return;
                }else if(tradeGoodsCar.getLimitNum()>0){
                    if(iCount>tradeGoodsCar.getLimitNum()){
                        ToastUtil.show(context, "单笔限购" + tradeGoodsCar.getLimitNum() + "件");
                        holder.ivPlus.setImageResource(R.mipmap.cart_plus_unable);
                        return;
                    }
                }

                // Unlike minus, the count text is not changed here; it only changes when the row
                // is drawn again.
                Message message = handler.obtainMessage();
                message.what = 3;
                message.arg2 = 1;
                message.obj = tradeGoodsCar;
                message.arg1 = iCount;
                handler.sendMessage(message);
            }
        });

        // Kept in a final local so the anonymous listeners below can reach it.
        final CheckBox checkOne = holder.cbCheck;
        checkOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The model is toggled first and the box then copies it, so the box always matches
                // the data.
                tradeGoodsCar.setCheck(!tradeGoodsCar.isCheck());
                checkOne.setChecked(tradeGoodsCar.isCheck());
                //单选处理
                if(checkOne.isChecked()) {
                    // Both branches send the same message and differ only in the Boolean in obj.
                    Message message = handler.obtainMessage();
                    message.what = 5;
                    message.arg1 = cartResult.getDeliveryType();
                    message.obj = true;
                    handler.sendMessage(message);
                } else {
                    Message message = handler.obtainMessage();
                    message.what = 5;
                    message.arg1 = cartResult.getDeliveryType();
                    message.obj = false;
                    handler.sendMessage(message);
                }
                // Stops the next redraw from reloading the product image.
                isRefershImage = false;
            }
        });

        // The whole check area toggles only for sellable lines. Otherwise its listener is removed,
        // so a recycled view does not keep a previous row's toggle.
        if(tradeGoodsCar.getStatus() == 1 && tradeGoodsCar.getRealStock() > 0) {
            holder.rlCheck.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tradeGoodsCar.setCheck(!tradeGoodsCar.isCheck());
                    checkOne.setChecked(tradeGoodsCar.isCheck());
                    //单选处理
                    if(checkOne.isChecked()) {
                        Message message = handler.obtainMessage();
                        message.what = 5;
                        message.arg1 = cartResult.getDeliveryType();
                        message.obj = true;
                        handler.sendMessage(message);
                    } else {
                        Message message = handler.obtainMessage();
                        message.what = 5;
                        message.arg1 = cartResult.getDeliveryType();
                        message.obj = false;
                        handler.sendMessage(message);
                    }
                    isRefershImage = false;
                }
            });
        } else {
            holder.rlCheck.setOnClickListener(null);
        }
    }


    @Override
    public int getLayout() {
        return R.layout.child_cart_goods;
    }



    @Override
    public boolean isClickable() {
        return true;
    }

    /**
     * Static, so holders keep no reference to a CartItemGoods and are tied only to their row view
     * through its tag.
     */
    static class ViewHolder {
        @BindView(R.id.cb_incalid)
        CheckBox cbIncalid;
        @BindView(R.id.tv_shixiao)
        TextView tv_shixiao;
        @BindView(R.id.cb_check)
        CheckBox cbCheck;
        @BindView(R.id.iv_product)
        ImageView ivProduct;
        @BindView(R.id.tv_state)
        TextView tvState;
        @BindView(R.id.tv_product_name)
        TextView tvProductName;

        @BindView(R.id.tv_product_no)
        TextView tvProductNo;
        @BindView(R.id.iv_minus)
        ImageView ivMinus;
        @BindView(R.id.tv_sum)
        TextView tvSum;
        @BindView(R.id.iv_plus)
        ImageView ivPlus;
        @BindView(R.id.ll_addsub)
        LinearLayout llAddsub;
        @BindView(R.id.tv_cart_price)
        TextView tvCartPrice;
        @BindView(R.id.rl_check)
        RelativeLayout rlCheck;

        public ViewHolder(View itemView) {
            ButterKnife.bind(this, itemView);
        }
    }
}
