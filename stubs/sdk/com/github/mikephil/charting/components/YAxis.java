// Stand-in for MPAndroidChart's com.github.mikephil.charting.components.YAxis (MPAndroidChart is
// served by no registry used here). Keeps the value range the chart stand-in scales to.
package com.github.mikephil.charting.components;

public class YAxis extends ComponentBase {

    private boolean customMax;
    private boolean customMin;
    private float axisMaximum;
    private float axisMinimum;
    private boolean drawZeroLine;

    public void setAxisMaximum(float max) {
        customMax = true;
        axisMaximum = max;
    }

    public void setAxisMinimum(float min) {
        customMin = true;
        axisMinimum = min;
    }

    public void setDrawZeroLine(boolean drawZeroLine) {
        this.drawZeroLine = drawZeroLine;
    }

    /**
     * This stand-in draws no limit lines, so there is nothing to remove.
     */
    public void removeAllLimitLines() {
    }

    public boolean isAxisMaxCustom() {
        return customMax;
    }

    public boolean isAxisMinCustom() {
        return customMin;
    }

    /**
     * This and getAxisMinimum give 0 until set, while MPAndroidChart fills an unset bound from the
     * data.
     */
    public float getAxisMaximum() {
        return axisMaximum;
    }

    public float getAxisMinimum() {
        return axisMinimum;
    }

    public boolean isDrawZeroLineEnabled() {
        return drawZeroLine;
    }
}
