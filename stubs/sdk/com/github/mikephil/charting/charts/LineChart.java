// Stand-in for MPAndroidChart's com.github.mikephil.charting.charts.LineChart (MPAndroidChart is a
// JitPack artifact, served by no registry used here). A plain view that keeps the LineData handed to
// it and draws it simply: vertical grid lines, each data set as a polyline with dots, and the
// picked point. Touching the chart picks the nearest point and reports it to the listener.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.util.List;

public class LineChart extends View {

    private LineData data;
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private OnChartValueSelectedListener listener;
    private boolean touchEnabled = true;
    private boolean dragEnabled = true;
    private boolean scaleEnabled = true;
    private boolean pinchZoom;
    private Highlight highlight;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setData(LineData data) {
        this.data = data;
        highlight = null;
        invalidate();
    }

    public LineData getData() {
        return data;
    }

    /**
     * Call after the entries of the data changed; drops the picked point and redraws.
     */
    public void notifyDataSetChanged() {
        if (data != null) {
            data.notifyDataChanged();
        }
        highlight = null;
        invalidate();
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        this.listener = listener;
    }

    public void setTouchEnabled(boolean enabled) {
        this.touchEnabled = enabled;
    }

    /**
     * Kept only: the chart is always shown whole, so there is nothing to drag.
     */
    public void setDragEnabled(boolean enabled) {
        this.dragEnabled = enabled;
    }

    /**
     * Kept only: the chart is never zoomed.
     */
    public void setScaleEnabled(boolean enabled) {
        this.scaleEnabled = enabled;
    }

    /**
     * Kept only: the chart is never zoomed.
     */
    public void setPinchZoom(boolean enabled) {
        this.pinchZoom = enabled;
    }

    /**
     * Draws the data at once; the stand-in does not animate.
     */
    public void animateX(int durationMillis) {
        invalidate();
    }

    // Drawing area inside the padding, with room for the dots.
    private float left() {
        return getPaddingLeft() + dp(6);
    }

    private float right() {
        return getWidth() - getPaddingRight() - dp(6);
    }

    private float top() {
        return getPaddingTop() + dp(6);
    }

    private float bottom() {
        return getHeight() - getPaddingBottom() - dp(6);
    }

    /**
     * Both ends come only from the left axis, for every data set, and the data's exact minimum and
     * maximum touch the edges; MPAndroidChart maps a set by its axis dependency and pads an
     * automatic range with the axis's top and bottom space.
     */
    private float yMin() {
        return axisLeft.isAxisMinCustom() ? axisLeft.getAxisMinimum() : data.getYMin();
    }

    private float yMax() {
        return axisLeft.isAxisMaxCustom() ? axisLeft.getAxisMaximum() : data.getYMax();
    }

    private float toPixelX(float x) {
        float range = data.getXMax() - data.getXMin();
        if (range == 0) {
            return (left() + right()) / 2;
        }
        return left() + (x - data.getXMin()) / range * (right() - left());
    }

    private float toPixelY(float y) {
        float range = yMax() - yMin();
        if (range == 0) {
            return (top() + bottom()) / 2;
        }
        return bottom() - (y - yMin()) / range * (bottom() - top());
    }

    /**
     * Labels, legend, description and value texts are never drawn, nor any horizontal grid lines,
     * unlike MPAndroidChart, which draws these by default.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getWidth() == 0 || getHeight() == 0) {
            return;
        }
        paint.setStyle(Paint.Style.STROKE);
        if (xAxis.isEnabled() && xAxis.getLabelCount() > 1) {
            paint.setColor(xAxis.getGridColor());
            paint.setStrokeWidth(dp(xAxis.getGridLineWidth()));
            // Grid lines are spaced evenly by label count whatever the x values, where
            // MPAndroidChart places them at rounded steps of the data range.
            float step = (right() - left()) / (xAxis.getLabelCount() - 1);
            for (int i = 0; i < xAxis.getLabelCount(); i++) {
                float x = left() + i * step;
                canvas.drawLine(x, top(), x, bottom(), paint);
            }
            paint.setColor(xAxis.getAxisLineColor());
            canvas.drawLine(left(), bottom(), right(), bottom(), paint);
        }
        // With no data only the grid is drawn; MPAndroidChart shows a no-data message.
        if (data == null) {
            return;
        }
        if (axisLeft.isEnabled() && axisLeft.isDrawZeroLineEnabled() && yMin() < 0 && yMax() > 0) {
            paint.setColor(Color.GRAY);
            paint.setStrokeWidth(dp(1));
            canvas.drawLine(left(), toPixelY(0), right(), toPixelY(0), paint);
        }
        for (ILineDataSet set : data.getDataSets()) {
            List<Entry> values = set.getValues();
            // Segments are always straight, whatever the set's mode or fill settings, which
            // MPAndroidChart draws as curves or a filled area.
            path.reset();
            for (int i = 0; i < values.size(); i++) {
                float px = toPixelX(values.get(i).getX());
                float py = toPixelY(values.get(i).getY());
                if (i == 0) {
                    path.moveTo(px, py);
                } else {
                    path.lineTo(px, py);
                }
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(set.getColor());
            paint.setStrokeWidth(dp(set.getLineWidth()));
            canvas.drawPath(path, paint);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(set.getCircleColor());
            // Dots appear even when the set turns circles off, unlike MPAndroidChart.
            for (Entry e : values) {
                canvas.drawCircle(toPixelX(e.getX()), toPixelY(e.getY()), dp(set.getCircleRadius()),
                        paint);
            }
        }
        if (highlight != null && highlight.getDataSetIndex() < data.getDataSetCount()) {
            ILineDataSet set = data.getDataSetByIndex(highlight.getDataSetIndex());
            float px = toPixelX(highlight.getX());
            float py = toPixelY(highlight.getY());
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(set.getHighLightColor());
            paint.setStrokeWidth(dp(1));
            if (set.isVerticalHighlightIndicatorEnabled()) {
                canvas.drawLine(px, top(), px, bottom(), paint);
            }
            if (set.isHorizontalHighlightIndicatorEnabled()) {
                canvas.drawLine(left(), py, right(), py, paint);
            }
            paint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(px, py, dp(set.getCircleRadius() + 1), paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled || data == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                pick(event.getX());
                return true;
            case MotionEvent.ACTION_MOVE:
                pick(event.getX());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                return true;
            default:
                return true;
        }
    }

    /**
     * Picks the point nearest to the touched x; reports it when it differs from the last one.
     */
    private void pick(float touchX) {
        Entry nearest = null;
        int nearestSet = -1;
        float best = Float.MAX_VALUE;
        for (int s = 0; s < data.getDataSetCount(); s++) {
            for (Entry e : data.getDataSetByIndex(s).getValues()) {
                float d = Math.abs(toPixelX(e.getX()) - touchX);
                if (d < best) {
                    best = d;
                    nearest = e;
                    nearestSet = s;
                }
            }
        }
        if (nearest == null) {
            if (highlight != null) {
                highlight = null;
                invalidate();
                if (listener != null) {
                    listener.onNothingSelected();
                }
            }
            return;
        }
        // Touching the point already picked keeps it; in MPAndroidChart a tap on the highlighted
        // value clears it and reports nothing selected.
        if (highlight != null && highlight.getX() == nearest.getX()
                && highlight.getDataSetIndex() == nearestSet) {
            return;
        }
        highlight = new Highlight(nearest.getX(), nearest.getY(), nearestSet);
        invalidate();
        if (listener != null) {
            listener.onValueSelected(nearest, highlight);
        }
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }
}
