/*
 * Fills a Flyco BaseBanner with one product picture per page. Each position gets a new ImageView
 * for the GoodsImg at that index, loaded by Universal Image Loader with
 * FarmApplication.PRODUCT_IMG_OPTION.
 */
package com.ellanor.supply.ui.widget.flycobanner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.ellanor.supply.FarmApplication;
import com.ellanor.supply.model.dao.GoodsImg;
import com.flyco.banner.widget.Banner.base.BaseBanner;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 商品详情顶部的商品图片轮播，每页一张商品图
 */
public class ProductSimpleImageBanner extends BaseBanner<GoodsImg, ProductSimpleImageBanner> {

    public ProductSimpleImageBanner(Context context) {
        super(context);
    }

    public ProductSimpleImageBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public View onCreateItemView(int position) {
        ImageView imageView = new ImageView(getContext());
        // CENTER_CROP keeps the picture's proportions and fills the page, cutting off whatever
        // sticks out on the longer side.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        GoodsImg goodsImg = mDatas.get(position);
        ImageLoader.getInstance().displayImage(goodsImg.getImgUrl(), imageView, FarmApplication.PRODUCT_IMG_OPTION);
        return imageView;
    }
}
