/*
 * Backs a list of order rows in which each OrderContent item builds its own view, with three view
 * types chosen by the item's runtime class. It also triggers loading more: when getView is asked
 * for the last row while canLoad is true, it sends message 1 to the handler and clears canLoad.
 * The caller appends the new rows with upateList and calls setCanLoad(true) again to allow the
 * next request.
 */
package com.ellanor.supply.ui.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ellanor.supply.myinterface.OrderContent;

import java.util.ArrayList;
import java.util.List;

public class NewOrderListAdapter extends BaseAdapter {
	private final int TYPE_COUNT = 3;
	private final int TYPE_TOP = 0;
	private final int TYPE_CONTENT = 1;
	private final int TYPE_BOTTOM = 2;
	private Context context;
	/**
	 * Gate for the load-more message. It starts false, so nothing is requested until
	 * setCanLoad(true) is called.
	 */
	private boolean canLoad;
	private List<OrderContent> orderContents;
	private LayoutInflater mIflater;
	private Handler handler;

	@Override
	public int getViewTypeCount() {
		return TYPE_COUNT;
	}

	@Override
	public int getItemViewType(int position) {
		// Any item that is neither OrderItemTop nor OrderItemBottom is treated as content.
		if (orderContents.get(position) instanceof OrderItemTop) {
			return TYPE_TOP;
		}else if(orderContents.get(position) instanceof OrderItemBottom){
			return TYPE_BOTTOM;
		}else {
			return TYPE_CONTENT;
		}
	}

	/**
	 * A null list becomes a new empty list. A non-null list is kept by reference, so the caller
	 * and getOrderContents share it with the adapter.
	 */
	public NewOrderListAdapter(Context context,
			List<OrderContent> orderContents,Handler handler) {
		this.context = context;
		this.handler = handler;
		if (orderContents != null) {
			this.orderContents = orderContents;
		} else {
			this.orderContents = new ArrayList<>();
		}
		mIflater = LayoutInflater.from(context);
	}
	public void setCanLoad(boolean canLoad) {
		this.canLoad = canLoad;
	}

	@Override
	public int getCount() {
		return orderContents.size();
	}

	@Override
	public Object getItem(int position) {
		return orderContents.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public boolean isEnabled(int position) {
		return orderContents.get(position).isClickable();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Clearing canLoad right after sending stops repeated binds of the last row from sending
		// more messages. Example: with 20 rows and canLoad true, binding position 19 sends message
		// 1 once, and later binds of it send nothing.
		if(position == getCount() -1 && canLoad){
			handler.sendEmptyMessage(1);
			canLoad = false;
		}
		return orderContents.get(position).getView(context, convertView, mIflater);
	}

	/**
	 * Appends rows rather than replacing them, then refreshes the list.
	 */
	public void upateList(List<OrderContent> list) {
		orderContents.addAll(list);
		notifyDataSetChanged();
	}

	public void clearListView() {
		orderContents.clear();
	}

	public List<OrderContent> getOrderContents() {
		return orderContents;
	}
}
