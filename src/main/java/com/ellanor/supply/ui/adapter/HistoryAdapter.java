/*
 * List adapter for search-history keywords. Each row reports back to the screen through the given
 * Handler. Tapping a row sends what 1 with the keyword as obj. Tapping its delete icon removes the
 * keyword from the list, deletes its stored record through BBCUtil, and sends an empty message
 * with what 3.
 */
package com.ellanor.supply.ui.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.ellanor.supply.R;
import com.ellanor.supply.util.BBCUtil;
import com.ellanor.supply.util.CommonAdapter;
import com.ellanor.supply.util.CommonViewHolder;

import java.util.List;

public class HistoryAdapter extends CommonAdapter<String> {

    private Handler handler;

    public HistoryAdapter(Context context, List<String> mDatas, int layoutId, Handler handler) {
        super(context, mDatas, R.layout.child_history);
        this.handler = handler;
    }

    public void clearHistory() {
        // Clears the list in place, so the list passed to the constructor or to setHistory is
        // emptied too.
        mDatas.clear();
        notifyDataSetChanged();
    }

    public void setHistory(List<String> mDatas) {
        // The new list is kept by reference, and later deletes modify it directly.
        this.mDatas = mDatas;
        notifyDataSetChanged();
    }

    @Override
    public void convert(CommonViewHolder holder, int position, final String item) {
        holder.setText(R.id.tv_key, item);
        holder.getView(R.id.iv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // remove(Object) drops only the first equal string, so a keyword stored twice
                // loses one copy per tap. The persisted record is deleted right after.
                mDatas.remove(item);
                BBCUtil.deleteRecoder(mContext, item);
                handler.sendEmptyMessage(3);
                notifyDataSetChanged();
            }
        });
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Message msg = new Message();
                msg.what = 1;
                msg.obj = item;
                handler.sendMessage(msg);
            }
        });
    }
}
