/*
 * Lists top-level categories and keeps exactly one row highlighted. selectP holds the highlighted
 * position; a tap moves it, sends the tapped category to the Handler, and redraws the list so the
 * old row loses its highlight and the new one gains it.
 */
package com.ellanor.supply.ui.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellanor.supply.R;
import com.ellanor.supply.model.dao.Category;
import com.ellanor.supply.util.CommonAdapter;
import com.ellanor.supply.util.CommonViewHolder;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class CategoryAdapter extends CommonAdapter<Category> {

    /**
     * A row position, not a category id; it starts at 0, so the first row is highlighted when the
     * list is first shown.
     */
    private Integer selectP = 0;
    private Handler handler;

    public CategoryAdapter(Context mContext, List<Category> mDatas, int layoutId, Handler handler) {
        super(mContext, mDatas, layoutId);
        this.handler = handler;
    }

    @Override
    public void convert(CommonViewHolder holder, final int position, final Category item) {
        ImageView imageView = holder.getView(R.id.iv_class_arrow);
        TextView tvView = holder.getView(R.id.tv_category);
        // Both branches set the text color, arrow and background, because a recycled row may still
        // show the other state.
        if (position == selectP) {
            tvView.setTextColor(mContext.getResources().getColor(R.color.colorOrg));
            imageView.setVisibility(View.VISIBLE);
            holder.getConvertView().setBackgroundResource(R.color.colorWhite);
        } else {
            imageView.setVisibility(View.GONE);
            tvView.setTextColor(mContext.getResources().getColor(R.color.colorBlack));
            holder.getConvertView().setBackgroundResource(R.color.big_background);
        }
        tvView.setText(item.getCategoryName());
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(mContext, "topcategory_" + item.getCategoryId() + "_click");
                selectP = position;
                // Message what 1 carries the category id in arg1 and the row position in arg2;
                // tapping the third row whose category id is 12 sends arg1 12 and arg2 2.
                Message message = new Message();
                message.what = 1;
                message.arg2 = position;
                message.arg1 = item.getCategoryId();
                handler.sendMessage(message);
                // Re-runs convert for the visible rows so the highlight follows the new selectP.
                notifyDataSetChanged();
            }
        });

    }
}
