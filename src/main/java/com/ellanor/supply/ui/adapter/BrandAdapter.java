/*
 * Shows a brand row using a layout the caller passes in, which must contain the catalog, right
 * arrow, logo and name views. Each row hides the catalog header, shows the arrow and loads the
 * logo. A tap opens BrandProductActivity with the brand and type "1".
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
 * 服务广场
 */
public class BrandAdapter extends CommonAdapter<Brand> {

	public BrandAdapter(Context context, List<Brand> datas, int view) {
		super(context, datas, view);
	}

	@Override
	public void convert(CommonViewHolder holder, int position, final Brand item) {
		holder.getView(R.id.catalog).setVisibility(View.GONE);
		holder.getView(R.id.iv_right_arrow).setVisibility(View.VISIBLE);

		RoundedImageView brand_logo = (RoundedImageView) holder.getView(R.id.iv_brand_logo);
		ImageLoader.getInstance().displayImage(item.getBrandLogo(), brand_logo, FarmApplication.HEAD_IMAGE);

		holder.setText(R.id.tv_brand_name, item.getBrandName());

		holder.getConvertView().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, BrandProductActivity.class);
				intent.putExtra("brand", item);
				intent.putExtra("type", "1");
				// The cast requires the adapter's context to be an Activity; otherwise the tap
				// fails.
				BBCUtil.start((Activity) mContext, intent);
			}
		});
	}
}
