/*
 * Adapts the goods lines of one Trade to a ListView and offers helpers that split those lines into
 * purchasable and non-purchasable ones. The constructor picks the goods list from the Trade once.
 * getCount, getItem, getView and the three filter methods all read that same list. getView fills a
 * row much as OrderItemGoods does, but tapping a row opens the product screen for that line. The
 * static setListViewHeightBasedOnChildren measures every row and gives a ListView a fixed height
 * matching its content.
 */
package com.ellanor.supply.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ellanor.supply.FarmApplication;
import com.ellanor.supply.R;
import com.ellanor.supply.model.dao.Trade;
import com.ellanor.supply.model.dao.TradeGoods;
import com.ellanor.supply.ui.activity.ProductInfoActivity;
import com.ellanor.supply.util.BBCUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单列表货物adapter
 */

public class OrderListItemAdapter extends BaseAdapter {
    /**
     * Used for inflation, resources and the click intent; it must be an Activity for the cast in
     * the click listener.
     */
    private Context mContext;
    private List<TradeGoods> tradeGoodsList;
    private Trade trade;

    public OrderListItemAdapter(Context context, Trade trade) {
        this.trade = trade;
        // tradeGoods takes precedence over detailList. If both are null an empty list is used, so
        // getCount returns 0 instead of throwing.
        if (trade.getTradeGoods() != null) {
            tradeGoodsList = trade.getTradeGoods();
        } else if (trade.getDetailList() != null) {
            tradeGoodsList = trade.getDetailList();
        } else {
            tradeGoodsList = new ArrayList<>();
        }
        mContext = context;
    }


    /**
     * Same ids as OrderItemGoods.ViewHolder; OrderListItemAdapter$ViewHolder_ViewBinding assigns
     * the fields when ButterKnife.bind runs.
     */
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
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public int getCount() {
        return tradeGoodsList.size();
    }

    /**
     * True only when every line has status 1 and a count above zero. It returns false at the first
     * line that fails, and true for an empty list.
     */
    public boolean isCanSale() {
        for (TradeGoods tg : tradeGoodsList) {
            if (tg.getStatus() == 1 && tg.getCount() > 0) {
            } else {
                return false;
            }
        }
        return true;
    }

    /**
     * Collects, in list order, the lines that fail the isCanSale test. It is the complement of
     * getCanBuyProduct, so the two lists together hold each line exactly once.
     */
    public List<TradeGoods> getUnBuyProduct() {
        List<TradeGoods> tradeGoodsListTmp = new ArrayList<>();
        for (TradeGoods tg : tradeGoodsList) {
            if (tg.getStatus() == 1 && tg.getCount() > 0) {
            } else {
                tradeGoodsListTmp.add(tg);
            }
        }

        return tradeGoodsListTmp;
    }

    public List<TradeGoods> getCanBuyProduct() {
        List<TradeGoods> tradeGoodsListTmp = new ArrayList<>();
        for (TradeGoods tg : tradeGoodsList) {
            if (tg.getStatus() == 1 && tg.getCount() > 0) {
                tradeGoodsListTmp.add(tg);
            }
        }

        return tradeGoodsListTmp;
    }

    @Override
    public TradeGoods getItem(int position) {
        return tradeGoodsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            // Inflated against parent without attaching it, so the row gets layout params suited
            // to the list.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.listview_order_item_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }

        // Reset first because a recycled row may still show the label from its previous item.
        holder.tv_status.setVisibility(View.GONE);

        //查看交易状态

        final TradeGoods tradeGoods = getItem(position);

        // Same rule as the goods row: shown only when both the trade status and the goods status
        // differ from 1.
        if(trade.getTradeStatus()!=1&&tradeGoods.getStatus()!=1){
            holder.tv_status.setText("已下架");
            holder.tv_status.setVisibility(View.VISIBLE);
        }

        // Both branches set the flag, the time line and the padding, so a recycled row keeps
        // nothing from the other case.
        if(trade.getIfPreSell()==1 && !BBCUtil.isEmpty( trade.getPreSellTime())){
            holder.tv_yushou_flag.setVisibility(View.VISIBLE);
            holder.tv_orderitemitem_nametip.setPadding(0, 0, 0, 0);

            holder.tv_yjfhsj.setText("预计发货时间："+trade.getPreSellTime());
            holder.tv_yjfhsj.setVisibility(View.VISIBLE);

        }else{
            holder.tv_yushou_flag.setVisibility(View.GONE);
            holder.tv_yjfhsj.setVisibility(View.GONE);
            holder.tv_orderitemitem_nametip.setPadding(0, (int) mContext.getResources().getDimension(R.dimen.view_toview_five), 0, 0);

        }

        // Type 12 shows sellPrice; every other type shows costPrice.
        if(trade.getTradeType()==12){
            holder.tv_orderitemitem_price.setText("¥ " + BBCUtil.getTaxFormat(tradeGoods.getSellPrice()));
        }else{
            holder.tv_orderitemitem_price.setText("¥ " + BBCUtil.getTaxFormat(tradeGoods.getCostPrice()));
        }

        ImageLoader.getInstance().displayImage(tradeGoods.getGoodsImgUrl(), holder.iv_goods_image, FarmApplication.BOUTIQUE_OPTIPON);
        holder.tv_orderitemitem_name.setText(tradeGoods.getTradeName());
        // Unlike OrderItemGoods, this row shows the SKU name with a 规格 prefix instead of the spec,
        // and the price above has a space after the currency sign.
        holder.tv_orderitemitem_nametip.setText("规格: " + tradeGoods.getSkuName());
        holder.tv_orderitemitem_num.setText("X" + tradeGoods.getSellCount());

        holder.tvRefundFlag.setVisibility(View.VISIBLE);
        // The string refundStatus or the int refundState can match; codes are tested from 1 to 4,
        // and the first hit decides the label.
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
            holder.tvRefundFlag.setVisibility(View.GONE);
        }

        // tradeGoods is final, so each row's listener keeps its own line; the trade goods number
        // is sent as "productId".
        convertView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ProductInfoActivity.class);
                intent.putExtra("productId", tradeGoods.getTradeGoodsNo());
                BBCUtil.startResult((Activity) mContext, intent, 500);

            }
        });
        return convertView;
    }

    /**
     * Returns the height set, in pixels, or 0 when lv or its adapter is null. For example, three
     * rows measuring 120 px each with a 2 px divider give 360 + 2 × 2 = 364.
     */
    public static int setListViewHeightBasedOnChildren(ListView lv) {
        if (lv == null) return 0;

        int totalHeight = 0;
        ListAdapter listAdapter = lv.getAdapter();
        if (listAdapter != null) {
            for (int i = 0; i < listAdapter.getCount(); i++) {
                // Each row is built with no convertView, so every row is inflated again just to be
                // measured.
                View listItem = listAdapter.getView(i, null, lv);
                // measure(0, 0) passes UNSPECIFIED specs, so each row reports its natural height
                // whatever the list's width.
                listItem.measure(0, 0);
                totalHeight += listItem.getMeasuredHeight();
            }
            ViewGroup.LayoutParams params = lv.getLayoutParams();
            // Dividers fall only between rows, hence the count minus one.
            params.height = totalHeight + lv.getDividerHeight() * (listAdapter.getCount() - 1);
            lv.setLayoutParams(params);
            return params.height;
        }
        return 0;
    }
}
