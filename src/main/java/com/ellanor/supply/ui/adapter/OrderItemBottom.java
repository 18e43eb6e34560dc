/*
 * Builds the footer of one order card: it shows the item count, recipient and total, and picks
 * which action buttons appear from the trade's status and type. Taps become messages on the
 * caller's handler. Pay sends 6 with the trade and buy-again sends 5 with goods. Cancel, delete
 * and confirm-receipt open a ConfirmDialog holding handler2, which re-sends what it receives with
 * the trade numbers. For unpaid orders the holder is kept in holderMap, and each setTime call
 * takes one second off the pay button's countdown, sending 7 once it runs out.
 */
package com.ellanor.supply.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ellanor.supply.R;
import com.ellanor.supply.model.dao.Trade;
import com.ellanor.supply.model.dao.TradeGoods;
import com.ellanor.supply.myinterface.OrderContent;
import com.ellanor.supply.ui.activity.LogisticsDetailActivity;
import com.ellanor.supply.ui.activity.OrderDetailActivity;
import com.ellanor.supply.ui.widget.dialog.ConfirmDialog;
import com.ellanor.supply.ui.widget.dialog.OrderDownProductDialog;
import com.ellanor.supply.ui.widget.dialog.OrderDownProductDialog2;
import com.ellanor.supply.util.BBCUtil;
import com.ellanor.supply.util.TimeCalculate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 订单底部
 */
public class OrderItemBottom implements OrderContent {
    private Handler handler;
    private Trade trade;
    /**
     * Shows the logistics button for statuses 11 and 7, and is passed on to the order detail
     * screen.
     */
    private boolean isCan;
    /**
     * Keyed only by this trade's number, so it holds at most one holder, and only for an unpaid
     * trade.
     */
    private Map<String, ViewHolder> holderMap;

    public OrderItemBottom(Trade trade, boolean isCan, Handler handler) {
        this.handler = handler;
        this.trade = trade;
        this.isCan = isCan;
        this.holderMap = new HashMap<>();
    }

    @Override
    public View getView(final Context context, View parent, LayoutInflater inflater) {
        ViewHolder holder;
        View convertView = parent;
        // parent here is a view offered for reuse, not a container; when it is non-null, its tag
        // must hold a ViewHolder from an earlier call.
        if (null != convertView) {
            holder = (ViewHolder) parent.getTag();
        } else {
            // Inflated with no parent, so the root's layout params from XML are not applied.
            convertView = inflater.inflate(getLayout(), null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }

        // Everything is reset first because a reused view may still show another trade's buttons;
        // each case below then turns on only what it needs.
        holder.rlBottom.setVisibility(View.VISIBLE);
        holder.btOrderDelete.setVisibility(View.GONE);
        holder.btOrderCancel.setVisibility(View.GONE);
        holder.btOrderPay.setVisibility(View.GONE);
        holder.btOrderQrsh.setVisibility(View.GONE);
        holder.btOrderUnpay.setVisibility(View.GONE);
        holder.btBuyAgain.setVisibility(View.GONE);
        holder.btOrderCkwl.setVisibility(View.GONE);

        // Tagging the pay button with the trade number lets setTime check that the stored holder
        // still shows this trade and has not been reused for another.
        holder.btOrderPay.setTag(trade.getTradeNo());

        // Any status not listed keeps the footer visible with every action button hidden.
        switch (trade.getTradeStatus()) {
            case -3:
                holder.btOrderDelete.setVisibility(View.VISIBLE);
                holder.btBuyAgain.setVisibility(View.VISIBLE);
                break;
            case 0:
                holder.btOrderDelete.setVisibility(View.VISIBLE);
                holder.btBuyAgain.setVisibility(View.VISIBLE);
                break;
            case 5:
                holder.rlBottom.setVisibility(View.GONE);
                break;
            case 2:
                holder.rlBottom.setVisibility(View.GONE);
                break;
            case 11:
                if (isCan) {
                    holder.btOrderCkwl.setVisibility(View.VISIBLE);
                }
                holder.btBuyAgain.setVisibility(View.VISIBLE);
                break;
            //未支付
            case 1:
                holder.btOrderCancel.setVisibility(View.VISIBLE);
                holder.btOrderPay.setVisibility(View.VISIBLE);
                // Only the unpaid case registers the holder for countdown updates.
                holderMap.put(trade.getTradeNo(), holder);
                String s = "";
                // Example: 125 remaining seconds is passed to getTime2 as 125000 and appended to
                // the pay label; zero or less leaves the plain label.
                if (trade.getLessSecond() > 0) {
                    s = TimeCalculate.getTime2(0, trade.getLessSecond() * 1000);
                }
                holder.btOrderPay.setText("付款" + s);
                break;
            case 7:
                if (isCan) {
                    holder.btOrderCkwl.setVisibility(View.VISIBLE);
                }
                holder.btOrderQrsh.setVisibility(View.VISIBLE);
                break;
        }
        // Trade type 12 hides every action button except logistics, whatever the status.
        if (trade.getTradeType() == 12) {
            holder.btOrderDelete.setVisibility(View.GONE);
            holder.btOrderCancel.setVisibility(View.GONE);
            holder.btOrderPay.setVisibility(View.GONE);
            holder.btOrderQrsh.setVisibility(View.GONE);
            holder.btOrderUnpay.setVisibility(View.GONE);
            holder.btBuyAgain.setVisibility(View.GONE);
        }

        List<TradeGoods> tgs = trade.getTradeGoods();
        // A line item whose refund status is anything but the string "0", null included, hides the
        // whole footer; an empty goods list leaves it as set above.
        for (TradeGoods tg : tgs) {
            if (!("0".equals(tg.getRefundStatus()))) {
                holder.rlBottom.setVisibility(View.GONE);
                break;
            }
        }

        int productNum = 0;
        // Example: goods with sell counts 2 and 3 show 共5件.
        for (TradeGoods tg : tgs) {
            productNum += tg.getSellCount();
        }
        holder.btSendTo.setText("收件人：" + trade.getSndTo());
        holder.tvProductNum.setText("共" + productNum + "件");
        holder.tvProductSumPrice.setText(" ¥ " + BBCUtil.getTaxFormat(trade.getRcvTotal()));

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, OrderDetailActivity.class);
                intent.putExtra("orderNo", trade.getTradeNo());
                intent.putExtra("isCan", isCan);
                // context must be an Activity, or this cast and the ones below throw
                // ClassCastException; 500 goes to BBCUtil.startResult.
                BBCUtil.startResult((Activity) context, intent, 500);
            }
        });

        holder.btOrderCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Codes 2, 3 and 4 set apart the cancel, delete and confirm-receipt dialogs, which
                // all share handler2.
                new ConfirmDialog((Activity) context, handler2, "确定取消该订单吗？", 2);
            }
        });

        holder.btOrderCkwl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, LogisticsDetailActivity.class);
                intent.putExtra("postId", trade.getPostid());
                intent.putExtra("tradeNo", trade.getTradeNo());
                BBCUtil.start((Activity) context, intent);
            }
        });

        holder.btOrderDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ConfirmDialog((Activity) context, handler2, "确定删除该订单吗？", 3);
            }
        });

        holder.btOrderPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Message message = handler.obtainMessage();
                message.what = 6;
                message.obj = trade;
                // Pay sends what 6 with the Trade object itself as obj.
                handler.sendMessage(message);
            }
        });

        holder.btOrderUnpay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        holder.btBuyAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: goods A (status 1, count 0) and B (status 1, count 2) pass isCanSale,
                // so both are sent as what 5. If A had status 0, getUnBuyProduct returns [A] out
                // of two goods, so OrderDownProductDialog gets [A] and [B]. If both were invalid,
                // the sizes match and OrderDownProductDialog2 is shown.
                if (isCanSale()) {
                    Message message = handler.obtainMessage();
                    message.what = 5;
                    message.obj = trade.getTradeGoods();
                    handler.sendMessage(message);
                } else {
                    if (trade.getTradeGoods().size() == getUnBuyProduct().size()) {
                        new OrderDownProductDialog2((Activity) context);
                    } else {
                        new OrderDownProductDialog((Activity) context, handler, 5, getUnBuyProduct(), getCanBuyProduct());
                    }
                }
            }
        });
        holder.btOrderQrsh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ConfirmDialog((Activity) context, handler2, "确认收货吗？", 4);
            }
        });

        return convertView;
    }

    /**
     * Built as a field, so it uses the Looper of the thread that constructs this object.
     */
    private Handler handler2 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Every incoming message is re-sent on the caller's handler with the same what and a
            // map of tradeNo and parTradeNo; the incoming obj is dropped.
            Message message = new Message();
            Map<String, String> map = new HashMap<>();
            map.put("tradeNo", trade.getTradeNo());
            map.put("parTradeNo", trade.getParTradeNo());
            message.obj = map;
            message.what = msg.what;
            handler.sendMessage(message);
        }
    };

    /**
     * A good is unbuyable when its status is not 1 or its count is 0 or less; getCanBuyProduct
     * uses the opposite test, so the two lists split the goods between them.
     */
    public List<TradeGoods> getUnBuyProduct() {
        List<TradeGoods> list = new ArrayList<>();
        for (TradeGoods tg : trade.getTradeGoods()) {
            if (tg.getStatus() == 1 && tg.getCount() > 0) {
                //有效商品
            } else {
                //无效商品
                list.add(tg);
            }
        }
        return list;
    }

    public List<TradeGoods> getCanBuyProduct() {
        List<TradeGoods> list = new ArrayList<>();
        for (TradeGoods tg : trade.getTradeGoods()) {
            if (tg.getStatus() == 1 && tg.getCount() > 0) {
                //有效商品
                list.add(tg);
            }
        }
        return list;
    }

    /**
     * Checks status only, not count, so it can return true while getUnBuyProduct is non-empty.
     */
    public boolean isCanSale() {
        for (TradeGoods tgs : trade.getTradeGoods()) {
            if (tgs.getStatus() != 1) {
                return false;
            }
        }
        return true;
    }

    /**
     * Example: with 1 second left, one call sets 0 and redraws the label. The next call removes
     * the holder and sends 7, and later calls find the map empty, so 7 is sent only once. Nothing
     * happens unless the stored holder's tag matches this trade and the status is still 1.
     */
    public void setTime() {
        if (holderMap.size() > 0) {
            ViewHolder holder = holderMap.get(trade.getTradeNo());
            if (holder != null && trade.getTradeNo().equals(holder.btOrderPay.getTag())) {
                if (trade.getTradeStatus() == 1) {
                    if (trade.getLessSecond() > 0) {
                        trade.setLessSecond(trade.getLessSecond() - 1);
                        String time = TimeCalculate.getTime2(0, trade.getLessSecond() * 1000);
                        holder.btOrderPay.setText("付款" + time);
                    } else {
                        holderMap.remove(trade.getTradeNo());
                        if (handler != null) {
                            handler.sendEmptyMessage(7);
                        }
                    }
                }
            }
        }
    }

    /**
     * Footer view references, filled in by ButterKnife through
     * OrderItemBottom$ViewHolder_ViewBinding.
     */
    class ViewHolder {
        @BindView(R.id.tv_product_num)
        TextView tvProductNum;
        @BindView(R.id.tv_product_sum_price)
        TextView tvProductSumPrice;
        @BindView(R.id.bt_order_delete)
        TextView btOrderDelete;
        @BindView(R.id.bt_order_ckwl)
        TextView btOrderCkwl;
        @BindView(R.id.bt_order_qrsh)
        TextView btOrderQrsh;
        @BindView(R.id.bt_order_cancel)
        TextView btOrderCancel;
        @BindView(R.id.bt_order_pay)
        TextView btOrderPay;
        @BindView(R.id.bt_buy_again)
        TextView btBuyAgain;
        @BindView(R.id.bt_order_unpay)
        TextView btOrderUnpay;
        @BindView(R.id.tv_send_to)
        TextView btSendTo;
        @BindView(R.id.rl_bottom)
        LinearLayout rlBottom;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public int getLayout() {
        return R.layout.child_order_item_bottom;
    }

    @Override
    public boolean isClickable() {
        return true;
    }
}
