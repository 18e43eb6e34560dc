/*
 * Renders one goods line of an order as a list row and opens the order detail screen when the row
 * is tapped. getView reuses the ViewHolder kept in a recycled view's tag, or inflates the layout
 * and binds a new holder through ButterKnife. It then fills every widget from the Trade and
 * TradeGoods given to the constructor. The click listener reads isCan only when the row is tapped,
 * so setCan may be called before or after getView. The Context passed to getView must be an
 * Activity.
 */
package com.ellanor.supply.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ellanor.supply.FarmApplication;
import com.ellanor.supply.R;
import com.ellanor.supply.model.dao.Trade;
import com.ellanor.supply.model.dao.TradeGoods;
import com.ellanor.supply.myinterface.OrderContent;
import com.ellanor.supply.ui.activity.OrderDetailActivity;
import com.ellanor.supply.util.BBCUtil;

/**
 * 订单商品项图文描述
 */

public class OrderItemGoods implements OrderContent {
    /**
     * Order this line belongs to; it supplies the status, presale and type fields and the order
     * number sent on click.
     */
    private Trade trade;
    private TradeGoods tradeGoods;
    /**
     * Sent to OrderDetailActivity as the "isCan" extra; false until setCan is called.
     */
    private boolean isCan;
    public OrderItemGoods(Trade trade ,TradeGoods tradeGoods){
        this.trade=trade;
        this.tradeGoods = tradeGoods;
    }
    @Override
    public boolean isClickable() {
        return true;
    }
    public void setCan(boolean isCan ){
        this.isCan=isCan;
    }
    static class ViewHolder {
        @BindView(R.id.tv_refund_flag)
        TextView tvRefundFlag;
        @BindView(R.id.tv_orderitemitem_name)
        TextView tv_orderitemitem_name;
        @BindView(R.id.tv_orderitemitem_nametip)
        TextView tv_orderitemitem_nametip;
        @BindView(R.id.tv_orderitemitem_num)
        TextView tv_orderitemitem_num;
        @BindView(R.id.tv_orderitemitem_price)
        TextView tv_orderitemitem_price;
        @BindView(R.id.iv_goods_image)
        ImageView iv_goods_image;

        @BindView(R.id.tv_status)
        TextView tv_status;
        @BindView(R.id.tv_yjfhsj)
        TextView tv_yjfhsj;
        @BindView(R.id.tv_yushou_flag)
        TextView tv_yushou_flag;

        public ViewHolder(View view) {
            // ButterKnife.bind finds OrderItemGoods$ViewHolder_ViewBinding for this holder and
            // runs its constructor, which assigns every field.
            ButterKnife.bind(this, view);
        }
    }
    @Override
    public int getLayout() {
        return R.layout.listview_order_item_item;
    }

    @Override
    public View getView(final Context context, View view, LayoutInflater inflater) {
        ViewHolder holder = null;
        if (view != null) {
            // A recycled view carries the holder that the else branch stored in its tag, so the
            // view lookups are not repeated.
            holder = (ViewHolder) view.getTag();
        } else {
            // Inflated with no parent, so the layout params declared on the layout's root element
            // are not applied.
            view = inflater.inflate(getLayout(), null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        }
        // Hidden first because a recycled row may still show this label from the item it displayed
        // before.
        holder.tv_status.setVisibility(View.GONE);

        // The label appears only when both the trade status and the goods status differ from 1.
        // For example, trade 2 with goods 0 shows it, and trade 2 with goods 1 does not.
        if(trade.getTradeStatus()!=1&&tradeGoods.getStatus()!=1){
            holder.tv_status.setText("已下架");
            holder.tv_status.setVisibility(View.VISIBLE);
        }

        // Both branches set the flag, the time line and the spec padding, so a recycled row never
        // keeps the other branch's layout. An ifPreSell of 1 with an empty time goes to the else
        // branch.
        if(trade.getIfPreSell()==1 && !BBCUtil.isEmpty( trade.getPreSellTime())){
            holder.tv_yushou_flag.setVisibility(View.VISIBLE);
            holder.tv_orderitemitem_nametip.setPadding(0, 0, 0, 0);

            holder.tv_yjfhsj.setText("预计发货时间："+trade.getPreSellTime());
            holder.tv_yjfhsj.setVisibility(View.VISIBLE);

        }else{
            holder.tv_yushou_flag.setVisibility(View.GONE);
            holder.tv_yjfhsj.setVisibility(View.GONE);
            holder.tv_orderitemitem_nametip.setPadding(0, (int) context.getResources().getDimension(R.dimen.view_toview_five), 0, 0);
        }

        // Trade type 12 prices the line with sellPrice; every other type uses costPrice.
        if (trade.getTradeType() == 12) {
            holder.tv_orderitemitem_price.setText("¥"+ BBCUtil.getTaxFormat(tradeGoods.getSellPrice()));
        } else {
            holder.tv_orderitemitem_price.setText("¥"+ BBCUtil.getTaxFormat(tradeGoods.getCostPrice()));
        }
        ImageLoader.getInstance().displayImage(tradeGoods.getGoodsImgUrl(), holder.iv_goods_image, FarmApplication.BOUTIQUE_OPTIPON);
        holder.tv_orderitemitem_name.setText(tradeGoods.getTradeName());
        holder.tv_orderitemitem_nametip.setText(tradeGoods.getSpec());
        // For example, a sell count of 3 shows "X3".
        holder.tv_orderitemitem_num.setText(new StringBuffer().append("X").append(tradeGoods.getSellCount()));
        holder.tvRefundFlag.setVisibility(View.VISIBLE);
        // Each branch accepts either the string refundStatus or the int refundState, and the first
        // match from 1 to 4 wins. So refundStatus "3" with refundState 1 shows 退款中.
        if ("1".equals(tradeGoods.getRefundStatus())||tradeGoods.getRefundState()==1) {
            //退款中
            holder.tvRefundFlag.setText("退款中");
        } else if ("2".equals(tradeGoods.getRefundStatus())||tradeGoods.getRefundState()==2) {
            //等待退貨
            holder.tvRefundFlag.setText("等待退货");
        } else if ("3".equals(tradeGoods.getRefundStatus())||tradeGoods.getRefundState()==3) {
            //退款成功
            holder.tvRefundFlag.setText("退款成功");
        } else if ("4".equals(tradeGoods.getRefundStatus())||tradeGoods.getRefundState()==4) {
            //退款驳回
            holder.tvRefundFlag.setText("退款驳回");
        } else {
            // No refund code matched, so the flag made visible above is hidden again.
            holder.tvRefundFlag.setVisibility(View.GONE);
        }

        view.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                Intent intent = new Intent(context, OrderDetailActivity.class);
                intent.putExtra("orderNo", trade.getTradeNo());
                intent.putExtra("isCan",isCan);
                // The cast throws ClassCastException if context is not an Activity; 500 is passed
                // as the request code.
                BBCUtil.startResult((Activity) context, intent, 500);
            }
        });
        return view;
    }
}
