/*
 * A TextSwitcher that shows the titles of a list of CoreAnnouncement items one at a time and
 * slides the next one in vertically. setItems must supply a non-empty list before startScroll.
 * After that the shared Handler reruns runnable every mScrollInterval ms, advancing mPosition and
 * wrapping to 0. Both switch animations are Rotate3dAnimation instances, which only translate
 * along Y through a Camera. On ACTION_UP the item at the current position is passed to the
 * OnItemClickListener.
 */
package com.ellanor.supply.ui.widget;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.FrameLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.ellanor.supply.R;
import com.ellanor.supply.model.dao.CoreAnnouncement;

import java.util.List;

public class ScrollTextView extends TextSwitcher implements ViewSwitcher.ViewFactory {
    private Context mContext;
    private List<CoreAnnouncement> mItems;
    private int mPosition;
    /**
     * Delay in milliseconds between title changes.
     */
    private int mScrollInterval = 3000;
    private Rotate3dAnimation mInUp;
    private Rotate3dAnimation mOutUp;

    public ScrollTextView(Context context) {
        this(context, null);
    }

    public ScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        init();
    }

    private void init() {
        // setFactory makes the switcher call makeView for its child views, which must exist before
        // setText can show anything.
        setFactory(this);
        mInUp = createAnim(true, true);
        mOutUp = createAnim(false, true);
        setInAnimation(mInUp);
        setOutAnimation(mOutUp);
    }

    /**
     * turnIn picks the entering or leaving motion and turnUp the direction. Both current calls
     * pass turnUp = true, so the old and new text move the same way.
     */
    private Rotate3dAnimation createAnim(boolean turnIn, boolean turnUp) {
        Rotate3dAnimation animation = new Rotate3dAnimation(turnIn, turnUp);
        animation.setDuration(300);
        // With fillAfter off, the view returns to its layout position once the 300 ms animation
        // ends.
        animation.setFillAfter(false);
        animation.setInterpolator(new AccelerateInterpolator());
        return animation;
    }

    @Override
    public View makeView() {
        TextView textView = new TextView(mContext);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        textView.setLayoutParams(layoutParams);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setTextSize(12);
        textView.setSingleLine(true);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setTextColor(mContext.getResources().getColor(R.color.black1));
        return textView;
    }

    /**
     * Resets to the first item and shows its title at once. A null or empty list throws
     * IllegalArgumentException. A running scroll keeps going over the new list.
     */
    public void setItems(List<CoreAnnouncement> items) {
        if (items == null) {
            throw new IllegalArgumentException("轮播文字数组不能为null！");
        }
        mItems = items;
        mPosition = 0;
        if (mItems.size() > 0) {
            setText(mItems.get(mPosition).getTitle());
        } else {
            throw new IllegalArgumentException("轮播文字数组没有内容！");
        }
    }

    public void startScroll() {
        // Removing any pending runnable first keeps repeated start calls from stacking up extra
        // callbacks.
        stopScroll();
        checkArray();
        handler.postDelayed(runnable, mScrollInterval);
    }

    public void startScroll(int scrollInterval) {
        stopScroll();
        this.checkArray();
        // The interval is stored only after checkArray passes.
        this.mScrollInterval = scrollInterval;
        handler.postDelayed(runnable, this.mScrollInterval);
    }

    public void setScrollInterval(int scrollInterval) {
        // runnable reads this field each time it reposts, so a change applies from the next switch
        // on.
        this.mScrollInterval = scrollInterval;
    }

    public int getCurrentPosition() {
        return mPosition;
    }

    public void stopScroll() {
        handler.removeCallbacks(runnable);
    }

    private Handler handler = new Handler();

    /**
     * Each run advances one item and reposts itself. Example with 3 items: position 2 becomes 3,
     * which equals the size, so it wraps to 0. If anything throws, the exception is printed and no
     * repost happens, so scrolling stops.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            try {
                mPosition = ++mPosition;
                // 到末尾后回到第一条
                if (mPosition == mItems.size()) {
                    mPosition = 0;
                }
                setText(mItems.get(mPosition).getTitle());
                handler.postDelayed(this, mScrollInterval);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    private OnItemClickListener OnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.OnItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onClick(CoreAnnouncement item);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_UP:
                if (OnItemClickListener != null) {
                    OnItemClickListener.onClick(mItems.get(mPosition));
                }
                break;
        }
        return true;
    }

    /**
     * Shared precondition for both startScroll overloads: the list must be set and non-empty.
     */
    private void checkArray() {
        if (mItems == null) {
            throw new IllegalArgumentException("没有设置轮播文字数组或轮播文字数组不能为null！");
        }
        if (mItems.size() < 1) {
            throw new IllegalArgumentException("轮播文字数组没有内容！");
        }
    }

    /**
     * Despite its name, this animation only translates the view along Y. The distance comes from
     * the switcher's size, captured when the animation is initialized.
     */
    class Rotate3dAnimation extends Animation {
        private final boolean mTurnIn;
        private final boolean mTurnUp;
        private Camera mCamera;
        private float mCenterX;
        private float mCenterY;

        public Rotate3dAnimation(boolean turnIn, boolean turnUp) {
            this.mTurnIn = turnIn;
            this.mTurnUp = turnUp;
        }

        @Override
        public void initialize(int width, int height, int parentWidth, int parentHeight) {
            super.initialize(width, height, parentWidth, parentHeight);
            mCamera = new Camera();

            // Holds the switcher's full height, not half of it, so each move covers one full
            // height.
            mCenterY = ScrollTextView.this.getHeight();
            mCenterX = ScrollTextView.this.getWidth();
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            float centerY = mCenterY;
            float centerX = mCenterX;
            Camera camera = mCamera;

            final Matrix matrix = t.getMatrix();

            camera.save();
            // flag is +1 when turnUp and -1 otherwise, which flips the direction of travel.
            int flag = 1;
            if (mTurnUp) {
                flag = flag * 1;
            } else {
                flag = flag * (-1);
            }
            // Example with height 40 and flag 1: the entering view goes from -40 at t=0 to 0 at
            // t=1, ending in place. The leaving view goes from 0 to 40, moving one full height
            // away.
            if (mTurnIn) {
                camera.translate(0.0f, flag * mCenterY * (interpolatedTime - 1.0f), 0.0f);
            } else {
                camera.translate(0.0f, flag * mCenterY * (interpolatedTime), 0.0f);
            }
            camera.getMatrix(matrix);
            camera.restore();

            // Shifts the camera transform so it is applied about (mCenterX, mCenterY) instead of
            // the view's origin.
            matrix.preTranslate(-centerX, -centerY);
            matrix.postTranslate(centerX, centerY);

        }
    }
}
