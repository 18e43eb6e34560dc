/*
 * Lays out a header view directly above a single content view and moves both down together by
 * mOffset. onInterceptTouchEvent watches touches and takes over only once the finger moves down
 * past the touch slop while the content is at its top. From then on onTouchEvent follows the
 * finger and, on release, either starts a refresh or animates back. A state machine (idle, pull,
 * refreshing, complete) decides which OnRefreshListener2 callbacks fire, and the caller ends a
 * refresh with refreshComplete. Offsets change through offsetTopAndBottom, so dragging does not
 * trigger a new layout.
 */
package com.ellanor.supply.ui.widget.swipe;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;

/**
 * 下拉刷新容器：包着一个内容子 View（首页的 CoordinatorLayout），内容到顶后下拉露出刷新头，
 * 拉过刷新头的高度松手即开始刷新，refreshComplete() 后收回。
 */
public class RefreshLayout extends ViewGroup {

    /**
     * The states cycle IDLE to PULL on the first pull, PULL to REFRESHING at or past the header
     * height, and REFRESHING to COMPLETE in refreshComplete. PULL or COMPLETE returns to IDLE when
     * the offset gets back to 0.
     */
    private static final int STATE_IDLE = 0;
    private static final int STATE_PULL = 1;
    private static final int STATE_REFRESHING = 2;
    private static final int STATE_COMPLETE = 3;

    /** The header follows the finger at half its distance. */
    private static final float DRAG_RATE = 0.5f;
    private static final long SCROLL_DURATION = 250;

    private View mHeader;
    private View mContent;
    private OnRefreshListener2 mListener;
    private int mState = STATE_IDLE;
    /** How far the header and content are pulled down, in pixels. */
    private int mOffset;
    /**
     * The system distance a finger must move before it counts as a drag.
     */
    private final int mTouchSlop;
    private float mDownY;
    /**
     * The finger position that matches the current offset; the MOVE case shows how it advances.
     */
    private float mLastY;
    private boolean mDragging;
    private ValueAnimator mScrollAnimator;

    public RefreshLayout(Context context) {
        this(context, null);
    }

    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * 设置刷新头，拉下时露在内容上面
     */
    public void setRefreshHeader(View header) {
        // A previous header is removed, so the layout never holds two.
        if (mHeader != null) {
            removeView(mHeader);
        }
        mHeader = header;
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setRefreshListener2(OnRefreshListener2 listener) {
        mListener = listener;
    }

    /**
     * delay 毫秒后自动下拉并开始刷新
     */
    public void autoRefresh(int delay) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                // Ignored if a pull or refresh is already under way when the delay ends. Passing
                // through PULL gives the listener the same onPull then onRefreshing order as a
                // manual pull.
                if (mState == STATE_IDLE) {
                    mState = STATE_PULL;
                    if (mListener != null) {
                        mListener.onPull();
                    }
                    startRefreshing();
                }
            }
        }, delay);
    }

    /**
     * 刷新结束，收回刷新头；不在刷新时什么也不做
     */
    public void refreshComplete() {
        if (mState != STATE_REFRESHING) {
            return;
        }
        // COMPLETE lasts until the header is back at 0, where setOffset switches to IDLE and calls
        // onReset. canPull refuses new pulls in the meantime.
        mState = STATE_COMPLETE;
        if (mListener != null) {
            mListener.onComplete();
        }
        scrollTo(0);
    }

    /**
     * 刷新头里的动画（如旋转的加载图标）一直转，直到 stopAnim
     */
    public void startAnim(ObjectAnimator animator) {
        // A running animator is left alone, so repeated calls do not restart it; each turn takes
        // 800 ms at constant speed.
        if (animator != null && !animator.isRunning()) {
            animator.setDuration(800);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setInterpolator(new LinearInterpolator());
            animator.start();
        }
    }

    public void stopAnim(ObjectAnimator animator) {
        if (animator != null) {
            animator.cancel();
        }
    }

    private View content() {
        // The first child that is not the header is cached on first use; any further children are
        // never measured or laid out.
        if (mContent == null) {
            for (int i = 0; i < getChildCount(); i++) {
                if (getChildAt(i) != mHeader) {
                    mContent = getChildAt(i);
                    break;
                }
            }
        }
        return mContent;
    }

    private int headerHeight() {
        return mHeader == null ? 0 : mHeader.getMeasuredHeight();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        int innerWidth = width - getPaddingLeft() - getPaddingRight();
        int innerHeight = height - getPaddingTop() - getPaddingBottom();
        if (mHeader != null) {
            // The header is measured with no height limit so it takes its natural height, which
            // sets how far a pull must go.
            mHeader.measure(MeasureSpec.makeMeasureSpec(innerWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        }
        View content = content();
        if (content != null) {
            content.measure(MeasureSpec.makeMeasureSpec(innerWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(innerHeight, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        // Layout keeps mOffset, so a relayout during a pull or refresh leaves both views where
        // they were dragged.
        int top = getPaddingTop() + mOffset;
        if (mHeader != null) {
            // The header's bottom edge sits on the content's top, so at offset 0 the header lies
            // above the padded area.
            mHeader.layout(left, top - mHeader.getMeasuredHeight(),
                    left + mHeader.getMeasuredWidth(), top);
        }
        View content = content();
        if (content != null) {
            content.layout(left, top, left + content.getMeasuredWidth(), top + content.getMeasuredHeight());
        }
    }

    private void setOffset(int offset) {
        // Only the change is applied; moving from 30 to 45 shifts both views by 15.
        int dy = offset - mOffset;
        mOffset = offset;
        if (mHeader != null) {
            mHeader.offsetTopAndBottom(dy);
        }
        View content = content();
        if (content != null) {
            content.offsetTopAndBottom(dy);
        }
        invalidate();
        // REFRESHING is excluded, so a refresh stays in that state even at offset 0. A pull
        // released early or a finished refresh becomes IDLE here.
        if (mOffset == 0 && mState != STATE_IDLE && mState != STATE_REFRESHING) {
            mState = STATE_IDLE;
            if (mListener != null) {
                mListener.onReset();
            }
        }
    }

    private void scrollTo(int target) {
        // A new scroll replaces any running one, so two animations never fight over the offset.
        if (mScrollAnimator != null) {
            mScrollAnimator.cancel();
        }
        // setOffset is still called, so the reset to IDLE happens even when nothing needs to move.
        if (mOffset == target) {
            setOffset(target);
            return;
        }
        mScrollAnimator = ValueAnimator.ofInt(mOffset, target);
        mScrollAnimator.setDuration(SCROLL_DURATION);
        mScrollAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setOffset((Integer) animation.getAnimatedValue());
            }
        });
        mScrollAnimator.start();
    }

    private void startRefreshing() {
        // Set before scrolling because autoRefresh starts from offset 0, and the animation's first
        // frame sets 0. With PULL still set, setOffset would reset to IDLE at that frame.
        mState = STATE_REFRESHING;
        scrollTo(headerHeight());
        if (mListener != null) {
            mListener.onRefreshing();
        }
    }

    /**
     * A pull can start only when enabled, idle, and the content is at its top.
     */
    private boolean canPull() {
        View content = content();
        return isEnabled() && mHeader != null && content != null && mState == STATE_IDLE
                && !content.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                startDragIfPulled(ev);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                break;
        }
        // Returning true hands the rest of the gesture to onTouchEvent, and the child receives a
        // cancel.
        return mDragging;
    }

    private void startDragIfPulled(MotionEvent ev) {
        // Only downward travel counts; moving up or sideways never starts a pull.
        if (!mDragging && canPull() && ev.getY() - mDownY > mTouchSlop) {
            mDragging = true;
            mLastY = ev.getY();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Reached when no child took the touch: keep the gesture if it may become a pull.
                mDownY = ev.getY();
                mDragging = false;
                return canPull();
            case MotionEvent.ACTION_MOVE:
                startDragIfPulled(ev);
                if (!mDragging) {
                    break;
                }
                // Half the finger's travel is added, and the offset never goes below 0. For
                // example, with mOffset 10, mLastY 100 and the finger at 105, 5 × 0.5 = 2.5
                // truncates to 2, so the offset becomes 12.
                int offset = Math.max(0, mOffset + (int) ((ev.getY() - mLastY) * DRAG_RATE));
                // In that example mLastY becomes 100 + 2 / 0.5 = 104, so the lost pixel carries
                // into the next move. At offset 0 it restarts from the finger, so pushing back up
                // does not build up distance that must be undone.
                mLastY = offset == 0 ? ev.getY() : mLastY + (offset - mOffset) / DRAG_RATE;
                if (offset > 0 && mState == STATE_IDLE) {
                    mState = STATE_PULL;
                    if (mListener != null) {
                        mListener.onPull();
                    }
                }
                setOffset(offset);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!mDragging) {
                    break;
                }
                mDragging = false;
                // A release at or past the header height starts a refresh and snaps back to
                // exactly the header height; a shorter pull scrolls to 0 and resets.
                if (mState == STATE_PULL && mOffset >= headerHeight()) {
                    startRefreshing();
                } else {
                    scrollTo(0);
                }
                break;
        }
        // Every event is consumed, including moves that have not yet become a drag.
        return true;
    }

    /**
     * 下拉刷新的各个阶段
     */
    public interface OnRefreshListener2 {
        /** 开始刷新（松手时已拉过刷新头，或 autoRefresh） */
        void onRefreshing();

        /** 开始下拉 */
        void onPull();

        /** 刷新头完全收回 */
        void onReset();

        /** 刷新结束（refreshComplete） */
        void onComplete();
    }
}
