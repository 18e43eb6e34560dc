/*
 * Renders the header row of an order in a list, showing the order's registration date and a status
 * label. Tapping the row opens the order detail screen. getView reuses the holder from a recycled
 * view's tag, or inflates the layout and looks up the two text views directly. As in the goods
 * row, isCan is read only when the row is tapped, and the Context must be an Activity.
 */
package com.ellanor.supply.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ellanor.supply.R;
import com.ellanor.supply.model.dao.Trade;
import com.ellanor.supply.myinterface.OrderContent;
import com.ellanor.supply.ui.activity.OrderDetailActivity;
import com.ellanor.supply.util.BBCUtil;
import com.ellanor.supply.util.DateUtil;

/**
 * 订单商品项目的头部
 *
 */

public class OrderItemTop implements OrderContent {
    /**
     * Supplies regTime, tradeStatus and the order number; getTrade returns this same instance.
     */
    private Trade trade;
    private boolean isCan;
    public OrderItemTop(Trade trade){
        this.trade=trade;
    }

    @Override
    public boolean isClickable() {
        return true;
    }

    public void setCan(boolean isCan ){
        this.isCan=isCan;
    }
    /**
     * Plain holder filled by findViewById in getView rather than by annotations.
     */
    class ViewHolder {
        TextView tvDate;
        TextView tvStatus;
    }

    @Override
    public int getLayout() {
        return R.layout.child_order_item_top;
    }

    public Trade  getTrade(){
        return trade;
    }

    @Override
    public View getView(final Context context, View view, LayoutInflater inflater) {

        ViewHolder holder = null;
        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(getLayout(), null);
            holder.tvDate = (TextView) view.findViewById(R.id.tv_orderitem_date);
            holder.tvStatus = (TextView) view.findViewById(R.id.tv_orderitem_status);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Formats regTime with the pattern yyyy-MM-dd through DateUtil.
        holder.tvDate.setText(DateUtil.date(trade.getRegTime(), "yyyy-MM-dd"));
        int goodsState = trade.getTradeStatus();
        // Stays empty for a status the switch does not list, so an unknown status shows a blank
        // label rather than a stale one from a recycled row.
        String goodsStateStr = "";
        switch (goodsState) {
            case 1:
                goodsStateStr = "待付款";
                break;
            // Status 2 maps to the same label as 5 below, and 0 maps to the same label as -3.
            case 2:
                goodsStateStr = "待发货";
                break;
            case 11:
                goodsStateStr = "交易成功";
                break;
            case 0:
                goodsStateStr = "交易关闭";
                break;
            case -3:
                goodsStateStr = "交易关闭";
                break;
            case 5:
                goodsStateStr = "待发货";
                break;
            case 7:
                goodsStateStr = "待收货";
                break;
        }
        holder.tvStatus.setText(goodsStateStr);

        view.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(context, OrderDetailActivity.class);
                intent.putExtra("orderNo", trade.getTradeNo());
                intent.putExtra("isCan",isCan);
                // The cast throws if context is not an Activity; 500 is passed as the request
                // code.
                BBCUtil.startResult((Activity) context, intent, 500);
            }
        });
        return view;
    }
}
