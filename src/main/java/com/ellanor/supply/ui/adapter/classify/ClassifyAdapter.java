/*
 * Shows the parent categories as a list in which exactly one row is highlighted. convert styles
 * each row from selectP: the selected row gets the main colour on white, bold text and a visible
 * arrow, and every other row gets the plain style. It then sets the name and attaches a click
 * listener. A click stores the new selection, sends message 1 with the position in arg2 when a
 * handler was given, and redraws the list.
 */
package com.ellanor.supply.ui.adapter.classify;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.ellanor.supply.R;
import com.ellanor.supply.model.dao.Category;
import com.ellanor.supply.util.CommonAdapter;
import com.ellanor.supply.util.CommonViewHolder;

import java.util.List;

/**
 * 全部分类的父分类
 */
public class ClassifyAdapter extends CommonAdapter<Category> {

    /**
     * Index of the highlighted row; it starts at 0, so the first category appears selected before
     * any click.
     */
    private int selectP=0;
    private Handler handler;

    public ClassifyAdapter(Context context, List<Category> mDatas,Handler handler) {
        super(context, mDatas, R.layout.listview_category_1);
        this.handler=handler;
    }

    @Override
    public void convert(final CommonViewHolder holder, final int postion, Category category) {
        View view_arrow=holder.getView(R.id.iv_class_arrow);
        TextView tv_class=(TextView) holder.getView(R.id.tv_category);
        if(postion==selectP){
            tv_class.setTextColor(mContext.getResources().getColor(R.color.color_yellow_main));
            tv_class.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            tv_class.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            view_arrow.setVisibility(View.VISIBLE);
        }else{
            view_arrow.setVisibility(View.GONE);
            tv_class.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
            tv_class.setTextColor(mContext.getResources().getColor(R.color.colorBlack2));
            tv_class.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
        // Names exactly three characters long get one wide space character appended; all other
        // names are shown unchanged.
        if(category.getCategoryName().length()==3){
            tv_class.setText(category.getCategoryName()+"　");
        }else{
            tv_class.setText(category.getCategoryName());
        }
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectP=postion;
                if(handler!=null){
                    Message message=new Message();
                    message.what=1;
                    message.arg2=postion;
                    handler.sendMessage(message);
                }
                // The redraw reruns convert for every visible row, so the old row loses its
                // highlight and the clicked one gains it.
                notifyDataSetChanged();
            }
        });
    }
}
