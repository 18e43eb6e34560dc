// Stand-in for handmark PullToRefresh's com.handmark.pulltorefresh.library.PullToRefreshBase (the
// library with its extras.recyclerview is served by no registry as a compile jar). A real view that
// wraps the content view: pulling past the start or end (as the mode allows) moves the content,
// shows the footer when pulling from the end, and calls the listener on release; it stays
// refreshing until onRefreshComplete().
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public abstract class PullToRefreshBase<T extends View> extends FrameLayout {

    /**
     * Only three modes exist here, while handmark PullToRefresh also has DISABLED and BOTH. A view
     * set to pull from the start can never be pulled from the end, and the reverse.
     */
    public enum Mode {
        /** Pull from the start (top or left) calls onPullDownToRefresh. */
        PULL_FROM_START,
        /** Pull from the end (bottom or right) calls onPullUpToRefresh. */
        PULL_FROM_END,
        /** No pulling by touch. */
        MANUAL_REFRESH_ONLY
    }

    public interface OnRefreshListener2<V extends View> {

        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);

        /**
         * A pull from the end has begun; userTouch tells whether a finger started it.
         */
        void onPullUpStart(boolean userTouch);
    }

    private static final float FRICTION = 2.0f;

    /** Set by the app to remember whether the current pull-up came from a touch. */
    public boolean userTouchEvent;

    private final T refreshableView;
    private View footerLayout;
    private Mode mode = Mode.PULL_FROM_START;
    private OnRefreshListener2<T> listener;
    private boolean refreshing;
    /**
     * Friction is off until set here, while handmark PullToRefresh always moves the content half
     * as far as the finger.
     */
    private boolean hasPullDownFriction;

    private final int touchSlop;
    private float initialX;
    private float initialY;
    private boolean beingDragged;
    private boolean pullingFromEnd;
    private float offset;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        refreshableView = createRefreshableView(context, attrs);
        addView(refreshableView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Creates the wrapped content view.
     */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** @return true when the content view lies along the horizontal axis */
    protected abstract boolean isHorizontal();

    /** @return true when the content view is scrolled fully to its start */
    protected abstract boolean isReadyForPullStart();

    /** @return true when the content view is scrolled fully to its end */
    protected abstract boolean isReadyForPullEnd();

    public final T getRefreshableView() {
        return refreshableView;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public Mode getMode() {
        return mode;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        this.listener = listener;
    }

    /**
     * With friction on, the content moves half as far as the finger.
     */
    public void setHasPullDownFriction(boolean hasPullDownFriction) {
        this.hasPullDownFriction = hasPullDownFriction;
    }

    /**
     * The view shown beyond the end of the content while pulling from the end.
     */
    public void setFooterLayout(View footer) {
        if (footerLayout != null) {
            removeView(footerLayout);
        }
        footerLayout = footer;
        if (footer != null) {
            footer.setVisibility(View.GONE);
            addView(footer);
        }
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /**
     * Ends the refresh: the content moves back and the footer hides.
     */
    public void onRefreshComplete() {
        // The content jumps back at once here, while handmark PullToRefresh scrolls it back with
        // an animation.
        refreshing = false;
        beingDragged = false;
        setOffset(0);
    }

    private boolean canPull() {
        return mode != Mode.MANUAL_REFRESH_ONLY && !refreshing && isEnabled();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!canPull()) {
            beingDragged = false;
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialX = ev.getX();
                initialY = ev.getY();
                beingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!beingDragged) {
                    startDragIfPulled(ev);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                beingDragged = false;
                break;
            default:
                break;
        }
        return beingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!canPull()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialX = ev.getX();
                initialY = ev.getY();
                return isReadyForPullStart() || isReadyForPullEnd();
            case MotionEvent.ACTION_MOVE:
                if (!beingDragged) {
                    startDragIfPulled(ev);
                }
                if (beingDragged) {
                    float moved = isHorizontal() ? ev.getX() - initialX : ev.getY() - initialY;
                    float pulled = Math.max(0, pullingFromEnd ? -moved : moved);
                    setOffset(hasPullDownFriction ? pulled / FRICTION : pulled);
                    return true;
                }
                return false;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (beingDragged) {
                    beingDragged = false;
                    if (ev.getActionMasked() == MotionEvent.ACTION_UP
                            && offset >= refreshDistance()) {
                        startRefresh();
                    } else {
                        // A short pull snaps back at once here, while handmark PullToRefresh
                        // scrolls back smoothly.
                        setOffset(0);
                    }
                    return true;
                }
                return false;
            default:
                return beingDragged;
        }
    }

    /**
     * Starts a pull when the finger has moved past the touch slop along the content's axis, towards
     * an edge the content has reached and the mode allows.
     */
    private void startDragIfPulled(MotionEvent ev) {
        float along = isHorizontal() ? ev.getX() - initialX : ev.getY() - initialY;
        float across = isHorizontal() ? ev.getY() - initialY : ev.getX() - initialX;
        if (Math.abs(along) <= touchSlop || Math.abs(along) <= Math.abs(across)) {
            return;
        }
        if (along > 0 && mode == Mode.PULL_FROM_START && isReadyForPullStart()) {
            pullingFromEnd = false;
        } else if (along < 0 && mode == Mode.PULL_FROM_END && isReadyForPullEnd()) {
            pullingFromEnd = true;
        } else {
            return;
        }
        beingDragged = true;
        initialX = ev.getX();
        initialY = ev.getY();
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        if (pullingFromEnd && listener != null) {
            listener.onPullUpStart(true);
        }
    }

    private void startRefresh() {
        refreshing = true;
        setOffset(refreshDistance());
        if (listener != null) {
            if (pullingFromEnd) {
                listener.onPullUpToRefresh(this);
            } else {
                listener.onPullDownToRefresh(this);
            }
        }
    }

    /**
     * How far the content must be pulled to refresh: the footer's size, or 64dp without one.
     */
    private float refreshDistance() {
        if (pullingFromEnd && footerLayout != null) {
            int size = isHorizontal() ? footerLayout.getWidth() : footerLayout.getHeight();
            if (size > 0) {
                return size;
            }
        }
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 64,
                getResources().getDisplayMetrics());
    }

    private void setOffset(float value) {
        // The content moves by translation, and nothing shows when pulling from the start.
        // Handmark PullToRefresh instead scrolls the whole view to reveal a loading header.
        offset = value;
        float shift = pullingFromEnd ? -value : value;
        if (isHorizontal()) {
            refreshableView.setTranslationX(shift);
            refreshableView.setTranslationY(0);
        } else {
            refreshableView.setTranslationY(shift);
            refreshableView.setTranslationX(0);
        }
        if (footerLayout == null) {
            return;
        }
        if (value > 0 && pullingFromEnd) {
            if (footerLayout.getVisibility() != View.VISIBLE) {
                placeFooter();
                footerLayout.setVisibility(View.VISIBLE);
            }
            // The footer rests against the end edge and slides in with the content.
            if (isHorizontal()) {
                footerLayout.setTranslationX(Math.max(0, footerLayout.getWidth() - value));
            } else {
                footerLayout.setTranslationY(Math.max(0, footerLayout.getHeight() - value));
            }
        } else {
            footerLayout.setVisibility(View.GONE);
        }
    }

    private void placeFooter() {
        LayoutParams lp;
        if (isHorizontal()) {
            lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT, Gravity.END | Gravity.CENTER_VERTICAL);
        } else {
            lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        }
        footerLayout.setLayoutParams(lp);
    }
}
