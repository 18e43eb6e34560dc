/*
 * Fills one grid cell with a third-level category's name and image. Tapping the cell records an
 * analytics event and opens BrandProductActivity filtered to that category.
 */
package com.ellanor.supply.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ellanor.supply.FarmApplication;
import com.ellanor.supply.R;
import com.ellanor.supply.model.dao.Category;
import com.ellanor.supply.ui.activity.BrandProductActivity;
import com.ellanor.supply.util.BBCUtil;
import com.ellanor.supply.util.CommonAdapter;
import com.ellanor.supply.util.CommonViewHolder;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class CategoryTwoAdapter extends CommonAdapter<Category> {

    public CategoryTwoAdapter(Context mContext, List<Category> mDatas, int layoutId) {
        super(mContext, mDatas, layoutId);
    }

    @Override
    public void convert(CommonViewHolder holder, int position, final Category item) {
        holder.setText(R.id.tv_category,item.getThreeName());
        ImageView imageView = holder.getView(R.id.iv_category);
        // Universal Image Loader fetches and sets the image asynchronously, using the app's shared
        // display options.
        ImageLoader.getInstance().displayImage(item.getImgUrl(),imageView,FarmApplication.BOUTIQUE_OPTIPON);
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(mContext,"thirdcategory_"+item.getId()+"_click");
                // The receiving screen gets categoryId, categoryName and type; type is put as the
                // string "5", so it has to be read back as a string extra, not an int.
                Intent intent = new Intent(mContext,BrandProductActivity.class);
                intent.putExtra("categoryId",item.getId());
                intent.putExtra("categoryName",item.getThreeName());
                intent.putExtra("type","5");
                // mContext is cast to Activity, so the adapter must be built with an Activity
                // context or a tap throws ClassCastException.
                BBCUtil.start((Activity)mContext,intent);
            }
        });
    }
}
