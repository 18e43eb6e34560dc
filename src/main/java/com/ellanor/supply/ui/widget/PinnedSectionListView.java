/*
 * Draws a floating copy of the current section's header over the list after the rows are drawn. On
 * each draw pass, updatePinnedView finds the section of the first visible adapter row, fetches and
 * measures a header for that section's first row when the section or adapter changed, and works
 * out how far the next section start pushes it up. dispatchDraw then paints it clipped to its
 * visible part, and dispatchTouchEvent uses the same area to keep taps on it from reaching the
 * rows beneath.
 */
package com.ellanor.supply.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.ellanor.supply.ui.adapter.BrandSortSelectionAdapter;

/**
 * Brand list that keeps the header of the section at the top of the list drawn over the rows.
 * The next section's first row pushes the pinned header up as it arrives. The header view comes
 * from BrandSortSelectionAdapter.getPinnedSectionView; sections come from its
 * getSectionForPosition / getPositionForSection. Header views added with addHeaderView are never
 * pinned.
 */
public class PinnedSectionListView extends ListView {

    /**
     * A detached view drawn by hand; it is never added as a child, so it is measured and laid out
     * here.
     */
    private View pinnedView;
    /** Adapter position (without list headers) of the row pinnedView was built from, or -1. */
    private int pinnedPosition = -1;
    /** Top of the pinned view: 0, or negative while the next section pushes it up. */
    private int pinnedTop;
    /**
     * The adapter pinnedView was taken from, so a swapped adapter forces a new header.
     */
    private ListAdapter pinnedAdapter;

    private final int touchSlop;
    /**
     * Copy of a down event that landed on the pinned header, held until the gesture becomes a drag
     * or ends; this class owns it and recycles it in clearDownEvent.
     */
    private MotionEvent downEvent;
    private float downY;

    public PinnedSectionListView(Context context) {
        this(context, null);
    }

    public PinnedSectionListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public PinnedSectionListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    private BrandSortSelectionAdapter getSectionAdapter() {
        ListAdapter adapter = getAdapter();
        // Unwraps the adapter ListView builds when header or footer views were added.
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        // Any other adapter type turns pinning off.
        return adapter instanceof BrandSortSelectionAdapter ? (BrandSortSelectionAdapter) adapter : null;
    }

    /**
     * @return true when position (without list headers) is the first row of its section
     */
    private boolean isSectionStart(BrandSortSelectionAdapter adapter, int position) {
        return adapter.getPositionForSection(adapter.getSectionForPosition(position)) == position;
    }

    /**
     * Works out which header to pin and where, from the rows now on screen.
     */
    private void updatePinnedView() {
        BrandSortSelectionAdapter adapter = getSectionAdapter();
        // Subtracts the list's header rows to get an adapter position; it is negative while such a
        // header is still on screen, which turns pinning off.
        int first = getFirstVisiblePosition() - getHeaderViewsCount();
        if (adapter == null || getChildCount() == 0 || first < 0 || first >= adapter.getCount()) {
            pinnedView = null;
            pinnedPosition = -1;
            return;
        }
        int sectionStart = adapter.getPositionForSection(adapter.getSectionForPosition(first));
        if (sectionStart < 0) {
            // The row's letter matches no section start, so there is no header to pin.
            pinnedView = null;
            pinnedPosition = -1;
            return;
        }
        // A header view is fetched only when the section or the adapter changed; otherwise the
        // cached one is reused.
        if (pinnedView == null || sectionStart != pinnedPosition || adapter != pinnedAdapter) {
            pinnedView = adapter.getPinnedSectionView(sectionStart);
            pinnedPosition = sectionStart;
            pinnedAdapter = adapter;
            measurePinnedView();
        } else if (pinnedView.getWidth() != getWidth() - getPaddingLeft() - getPaddingRight()) {
            // Same header, but the list's content width changed, e.g. after a resize, so it is
            // measured again.
            measurePinnedView();
        }

        // The first section start below the top row pushes the pinned header up.
        pinnedTop = 0;
        int pinnedHeight = pinnedView.getHeight();
        // Starts at child 1 because child 0 is the top row itself, and stops at the first section
        // start. A 40 px header and a section start 25 px below the top padding give pinnedTop
        // -15, so the header's bottom meets that row.
        for (int i = 1; i < getChildCount(); i++) {
            int position = first + i;
            // Stops at footer rows, which have no adapter position.
            if (position >= adapter.getCount()) {
                break;
            }
            if (isSectionStart(adapter, position)) {
                int nextTop = getChildAt(i).getTop() - getPaddingTop();
                if (nextTop < pinnedHeight) {
                    pinnedTop = nextTop - pinnedHeight;
                }
                break;
            }
        }
    }

    private void measurePinnedView() {
        // The header spans the list's content width and takes whatever height it asks for.
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        pinnedView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        // Laid out at the origin; where it appears comes from the canvas translation in
        // dispatchDraw.
        pinnedView.layout(0, 0, pinnedView.getMeasuredWidth(), pinnedView.getMeasuredHeight());
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Recomputed after the rows are drawn so it follows the current scroll position and is
        // painted on top of them.
        updatePinnedView();
        if (pinnedView != null) {
            int save = canvas.save();
            // The clip keeps a pushed-up header from drawing into the top padding.
            canvas.clipRect(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(),
                    getPaddingTop() + pinnedTop + pinnedView.getHeight());
            canvas.translate(getPaddingLeft(), getPaddingTop() + pinnedTop);
            pinnedView.draw(canvas);
            canvas.restoreToCount(save);
        }
    }

    private boolean isOnPinnedView(float x, float y) {
        // The hit area matches the drawn part of the header, from the top padding down to its
        // possibly pushed-up bottom.
        return pinnedView != null
                && y >= getPaddingTop() && y < getPaddingTop() + pinnedTop + pinnedView.getHeight()
                && x >= getPaddingLeft() && x < getWidth() - getPaddingRight();
    }

    /**
     * A tap on the pinned header does nothing (rather than reaching the row under it); a drag that
     * starts there still scrolls the list.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN && isOnPinnedView(ev.getX(), ev.getY())) {
            // Drops any stale held event before keeping a copy of this one; returning true keeps
            // the rest of the gesture coming here.
            clearDownEvent();
            downEvent = MotionEvent.obtain(ev);
            downY = ev.getY();
            return true;
        }
        if (downEvent != null) {
            // Movement past the touch slop counts as a drag; smaller moves leave the gesture held
            // back.
            if (action == MotionEvent.ACTION_MOVE && Math.abs(ev.getY() - downY) > touchSlop) {
                // Hands the gesture to the list, starting with the held-back down event.
                super.dispatchTouchEvent(downEvent);
                clearDownEvent();
                return super.dispatchTouchEvent(ev);
            }
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                // The held copy is recycled once the gesture ends without a drag.
                clearDownEvent();
            }
            // Every other event of a held-back gesture is consumed without reaching the list.
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    private void clearDownEvent() {
        if (downEvent != null) {
            downEvent.recycle();
            downEvent = null;
        }
    }
}
