/*
 * List adapter for the stock-quantity filter. Each row shows a stock range, and a tap both
 * highlights that row and reports the chosen StockSortModel to a Handler. The Message carries what
 * set to 2 and the model as obj, while the highlight is driven by selectPostion and a full redraw.
 * rest clears the highlight without sending any message.
 */
package com.ellanor.supply.ui.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.ellanor.supply.R;
import com.ellanor.supply.model.dao.StockSortModel;
import com.ellanor.supply.util.CommonAdapter;
import com.ellanor.supply.util.CommonViewHolder;

import java.util.List;

/**
 * @Title: FilterStockAdapter
 * @Description: 筛选库存适配器
 */
public class FilterStockAdapter extends CommonAdapter<StockSortModel> {

    private int selectPostion = -1;
    /**
     * Receives a message on every stock row tap.
     */
    private Handler handler;

    public FilterStockAdapter(Context context, List<StockSortModel> mdatas, int layoutId, Handler handler) {
        super(context, mdatas, layoutId);
        this.handler = handler;

    }

    public void rest() {
        selectPostion = -1;
        notifyDataSetChanged();
    }

    @Override
    public void convert(CommonViewHolder holder, final int postion, final StockSortModel item) {
        TextView tv_filter_item = holder.getView(R.id.tv_filter_item);
        if (postion == selectPostion) {
            tv_filter_item.setTextColor(mContext.getResources().getColor(R.color.colorWhite));
            tv_filter_item.setBackgroundResource(R.drawable.bg_filter_select);
        } else {
            tv_filter_item.setTextColor(mContext.getResources().getColor(R.color.colorBlack));
            tv_filter_item.setBackgroundResource(R.drawable.filter_item_bg);
        }
        // A null upper bound means the range is open-ended. For example, start 100 with no end
        // shows "100以上", while start 100 and end 500 shows "100-500".
        if (item.getStockEnd() == null) {
            tv_filter_item.setText(item.getStockStart() + "以上");
        } else {
            tv_filter_item.setText(item.getStockStart() + "-" + item.getStockEnd());
        }
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // what is 2 here, which distinguishes stock taps from the price adapter's 1 when
                // both post to one handler.
                Message message = new Message();
                selectPostion = postion;
                message.obj = item;
                notifyDataSetChanged();
                message.what = 2;
                handler.sendMessage(message);
            }
        });
    }
}
