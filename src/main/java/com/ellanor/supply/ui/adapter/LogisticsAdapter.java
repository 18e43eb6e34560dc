/*
 * Draws a logistics tracking timeline through CommonAdapter's convert callback, with one row per
 * Logistics entry. The first row gets a larger current-status dot, black text and no line above
 * it. Later rows get a small dot, lighter text and a visible line above. The last row has no line
 * below. Rows whose content text is empty are hidden, and each row shows its ftime as a date-time
 * and its content.
 */
package com.ellanor.supply.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ellanor.supply.R;
import com.ellanor.supply.model.dao.Logistics;
import com.ellanor.supply.util.BBCUtil;
import com.ellanor.supply.util.CommonAdapter;
import com.ellanor.supply.util.CommonViewHolder;
import com.ellanor.supply.util.DateUtil;

import java.util.Date;
import java.util.List;

/**
 *
 *
 * @Description: 物流信息
 */

public class LogisticsAdapter extends CommonAdapter<Logistics> {
	/**
	 * The layoutId argument is not used; every row inflates child_logistics_item.
	 */
	public LogisticsAdapter(Context context, List<Logistics> datas, int layoutId) {
		super(context, datas, R.layout.child_logistics_item);
	}

	@Override
	public void convert(CommonViewHolder holder, int position, Logistics item) {
		ImageView imageView = (ImageView) holder.getView(R.id.iv_tag);
		TextView tvLogisticsInfo = (TextView) holder.getView(R.id.tv_logistics_info);
		TextView tvDate = (TextView) holder.getView(R.id.tv_date);
		// 没有数据隐藏
		if (BBCUtil.isEmpty(item.getContext())) {
			// A hidden entry still occupies its position, so if entry 0 has empty content, the
			// first visible row gets the small-dot style.
			holder.getConvertView().setVisibility(View.GONE);
		} else {
			holder.getConvertView().setVisibility(View.VISIBLE);
		}

		//设置小圆点大小
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
		// Both branches set size, upper line, icon and both text colors, because a recycled row
		// may carry the other style.
		if (position == 0) {
			layoutParams.width = (int) mContext.getResources().getDimension(R.dimen.my_mihui_wait_dot);
			layoutParams.height = (int) mContext.getResources().getDimension(R.dimen.my_mihui_wait_dot);
			holder.getView(R.id.view_line1).setVisibility(View.INVISIBLE);
			imageView.setImageResource(R.mipmap.logistics_status_now);
			tvLogisticsInfo.setTextColor(mContext.getResources().getColor(R.color.colorBlack));
			tvDate.setTextColor(mContext.getResources().getColor(R.color.colorBlack));
		} else {
			layoutParams.width = (int) mContext.getResources().getDimension(R.dimen.view_toview_five);
			layoutParams.height = (int) mContext.getResources().getDimension(R.dimen.view_toview_five);
			holder.getView(R.id.view_line1).setVisibility(View.VISIBLE);
			imageView.setImageResource(R.drawable.logistics_status_before);
			tvLogisticsInfo.setTextColor(mContext.getResources().getColor(R.color.black1));
			tvDate.setTextColor(mContext.getResources().getColor(R.color.black1));
		}

		// Hides the connector under the final entry so the timeline ends at its last dot.
		if (position == getCount() - 1) {
			holder.getView(R.id.view_line2).setVisibility(View.INVISIBLE);
		} else {
			holder.getView(R.id.view_line2).setVisibility(View.VISIBLE);
		}

		// ftime is passed to the Date constructor, so it is taken as milliseconds since the epoch.
		holder.setText(R.id.tv_date, DateUtil.date(new Date(item.getFtime()), "yyyy-MM-dd HH:mm:ss"));
		holder.setText(R.id.tv_logistics_info, item.getContext());

	}

}
