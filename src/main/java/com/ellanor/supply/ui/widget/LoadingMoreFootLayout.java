/*
 * Builds, all in code with no layout file, a narrow vertical strip holding one centred grey text.
 */
package com.ellanor.supply.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Footer shown beyond the end of a horizontal product list while it is pulled further; releasing
 * opens the full list. The hint is written top to bottom, one character per line.
 */
public class LoadingMoreFootLayout extends LinearLayout {

    public LoadingMoreFootLayout(Context context) {
        this(context, null);
    }

    public LoadingMoreFootLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // Padding only on the sides, so the strip is the text's width plus 24dp.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                getResources().getDisplayMetrics());
        setPadding(padding, 0, padding, 0);

        TextView tvMore = new TextView(context);
        // Every character but the last is followed by a line break, so the four characters stack
        // into one column inside the wrap_content text.
        tvMore.setText("查\n看\n更\n多");
        tvMore.setGravity(Gravity.CENTER);
        tvMore.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        tvMore.setTextColor(Color.GRAY);
        addView(tvMore, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }
}
