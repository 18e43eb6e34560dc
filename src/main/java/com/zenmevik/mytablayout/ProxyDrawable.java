/*
 * Draws a rounded bar for a tab indicator. It reads the host view's private mIndicatorLeft and
 * mIndicatorRight through reflection and narrows the bar to indicatorWidth when the span is wider.
 * The bar's thickness, bottom edge and corner radius come from dimension resources, and its colour
 * is fixed. Alpha and colour filters are ignored.
 */
package com.zenmevik.mytablayout;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

import java.lang.reflect.Field;

/**
 * an Drawable that beautifies TabLayout of indicator
 */
public class ProxyDrawable extends Drawable {


    View view;
    Paint paint;
    int indicatorWidth;
    int mSelectedIndicatorHeight;

    float paddingLeft;
    float paddingTop;

    public ProxyDrawable(View view) {
        mSelectedIndicatorHeight = (int) view.getContext().getResources().getDimension(R.dimen.dialog_sku_divider);
        indicatorWidth = (int) view.getContext().getResources().getDimension(R.dimen.indicator_width);
        this.view = view;
        paint = new Paint();
        // Opaque ARGB colour, set once and never changed by setAlpha or setColorFilter.
        paint.setColor(0xffffD449);
        paint.setAntiAlias(true);
        float d = view.getResources().getDisplayMetrics().density;
        paddingLeft = 0 * d;
        paddingTop = 5 * d;
    }

    @Override
    public void draw(Canvas canvas) {

        //get private field
        int mIndicatorLeft = getIntValue("mIndicatorLeft");
        int mIndicatorRight = getIntValue("mIndicatorRight");

        int diffWidth = 0;
        // The bar is centred in the span. With left 100, right 300 and width 80, diffWidth is
        // (200-80)/2=60, so the bar spans 160 to 240. A span no wider than 80 is drawn at full
        // width.
        if (mIndicatorRight - mIndicatorLeft > indicatorWidth) {
            diffWidth = (mIndicatorRight - mIndicatorLeft - indicatorWidth) / 2;
        }

        // The bar's bottom edge sits view_toview above the view's bottom, and its top is
        // mSelectedIndicatorHeight above that.
        int height = view.getHeight() - (int) view.getContext().getResources().getDimension(R.dimen.view_toview);
        int radius = (int) view.getContext().getResources().getDimension(R.dimen.home_subject_line);

        // If reflection fails, both values are 0, so this check fails and nothing is drawn.
        if (mIndicatorLeft >= 0 && mIndicatorRight > mIndicatorLeft) {
            RectF rectF = new RectF(mIndicatorLeft + diffWidth, height - mSelectedIndicatorHeight, mIndicatorRight - diffWidth, height);
            canvas.drawRoundRect(rectF, radius, radius, paint);
        }
    }

    /**
     * Only fields declared on the view's exact runtime class are found. A missing field, an access
     * failure or a non-int value is caught and yields 0.
     */
    int getIntValue(String field) {
        Class<?> cls = view.getClass();
        Field vField = null;
        try {
            vField = cls.getDeclaredField(field);
            vField.setAccessible(true);
            Object obj = vField.get(view);
            return (int) obj;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public void setAlpha(int i) {

    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {

    }

    @Override
    public int getOpacity() {
        return PixelFormat.UNKNOWN;
    }
}
