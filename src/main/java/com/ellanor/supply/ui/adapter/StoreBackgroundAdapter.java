/*
 * Shows a list of store images, loading each entry's small default image into the row's ImageView
 * through the shared image loader with the app-wide display options.
 */
package com.ellanor.supply.ui.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ellanor.supply.FarmApplication;
import com.ellanor.supply.R;
import com.ellanor.supply.model.dao.GoodsStoreImg;
import com.ellanor.supply.util.CommonAdapter;
import com.ellanor.supply.util.CommonViewHolder;

import java.util.List;

public class StoreBackgroundAdapter extends CommonAdapter<GoodsStoreImg>{

	public StoreBackgroundAdapter(Context context, List<GoodsStoreImg> mDatas, int itemLayoutId) {
		super(context, mDatas, R.layout.child_image_item);
	}

	@Override
	public void convert(CommonViewHolder helper, int position, GoodsStoreImg item) {
		ImageView image = helper.getView(R.id.iv_image);
		// The image loader fetches and caches the image off the main thread, so this row can be
		// recycled before the load ends.
		ImageLoader.getInstance().displayImage(item.getDefaultSmallImg(),image, FarmApplication.BOUTIQUE_OPTIPON);
	}

}
