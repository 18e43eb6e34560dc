// Stand-in for FlycoBanner's com.flyco.banner.widget.Banner.base.BaseBanner (FlycoBanner is served by
// no registry). A real view: a ViewPager over the items handed to setSource, one page per item made
// by the subclass's onCreateItemView, a row of indicator dots, optional auto-scroll every period
// seconds, and an item-click callback with the clicked item.
package com.flyco.banner.widget.Banner.base;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseBanner<E, T extends BaseBanner<E, T>> extends RelativeLayout {

    public interface OnItemClickL {
        /**
         * @param item the item of the clicked page
         */
        void onItemClick(Object item);
    }

    /** The items shown, one per page. */
    protected List<E> mDatas = new ArrayList<E>();

    private final ViewPager viewPager;
    private final LinearLayout indicators;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long periodSeconds = 5;
    private boolean autoScrollEnable = true;
    private boolean scrolling;
    private int indicatorSelectColor = Color.WHITE;
    private int indicatorUnselectColor = Color.argb(136, 255, 255, 255);
    private OnItemClickL onItemClickL;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            if (mDatas.size() > 1) {
                // Auto-scroll jumps from the last page back to the first, and a swipe stops at
                // either end, while FlycoBanner loops its pages by default.
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % mDatas.size());
            }
            // This keeps posting itself while the user touches the pager; FlycoBanner pauses
            // auto-scroll on touch and goes on after release.
            handler.postDelayed(this, periodSeconds * 1000);
        }
    };

    public BaseBanner(Context context) {
        this(context, null);
    }

    public BaseBanner(Context context, AttributeSet attrs) {
        // Attributes reach only RelativeLayout; FlycoBanner also reads its own ones, such as the
        // period or auto-scroll flag, from XML here.
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        indicators = new LinearLayout(context);
        indicators.setOrientation(LinearLayout.HORIZONTAL);
        indicators.setGravity(Gravity.CENTER);
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        lp.addRule(CENTER_HORIZONTAL);
        lp.bottomMargin = dp(8);
        addView(indicators, lp);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndicator(position);
            }
        });
    }

    /**
     * Makes the page view of the item at the position in mDatas.
     */
    public abstract View onCreateItemView(int position);

    @SuppressWarnings("unchecked")
    public T setSource(List<E> list) {
        mDatas = list == null ? new ArrayList<E>() : list;
        return (T) this;
    }

    /**
     * Shows the items from the first one; scrolls on its own when auto-scroll is enabled and there
     * is more than one item.
     */
    public void startScroll() {
        viewPager.setAdapter(new ItemAdapter());
        buildIndicators();
        showIndicator(0);
        handler.removeCallbacks(next);
        scrolling = autoScrollEnable && mDatas.size() > 1;
        if (scrolling) {
            handler.postDelayed(next, periodSeconds * 1000);
        }
    }

    /**
     * @param period seconds between pages when auto-scrolling
     */
    @SuppressWarnings("unchecked")
    public T setPeriod(long period) {
        this.periodSeconds = period;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T setAutoScrollEnable(boolean enable) {
        this.autoScrollEnable = enable;
        return (T) this;
    }

    public T setAutoScroll(boolean enable) {
        return setAutoScrollEnable(enable);
    }

    @SuppressWarnings("unchecked")
    public T setIndicatorSelectColor(int color) {
        this.indicatorSelectColor = color;
        showIndicator(viewPager.getCurrentItem());
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T setIndicatorUnselectColor(int color) {
        this.indicatorUnselectColor = color;
        showIndicator(viewPager.getCurrentItem());
        return (T) this;
    }

    public void setOnItemClickL(OnItemClickL onItemClickL) {
        this.onItemClickL = onItemClickL;
    }

    public void addOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        viewPager.addOnPageChangeListener(listener);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler.removeCallbacks(next);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (scrolling) {
            handler.removeCallbacks(next);
            handler.postDelayed(next, periodSeconds * 1000);
        }
    }

    private void buildIndicators() {
        indicators.removeAllViews();
        for (int i = 0; i < mDatas.size(); i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(6), dp(6));
            lp.leftMargin = dp(3);
            lp.rightMargin = dp(3);
            indicators.addView(dot, lp);
        }
    }

    private void showIndicator(int position) {
        for (int i = 0; i < indicators.getChildCount(); i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == position ? indicatorSelectColor : indicatorUnselectColor);
            indicators.getChildAt(i).setBackground(dot);
        }
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    private class ItemAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mDatas.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            View view = onCreateItemView(position);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickL != null) {
                        onItemClickL.onItemClick(mDatas.get(position));
                    }
                }
            });
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
