/*
 * Backs the home-page brand grid: each cell shows a shortened brand name and logo, and a tap opens
 * BrandProductActivity with the brand and type "1". When more than 12 brands are given, the
 * constructor caps the grid at 12 cells. setCount changes that cap later and redraws, and getCount
 * applies the cap against the list size.
 */
package com.ellanor.supply.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ellanor.supply.FarmApplication;
import com.ellanor.supply.R;
import com.ellanor.supply.model.dao.Brand;
import com.ellanor.supply.ui.activity.BrandProductActivity;
import com.ellanor.supply.ui.widget.RoundedImageView;
import com.ellanor.supply.util.BBCUtil;
import com.ellanor.supply.util.CommonAdapter;
import com.ellanor.supply.util.CommonViewHolder;

import java.util.List;

/**
 * 首页服务广场
 */
public class AHBrandAdapter extends CommonAdapter<Brand> {
	/**
	 * 0 means "show the whole list". Any other value caps getCount's row count.
	 */
	private int count;
	/**
	 * Lists of 12 or fewer brands leave count at 0, so every brand shows. Lists of 13 or more
	 * start capped at 12.
	 */
	public AHBrandAdapter(Context context, List<Brand> datas, int view) {
		super(context, datas, R.layout.adapter_gridview_brand_item);
		if (datas.size()>12){
			count = 12;
		}
	}
	
	public void setCount(int count) {
		this.count = count;
		notifyDataSetChanged();
	}
	
	/**
	 * With count 12 and 20 brands this returns 12. With count 5 and 3 brands it returns 3, so the
	 * cap never exceeds the data.
	 */
	@Override
	public int getCount() {
		if (count==0){
			return super.getCount();
		}else {
			return Math.min(count, super.getCount());
		}
	}

	@Override
	public void convert(CommonViewHolder holder, int position, final Brand item) {
		holder.setText(R.id.tv_brand_name, BBCUtil.getLenthTxt(item.getBrandName(), 5));
		RoundedImageView brand_logo = (RoundedImageView) holder.getView(R.id.iv_brand_logo);

		ImageLoader.getInstance().displayImage(item.getBrandLogo(), brand_logo, FarmApplication.BOUTIQUE_OPTIPON);
		holder.getConvertView().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, BrandProductActivity.class);
				intent.putExtra("brand", item);
				intent.putExtra("type", "1");
				// The cast requires the adapter's context to be an Activity; any other Context
				// fails when a cell is tapped.
				BBCUtil.start((Activity) mContext, intent);
			}
		});
	}
}
