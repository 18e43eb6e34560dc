/*
 * Decides whether a ListView or GridView is scrolled to its top, so an enclosing pull layout may
 * take a downward drag. isViewBeingDragged only passes the event's coordinates on, and
 * isReadyForPull ignores them and checks the item count, the first visible position and the first
 * child's top edge.
 */
package com.ellanor.supply.delegate;

import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;

/**
 * ListView / GridView 的下拉判断: the list is ready for pull (and the outer layout may take the
 * drag) only while it shows its first row at the top.
 */
public class AbsListViewDelegate implements ViewDelegate {

    /**
     * True while the list cannot scroll further up, so a drag at this event moves the outer
     * layout instead of the list.
     */
    public boolean isViewBeingDragged(MotionEvent event, AbsListView view) {
        return isReadyForPull(view, event.getX(), event.getY());
    }

    @Override
    public boolean isReadyForPull(View view, float x, float y) {
        // Throws ClassCastException for any view that is not an AbsListView.
        AbsListView listView = (AbsListView) view;
        // An empty list is always at its top.
        if (listView.getCount() == 0 || listView.getChildCount() == 0) {
            return true;
        }
        if (listView.getFirstVisiblePosition() != 0) {
            return false;
        }
        // With row 0 visible, the list is at its top only when that row's top has reached the top
        // padding. For example, padding 8 and top 8 gives true, while top -20 (row scrolled partly
        // away) gives false.
        return listView.getChildAt(0).getTop() >= listView.getPaddingTop();
    }
}
