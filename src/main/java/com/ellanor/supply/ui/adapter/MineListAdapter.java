/*
 * Renders MineListMode rows. Each row has an optional leading icon, a name, a value shown as text
 * or as a loaded image, an optional arrow and a divider. The showType given at construction
 * applies to every row: TYPE_IMG shows each item's icon resource, any other value hides the icon.
 * getView reuses rows through a ButterKnife-bound ViewHolder stored in the row's tag, and hides
 * the divider under the last row.
 */
package com.ellanor.supply.ui.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ellanor.supply.FarmApplication;
import com.ellanor.supply.R;
import com.ellanor.supply.model.dao.MineListMode;
import com.ellanor.supply.ui.widget.CircleImageView;
import com.ellanor.supply.util.BBCUtil;

import java.util.ArrayList;
import java.util.List;

public class MineListAdapter extends BaseAdapter {
	public static final int TYPE_IMG = 1;
	public static final int TYPE_NOIMG = 2;

	/**
	 * Holds TYPE_IMG or TYPE_NOIMG; any value other than TYPE_IMG behaves like TYPE_NOIMG.
	 */
	private int type;
	private List<MineListMode> itemList;
	private LayoutInflater inflater;
	public MineListAdapter(Activity context, List<MineListMode> list, int showType) {
		this.itemList = list;
		this.type = showType;
		// A null list is replaced with an empty one so getCount returns 0 instead of throwing.
		if (itemList == null) {
			itemList = new ArrayList<>();
		}
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return itemList.size();
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public Object getItem(int position) {
		return itemList.get(position);
	}

	@Override
	public View getView(int arg0, View convertView, ViewGroup arg2) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.listview_mine_item, arg2, false);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		MineListMode mineListMode = itemList.get(arg0);
		if (null != mineListMode) {
			if (type == TYPE_IMG) {
				holder.iv_mine_listitem.setVisibility(View.VISIBLE);
				holder.iv_mine_listitem.setImageResource(mineListMode.getResourceId());
			} else {
				holder.iv_mine_listitem.setVisibility(View.GONE);
			}
			holder.tv_mine_listname.setText(mineListMode.getItemName());
			if (mineListMode.isShowImg()) {
				// The value is loaded from the item's URL into the circular view with
				// FarmApplication.HEAD_IMAGE options, and the text value is hidden.
				ImageLoader.getInstance().displayImage(mineListMode.getItemImgValue(), 
						holder.iv_mine_listvalue, FarmApplication.HEAD_IMAGE);
				holder.tv_mine_listvalue.setVisibility(View.GONE);
				holder.iv_mine_listvalue.setVisibility(View.VISIBLE);
			} else {
				holder.tv_mine_listvalue.setText(mineListMode.getItemValue());
				// Color.parseColor throws IllegalArgumentException for a string it cannot parse.
				// When no color is given the color is left as is, so a recycled row keeps the
				// previous row's color.
				if (!BBCUtil.isEmpty(mineListMode.getTextColor())) {
					holder.tv_mine_listvalue.setTextColor(Color.parseColor(mineListMode.getTextColor()));
				}
				holder.tv_mine_listvalue.setVisibility(View.VISIBLE);
				holder.iv_mine_listvalue.setVisibility(View.GONE);
			}
			if (mineListMode.isHaveArrow()) {
				holder.iv_mine_listarrow.setVisibility(View.VISIBLE);
			} else {
				holder.iv_mine_listarrow.setVisibility(View.GONE);
			}
		}
		// Placed outside the null check so the divider is set even for a null item.
		if (arg0 == getCount() - 1) {
			holder.view_line.setVisibility(View.GONE);
		} else {
			holder.view_line.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

	/**
	 * ButterKnife.bind fills the annotated fields through MineListAdapter$ViewHolder_ViewBinding.
	 */
	class ViewHolder {
		@BindView(R.id.iv_mine_listitem) ImageView iv_mine_listitem;
		@BindView(R.id.tv_mine_listname) TextView tv_mine_listname;
		@BindView(R.id.tv_mine_listvalue) TextView tv_mine_listvalue;
		@BindView(R.id.iv_mine_listvalue) CircleImageView iv_mine_listvalue;
		@BindView(R.id.iv_mine_listarrow) ImageView iv_mine_listarrow;
		@BindView(R.id.view_mine_line) View view_line;
		public ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}
}
