/*
 * List adapter for the category filter grid. It keeps a single tapped position highlighted and can
 * limit how many categories are visible. Each tap records its position in selectPostion and
 * triggers a full redraw, so the previously highlighted row returns to the default style. setCount
 * changes the visible limit, rest drops the selection, and setDate swaps in new categories.
 */
package com.ellanor.supply.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ellanor.supply.R;
import com.ellanor.supply.model.dao.Category;
import com.ellanor.supply.util.CommonAdapter;
import com.ellanor.supply.util.CommonViewHolder;

import java.util.List;

public class FilterCategoryAdapter extends CommonAdapter<Category> {

    /**
     * -1 stands for no category chosen.
     */
    private int selectPostion = -1;
    private int count;

    public FilterCategoryAdapter(Context context, List<Category> mdatas, int layoutId) {
        super(context, mdatas, layoutId);
        // More than six categories start collapsed to six; otherwise count stays 0, meaning every
        // item is shown.
        if (mdatas.size() > 6)
            this.count = 6;
    }

    @Override
    public int getCount() {
        // For example, a cap of 6 over 3 categories yields 3, because the cap never exceeds the
        // list size.
        return count == 0 ? super.getCount() : Math.min(count, super.getCount());
    }

    public void setCount(int count) {
        this.count = count;
        notifyDataSetChanged();
    }

    /**
     * Clears only the highlight; the visible-row cap and the data stay as they are.
     */
    public void rest() {
        selectPostion = -1;
        notifyDataSetChanged();
    }

    public int getSelectPostion() {
        return selectPostion;
    }

    @Override
    public void convert(CommonViewHolder holder, final int postion, Category item) {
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
                // Every visible row is rebound, so the old highlighted row is redrawn in black on
                // the default background.
                selectPostion = postion;
                notifyDataSetChanged();
            }
        });
    }

    public void setDate(List<Category> mDatas) {
        this.mDatas = mDatas;
        notifyDataSetChanged();
    }
}
