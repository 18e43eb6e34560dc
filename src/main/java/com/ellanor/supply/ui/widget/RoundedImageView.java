/*
 * Clips everything the view draws, background included, to a rounded rectangle the size of the
 * view. The constructor fixes the radius in pixels and sets up a paint that erases. onSizeChanged
 * builds a path that covers only the area outside the rounded rectangle. draw renders the normal
 * content into an offscreen layer, paints that path over it to erase the corners, and then merges
 * the layer back.
 */
package com.ellanor.supply.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;

/**
 * ImageView whose picture and background are clipped to a rectangle with rounded corners.
 */
public class RoundedImageView extends ImageView {

    /**
     * Converted to pixels once in the constructor; at a screen density of 2.0 this becomes 8 px.
     */
    private static final float DEFAULT_RADIUS_DP = 4;

    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path maskPath = new Path();
    private final RectF bounds = new RectF();
    private float cornerRadius;

    public RoundedImageView(Context context) {
        this(context, null);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        cornerRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, DEFAULT_RADIUS_DP,
                getResources().getDisplayMetrics());
        // Clears everything outside the rounded rectangle.
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        maskPath.reset();
        bounds.set(0, 0, w, h);
        maskPath.addRoundRect(bounds, cornerRadius, cornerRadius, Path.Direction.CW);
        // The inverse fill makes the path cover the outside of the rounded rectangle, so drawing
        // it with the DST_OUT paint erases only the corners.
        maskPath.setFillType(Path.FillType.INVERSE_WINDING);
    }

    /**
     * Draws background and picture into a layer, then cuts the corners away.
     */
    @Override
    public void draw(Canvas canvas) {
        // The layer keeps the erasing inside this view's own pixels; drawn straight onto the
        // canvas, DST_OUT would also clear whatever lies behind the view.
        int count = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        super.draw(canvas);
        canvas.drawPath(maskPath, maskPaint);
        canvas.restoreToCount(count);
    }
}
