/*
 * Fills a three-column grid of user images. Each cell is a square whose side is computed once in
 * the constructor. The side is the screen width minus 16dp of padding, divided by three.
 */
package com.ellanor.supply.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ellanor.supply.FarmApplication;
import com.ellanor.supply.R;
import com.ellanor.supply.model.dao.GoodsUserImg;
import com.ellanor.supply.util.BBCUtil;
import com.ellanor.supply.util.CommonAdapter;
import com.ellanor.supply.util.CommonViewHolder;

import java.util.List;

public class TWTGItemAdapter extends CommonAdapter<GoodsUserImg>{

	private int width;
	
	public TWTGItemAdapter(Context context, List mDatas, int itemLayoutId) {
		super(context, mDatas, itemLayoutId);
		// 16dp becomes pixels through the display density; at density 3 this gives 48px.
		int padding = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, 
				mContext.getResources().getDisplayMetrics());
		// Example: for a 1080px-wide display at density 3, the side is (1080 − 48) / 3 = 344px.
		// The cast requires the context to be an Activity.
		width = (int)((BBCUtil.getDisplayWidth((Activity)mContext) - padding * 1.0) /3);
	}

	@Override
	public void convert(CommonViewHolder helper, int position, GoodsUserImg item) {
		ImageView image = helper.getView(R.id.iv_image);
        // The cast assumes the ImageView's parent in the item layout is a LinearLayout; any other
        // parent throws ClassCastException.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) image.getLayoutParams();
        params.height = width;
        params.width = width;
        image.setLayoutParams(params);
		ImageLoader.getInstance().displayImage(item.getImgUrl(), image, FarmApplication.BOUTIQUE_OPTIPON);
	}

}
