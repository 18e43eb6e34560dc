/*
 * Fills a Flyco BaseBanner page by page with advertising images. For each position it builds a new
 * ImageView from the Subject at that index in the base class's data list and hands the URL to
 * Universal Image Loader. The image loads in the background with FarmApplication.ADV_OPTION
 * display options, and the view is returned before the image arrives.
 */
package com.ellanor.supply.ui.widget.flycobanner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.ellanor.supply.FarmApplication;
import com.ellanor.supply.model.dao.Subject;
import com.flyco.banner.widget.Banner.base.BaseBanner;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 云店首页的广告轮播图，每页一张专题图片
 */
public class HomeSimpleImageBanner extends BaseBanner<Subject, HomeSimpleImageBanner> {

    public HomeSimpleImageBanner(Context context) {
        super(context);
    }

    public HomeSimpleImageBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public View onCreateItemView(int position) {
        ImageView imageView = new ImageView(getContext());
        // The caller sizes the banner to the image's 750:200 ratio, so the image fills it.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        Subject subject = mDatas.get(position);
        ImageLoader.getInstance().displayImage(subject.getImgUrl(), imageView, FarmApplication.ADV_OPTION);
        return imageView;
    }
}
