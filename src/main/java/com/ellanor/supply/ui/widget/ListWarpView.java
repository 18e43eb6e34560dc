/*
 * ListView that reports its full content height, so it can sit inside a scrolling parent without
 * scrolling itself.
 */
package com.ellanor.supply.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

public class ListWarpView extends ListView {
    public ListWarpView(Context context) {
        super(context);
    }

    public ListWarpView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ListWarpView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 重写该方法，达到使ListView适应ScrollView的效果
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST with a huge size lets the list take all the height its rows need; shifting right
        // by 2 keeps the size within the 30 bits a MeasureSpec leaves beside its two mode bits.
        int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
