/*
 * List adapter for the price-range filter. Each row shows a start-to-end price range and at most
 * one row is highlighted at a time. A tap marks the row as selected, redraws the list, and posts a
 * Message with what set to 1 and the tapped PriceSortModel as obj to the Handler given to the
 * constructor. rest clears the highlight.
 */
package com.ellanor.supply.ui.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.ellanor.supply.R;
import com.ellanor.supply.model.dao.PriceSortModel;
import com.ellanor.supply.util.CommonAdapter;
import com.ellanor.supply.util.CommonViewHolder;

import java.util.List;

/**
 * @Title: FilterPriceAdapter
 * @Description: 筛选价格适配器
 */
public class FilterPriceAdapter extends CommonAdapter<PriceSortModel> {

    private int selectPostion = -1;
    /**
     * Receives a message for every price tap; the constructor stores it as given.
     */
    private Handler handler;

    public FilterPriceAdapter(Context context, List<PriceSortModel> mdatas, int layoutId, Handler handler) {
        super(context, mdatas, layoutId);
        this.handler = handler;

    }

    public void rest() {
        selectPostion = -1;
        notifyDataSetChanged();
    }

    @Override
    public void convert(CommonViewHolder holder, final int postion, final PriceSortModel item) {
        TextView tv_filter_item = holder.getView(R.id.tv_filter_item);

        if (postion == selectPostion) {
            tv_filter_item.setTextColor(mContext.getResources().getColor(R.color.colorWhite));
            tv_filter_item.setBackgroundResource(R.drawable.bg_filter_select);
        } else {
            tv_filter_item.setTextColor(mContext.getResources().getColor(R.color.colorBlack));
            tv_filter_item.setBackgroundResource(R.drawable.filter_item_bg);
        }
        // Both prices are cast to int, which drops any fraction. A range from 10.5 to 99.9, for
        // example, is shown as "10-99".
        tv_filter_item.setText((int) item.getStartPrice() + "-" + (int) item.getEndPrice());
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tapped model travels as obj and what is 1, which lets the handler tell price
                // taps apart from other senders.
                Message message = new Message();
                selectPostion = postion;
                message.obj = item;
                notifyDataSetChanged();
                message.what = 1;
                handler.sendMessage(message);
            }
        });
    }
}
