/*
 * Measures and places children in wrapped rows, using the same wrapping rule in onMeasure and
 * onLayout so the measured height matches the rows that get placed. A child starts a new row when
 * the column gap plus its width would pass the content width, and GONE children take no space.
 */
package com.ellanor.supply.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out left to right in rows; a child that does not fit the rest of a row starts
 * the next one. Used for the tag-like SKU choices.
 */
public class PredicateLayout extends ViewGroup {

    private static final float DEFAULT_DIVIDER_DP = 8;

    /** Horizontal gap between children of one row, in px. */
    private int dividerCol;
    /** Vertical gap between rows, in px. */
    private int dividerLine;

    public PredicateLayout(Context context) {
        this(context, null);
    }

    public PredicateLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Both gaps default to 8dp converted to pixels; the setters take raw pixels and request a
        // new layout.
        int divider = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, DEFAULT_DIVIDER_DP,
                getResources().getDisplayMetrics());
        dividerCol = divider;
        dividerLine = divider;
    }

    public void setDividerCol(int dividerCol) {
        this.dividerCol = dividerCol;
        requestLayout();
    }

    public void setDividerLine(int dividerLine) {
        this.dividerLine = dividerLine;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // With no width limit every child fits on a single row.
        int maxWidth = widthMode == MeasureSpec.UNSPECIFIED
                ? Integer.MAX_VALUE : MeasureSpec.getSize(widthMeasureSpec);
        int lineWidth = maxWidth - getPaddingLeft() - getPaddingRight();

        int x = 0;
        int rowHeight = 0;
        int height = 0;
        int widest = 0;
        boolean rowEmpty = true;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // Children are measured against this layout's specs less its padding.
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // Wraps only when the row already holds a child, so a child wider than the line sits
            // alone on its own row. With content width 300, gap 8 and three 100 px children, the
            // second ends at 208 and the third would end at 316, so it starts row two.
            if (!rowEmpty && x + dividerCol + w > lineWidth) {
                height += rowHeight + dividerLine;
                x = 0;
                rowHeight = 0;
                rowEmpty = true;
            }
            if (!rowEmpty) {
                x += dividerCol;
            }
            x += w;
            rowHeight = Math.max(rowHeight, h);
            // widest tracks the longest row and becomes the desired width.
            widest = Math.max(widest, x);
            rowEmpty = false;
        }
        // Adds the last row; with no visible children the height stays 0 and only the padding
        // remains.
        height += rowHeight;

        // resolveSize caps the content size at an AT_MOST limit and takes the given size under
        // EXACTLY.
        int width = resolveSize(widest + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        setMeasuredDimension(width, resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Wraps against the width actually given, so if it differs from the measured width the row
        // breaks follow this width.
        int lineWidth = r - l - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int y = getPaddingTop();
        int rowHeight = 0;
        boolean rowEmpty = true;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            if (!rowEmpty && x + dividerCol + w > lineWidth) {
                y += rowHeight + dividerLine;
                x = 0;
                rowHeight = 0;
                rowEmpty = true;
            }
            if (!rowEmpty) {
                x += dividerCol;
            }
            int left = getPaddingLeft() + x;
            // Each child keeps its measured size and is aligned to the top of its row.
            child.layout(left, y, left + w, y + h);
            x += w;
            rowHeight = Math.max(rowHeight, h);
            rowEmpty = false;
        }
    }
}
