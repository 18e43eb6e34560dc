/*
 * List adapter for the brand filter grid, in which at most one brand is highlighted at a time.
 * convert colours each row as selected or default by comparing its position with selectPostion. A
 * tap stores that position and redraws every row. Callers read the choice through getSelectPostion
 * and clear it with rest. getCount can cap the number of visible rows, so a long list starts
 * collapsed to six until setCount changes the cap.
 */
package com.ellanor.supply.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ellanor.supply.R;
import com.ellanor.supply.model.dao.Brand;
import com.ellanor.supply.util.CommonAdapter;
import com.ellanor.supply.util.CommonViewHolder;

import java.util.List;

/**
 * @Title: FilterBrandAdapter
 * @Description: 筛选品牌适配器
 */
public class FilterBrandAdapter extends CommonAdapter<Brand> {

    /**
     * -1 means no brand is chosen; any other value is an index into the current data list.
     */
    private int selectPostion = -1;
    private int count;

    public FilterBrandAdapter(Context context, List<Brand> mdatas, int layoutId) {
        super(context, mdatas, layoutId);
        // Only lists longer than six start capped. For example, ten brands show six, while five
        // brands leave count at 0 and show all five.
        if (mdatas.size() > 6)
            this.count = 6;
    }

    public void rest() {
        selectPostion = -1;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A count of 0 means no cap; otherwise the smaller of the cap and the list size is used.
        // With cap 6, ten items give 6 and four items give 4.
        return count == 0 ? super.getCount() : Math.min(count, super.getCount());
    }

    public void setCount(int count) {
        this.count = count;
        notifyDataSetChanged();
    }

    @Override
    public void convert(CommonViewHolder holder, final int postion, Brand item) {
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
                selectPostion = postion;
                notifyDataSetChanged();
            }
        });
    }

    public int getSelectPostion() {
        return selectPostion;
    }

    public void setDate(List<Brand> mDatas) {
        // The list is swapped without resetting selectPostion or count, so a caller wanting a
        // fresh choice should also call rest.
        this.mDatas = mDatas;
        notifyDataSetChanged();
    }
}
