/*
 * Backs a list of cart rows in which each OrderContent item builds its own row view, so the
 * adapter only reports the count, the view type, the enabled state and the item for each position.
 * The view type comes from the item's runtime class, which keeps recycled rows within one class
 * group. upateList appends rows and refreshes the list, and clearListView empties it.
 */
package com.ellanor.supply.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ellanor.supply.myinterface.OrderContent;

import java.util.ArrayList;
import java.util.List;

public class NewCartListAdapter extends BaseAdapter {
	/**
	 * getItemViewType returns 0 to 3, so this count must stay above the largest type value,
	 * because ListView keeps its recycled views by type index.
	 */
	private final int TYPE_COUNT = 4;
	private final int TYPE_TOP = 0;
	private final int TYPE_CONTENT = 1;
	private final int TYPE_BOTTOM = 2;
	private final int TYPE_INVALID_TOP = 3;
	private Context context;
	private List<OrderContent> orderContents;
	private LayoutInflater mIflater;

	@Override
	public int getViewTypeCount() {
		return TYPE_COUNT;
	}

	@Override
	public int getItemViewType(int position) {
		// Items that are none of the three cart classes fall into TYPE_INVALID_TOP, so getView is
		// only handed a convertView taken from a row of the same class group.
		if (orderContents.get(position) instanceof CartItemTop) {
			return TYPE_TOP;
		}else if(orderContents.get(position) instanceof CartItemBottom){
			return TYPE_BOTTOM;
		}else if(orderContents.get(position) instanceof CartItemGoods){
			return TYPE_CONTENT;
		}else{
			return TYPE_INVALID_TOP;
		}
	}

	public List<OrderContent> getOrderContents() {
		return orderContents;
	}

	/**
	 * A null list becomes a new empty list, so later calls never see null. A non-null list is kept
	 * by reference, so changes made through the caller's list or getOrderContents show in the
	 * adapter.
	 */
	public NewCartListAdapter(Context context,
							  List<OrderContent> orderContents) {
		this.context = context;
		if (orderContents != null) {
			this.orderContents = orderContents;
		} else {
			this.orderContents = new ArrayList<>();
		}
		mIflater = LayoutInflater.from(context);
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
		// A row whose item reports isClickable false cannot be selected or clicked in the list.
		return orderContents.get(position).isClickable();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return orderContents.get(position).getView(context, convertView,
				mIflater);
	}

	/**
	 * Appends to the rows already held, then notifies so the list redraws with them.
	 */
	public void upateList(List<OrderContent> list) {
		orderContents.addAll(list);
		notifyDataSetChanged();
	}

	public void clearListView() {
		orderContents.clear();
	}

}
