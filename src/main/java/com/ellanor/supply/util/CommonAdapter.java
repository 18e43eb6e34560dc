/*
 * Generic list adapter that holds the row list and the layout id. In getView, CommonViewHolder
 * supplies the row view and the subclass's convert fills it with that row's data. setAdapter swaps
 * the list and addDatas appends to it; both redraw.
 */
package com.ellanor.supply.util;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * ListView / GridView 通用适配器: each row is inflated from one layout through CommonViewHolder,
 * and subclasses fill it in convert.
 */
public abstract class CommonAdapter<T> extends BaseAdapter {

    protected Context mContext;
    protected List<T> mDatas;
    protected final int mItemLayoutId;
    /**
     * Last position that asked for the next page; subclasses compare against it so a rebind of
     * the same row does not ask again.
     */
    protected int lastP;

    public CommonAdapter(Context context, List<T> datas, int itemLayoutId) {
        this.mContext = context;
        this.mDatas = datas;
        this.mItemLayoutId = itemLayoutId;
    }

    /**
     * Replaces the rows with the given list (kept, not copied) and redraws.
     */
    public void setAdapter(List<T> datas) {
        this.mDatas = datas;
        notifyDataSetChanged();
    }

    /**
     * Appends a page of rows to the current list and redraws.
     */
    public void addDatas(List<T> datas) {
        // Appends to the list passed in earlier, so that list must be non-null and modifiable. The
        // caller's own list grows too, since the adapter holds the same reference.
        mDatas.addAll(datas);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list shows as empty. The list view never calls getItem when the count is 0, so
        // getItem does not meet the null list.
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CommonViewHolder holder = CommonViewHolder.get(mContext, convertView, parent, mItemLayoutId, position);
        // convert runs on every bind of a row, including rebinds of the same position. Rows that
        // look back at earlier binds use lastP.
        convert(holder, position, getItem(position));
        return holder.getConvertView();
    }

    /**
     * Binds one row; position is the row's position in the list, item its data.
     */
    public abstract void convert(CommonViewHolder holder, int position, T item);
}
