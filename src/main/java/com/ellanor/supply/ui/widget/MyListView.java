/*
 * Switches an outer pull-to-refresh view off while a child of this list owns the current gesture,
 * and switches it back on when that gesture ends. requestDisallowInterceptTouchEvent does the
 * disabling and records it; dispatchTouchEvent undoes it on the final up or cancel.
 */
package com.ellanor.supply.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ListView;

/**
 * ListView that sits in a pull-to-refresh frame. The frame reads touches in dispatchTouchEvent and
 * so ignores requestDisallowInterceptTouchEvent; when a row's child (a banner or a horizontal list)
 * claims the gesture, this list switches the frame off until the finger is lifted.
 */
public class MyListView extends ListView {

    private ViewGroup nestParent;
    /**
     * True only while this list is the one holding nestParent disabled.
     */
    private boolean parentDisabled;

    public MyListView(Context context) {
        super(context);
    }

    public MyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * @param nestParent the pull-to-refresh frame holding this list
     */
    public void setNestParent(ViewGroup nestParent) {
        this.nestParent = nestParent;
    }

    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        super.requestDisallowInterceptTouchEvent(disallowIntercept);
        // The isEnabled check means a frame disabled elsewhere is never flagged here.
        if (disallowIntercept && nestParent != null && nestParent.isEnabled()) {
            nestParent.setEnabled(false);
            parentDisabled = true;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The re-enable runs after super so the up or cancel is delivered while the frame is still
        // off.
        boolean handled = super.dispatchTouchEvent(ev);
        int action = ev.getActionMasked();
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && parentDisabled) {
            // Only undoes what this list switched off.
            nestParent.setEnabled(true);
            parentDisabled = false;
        }
        return handled;
    }
}
