/*
 * List adapter for the shipping-option filter that highlights a single tapped row. Unlike the
 * other filter adapters in this package, it has no row cap, so every PostSortModel in the list is
 * shown. The label comes from getPost, a tap stores the row's position and redraws the list, and
 * rest clears the choice.
 */
package com.ellanor.supply.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ellanor.supply.R;
import com.ellanor.supply.model.dao.PostSortModel;
import com.ellanor.supply.util.CommonAdapter;
import com.ellanor.supply.util.CommonViewHolder;

import java.util.List;

/**
 * @Title: FilterPostAdapter
 */
public class FilterPostAdapter extends CommonAdapter<PostSortModel> {

    /**
     * -1 means nothing is selected; the caller reads the chosen index through getSelectPostion.
     */
    private int selectPostion = -1;

    public FilterPostAdapter(Context context, List<PostSortModel> mdatas, int layoutId) {
        super(context, mdatas, layoutId);
    }

    public void rest() {
        selectPostion = -1;
        notifyDataSetChanged();
    }

    public int getSelectPostion() {
        return selectPostion;
    }

    @Override
    public void convert(CommonViewHolder holder, final int postion, PostSortModel item) {
        TextView tv_filter_item = holder.getView(R.id.tv_filter_item);

        if (postion == selectPostion) {
            tv_filter_item.setTextColor(mContext.getResources().getColor(R.color.colorWhite));
            tv_filter_item.setBackgroundResource(R.drawable.bg_filter_select);
        } else {
            tv_filter_item.setTextColor(mContext.getResources().getColor(R.color.colorBlack));
            tv_filter_item.setBackgroundResource(R.drawable.filter_item_bg);
        }
        // The row text is the model's post value exactly as given.
        tv_filter_item.setText(item.getPost());
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the position is recorded; no message is sent to the caller, which must poll
                // getSelectPostion.
                selectPostion = postion;
                notifyDataSetChanged();
            }
        });
    }

}
