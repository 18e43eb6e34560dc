/*
 * List adapter for the country-of-origin filter grid. Each row shows a country name, and at most
 * one row is highlighted. convert picks white text on the selected background when the row's
 * position equals selectPostion, and black on the default background otherwise. A tap stores the
 * row's position and refreshes the whole list. The visible-row cap starts at six for long lists
 * and can be changed through setCount.
 */
package com.ellanor.supply.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ellanor.supply.R;
import com.ellanor.supply.model.dao.GoodsCountry;
import com.ellanor.supply.util.CommonAdapter;
import com.ellanor.supply.util.CommonViewHolder;

import java.util.List;

/**
 * @Title: FilterCountoryAdapter
 * @Description: 筛选原产地适配器
 */
public class FilterCountoryAdapter extends CommonAdapter<GoodsCountry> {

    /**
     * -1 means no origin is selected; getSelectPostion returns this raw index for the caller to
     * resolve against its own list.
     */
    private int selectPostion = -1;
    private int count;

    public FilterCountoryAdapter(Context context, List<GoodsCountry> mdatas, int layoutId) {
        super(context, mdatas, layoutId);
        // The cap starts at six only when there are more than six countries; seven countries, for
        // example, show six.
        if (mdatas.size() > 6)
            this.count = 6;
    }

    public void rest() {
        selectPostion = -1;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Zero disables the cap. Any other value is clamped to the list size, so setCount(20) over
        // 8 countries shows 8.
        return count == 0 ? super.getCount() : Math.min(count, super.getCount());
    }

    public void setCount(int count) {
        this.count = count;
        notifyDataSetChanged();
    }

    @Override
    public void convert(CommonViewHolder holder, final int postion, GoodsCountry item) {
        TextView tv_filter_item = holder.getView(R.id.tv_filter_item);
        if (postion == selectPostion) {
            tv_filter_item.setTextColor(mContext.getResources().getColor(R.color.colorWhite));
            tv_filter_item.setBackgroundResource(R.drawable.bg_filter_select);
        } else {
            tv_filter_item.setTextColor(mContext.getResources().getColor(R.color.colorBlack));
            tv_filter_item.setBackgroundResource(R.drawable.filter_item_bg);
        }
        tv_filter_item.setText(item.getName());
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position captured at bind time is stored, so the highlight follows the row
                // index rather than the country object.
                selectPostion = postion;
                notifyDataSetChanged();
            }
        });
    }

    public int getSelectPostion() {
        return selectPostion;
    }

    public void setDate(List<GoodsCountry> mDatas) {
        // Neither the selection nor the cap is reset when data is replaced.
        this.mDatas = mDatas;
        notifyDataSetChanged();
    }
}
