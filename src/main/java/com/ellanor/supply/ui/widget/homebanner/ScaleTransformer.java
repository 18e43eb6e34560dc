/*
 * A ViewPager applies this to every visible page on each scroll step. The same factor is set on X
 * and Y, so pages shrink without changing shape.
 */
package com.ellanor.supply.ui.widget.homebanner;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * 卡片切换时缩放两侧的页面：居中的页面原大，离中心一整页的页面缩到 MIN_SCALE
 */
public class ScaleTransformer implements ViewPager.PageTransformer {

    private static final float MIN_SCALE = 0.85f;

    @Override
    public void transformPage(View page, float position) {
        // position is 0 for the centred page, -1 / 1 for the pages one step left / right.
        float scale;
        if (position < -1 || position > 1) {
            scale = MIN_SCALE;
        } else {
            // At position 0.5 the scale is 0.85 + 0.15 × 0.5 = 0.925; at 0 it is 1, and at ±1 it
            // is 0.85.
            scale = MIN_SCALE + (1 - MIN_SCALE) * (1 - Math.abs(position));
        }
        page.setScaleX(scale);
        page.setScaleY(scale);
    }
}
