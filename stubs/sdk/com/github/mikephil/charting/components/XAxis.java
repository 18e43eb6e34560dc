// Stand-in for MPAndroidChart's com.github.mikephil.charting.components.XAxis (MPAndroidChart is
// served by no registry used here). Keeps the settings the chart stand-in draws with.
package com.github.mikephil.charting.components;

import android.graphics.Color;

public class XAxis extends ComponentBase {

    public enum XAxisPosition {
        BOTTOM
    }

    private XAxisPosition position = XAxisPosition.BOTTOM;
    private int labelCount = 6;
    private boolean drawLabels = true;
    private int axisLineColor = Color.GRAY;
    private int gridColor = Color.LTGRAY;
    private float gridLineWidth = 1f;
    private boolean drawLimitLinesBehindData;

    public void setPosition(XAxisPosition position) {
        this.position = position;
    }

    /**
     * Number of vertical grid lines; force is accepted and the lines are always evenly spaced.
     */
    public void setLabelCount(int count, boolean force) {
        // The count is kept as given, while MPAndroidChart limits it to 2 through 25. The force
        // flag is ignored here, while MPAndroidChart uses it to place exactly that many labels.
        this.labelCount = count;
    }

    public void setDrawLabels(boolean drawLabels) {
        this.drawLabels = drawLabels;
    }

    public void setAxisLineColor(int color) {
        this.axisLineColor = color;
    }

    public void setGridColor(int color) {
        this.gridColor = color;
    }

    public void setGridLineWidth(float width) {
        this.gridLineWidth = width;
    }

    public void setDrawLimitLinesBehindData(boolean behind) {
        this.drawLimitLinesBehindData = behind;
    }

    public int getLabelCount() {
        return labelCount;
    }

    public boolean isDrawLabelsEnabled() {
        return drawLabels;
    }

    public int getAxisLineColor() {
        return axisLineColor;
    }

    public int getGridColor() {
        return gridColor;
    }

    public float getGridLineWidth() {
        return gridLineWidth;
    }
}
