/*
 * Builds its own view tree in code: a white 44dp bar with a hidden back button and a horizontally
 * scrolling TabStrip, above a ViewPager that fills the rest. The pager's change listener keeps the
 * tabs in step: scroll progress moves the indicator edges held in TabStrip, and a settled
 * selection restyles the titles and, in scrollable mode, centres the tab. Tab taps only set the
 * pager's item, so they take the same path. init must run before select or any swipe, since tabs
 * and adapter exist only after it.
 */
package com.zenmevik.mytablayout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

/**
 * A tab strip over a ViewPager of fragments: a row of title tabs (with an optional back button
 * on the left) and the pager below it. Tapping a tab or swiping the pager selects a page; the
 * selected title is bold and, after reflex, a short rounded bar (ProxyDrawable) sits under it.
 */
public class CustomeTablayout extends LinearLayout {

    /** Tabs as wide as their titles, the row scrolls. */
    public static final int MODE_SCROLLABLE = 0;
    /** Tabs share the row's width equally. */
    public static final int MODE_FIXED = 1;

    /**
     * ARGB title colours: dark for the selected tab, grey for the rest and for new tabs.
     */
    private static final int COLOR_SELECTED = 0xff333333;
    private static final int COLOR_NORMAL = 0xff999999;

    private final ImageView mBack;
    private final HorizontalScrollView mScrollView;
    private final TabStrip mTabStrip;
    private final ViewPager mViewPager;
    /**
     * Set by init; scrollToTab only moves the row when this is MODE_SCROLLABLE.
     */
    private int mMode = MODE_FIXED;

    public CustomeTablayout(Context context) {
        this(context, null);
    }

    public CustomeTablayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // d converts dp to pixels; at xhdpi it is 2.0, so the 44dp bar is 88 px tall.
        float d = getResources().getDisplayMetrics().density;

        LinearLayout topBar = new LinearLayout(context);
        topBar.setOrientation(HORIZONTAL);
        topBar.setBackgroundColor(Color.WHITE);
        addView(topBar, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (44 * d)));

        mBack = new ImageView(context);
        mBack.setScaleType(ImageView.ScaleType.CENTER);
        mBack.setVisibility(GONE);
        topBar.addView(mBack, new LayoutParams((int) (44 * d), LayoutParams.MATCH_PARENT));

        mScrollView = new HorizontalScrollView(context);
        // fillViewport stretches the strip to the visible width when its tabs are narrower, which
        // is what lets weighted MODE_FIXED tabs split that width.
        mScrollView.setFillViewport(true);
        mScrollView.setHorizontalScrollBarEnabled(false);
        // Width 0 with weight 1 gives the scroll view what is left of the bar after the back
        // button, or all of it while the button is GONE.
        topBar.addView(mScrollView, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));

        mTabStrip = new TabStrip(context);
        mTabStrip.setOrientation(HORIZONTAL);
        mScrollView.addView(mTabStrip, new HorizontalScrollView.LayoutParams(
                HorizontalScrollView.LayoutParams.WRAP_CONTENT, HorizontalScrollView.LayoutParams.MATCH_PARENT));

        mViewPager = new ViewPager(context);
        // A fixed id, so the pager's fragments are found again when the screen is recreated.
        mViewPager.setId(R.id.ct_view_pager);
        // Height 0 with weight 1 lets the pager take everything below the bar.
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // offset runs from 0 to 1 as the pager moves from position toward position + 1, so
                // the bar slides between the two tabs.
                mTabStrip.setIndicator(position, positionOffset);
            }

            @Override
            public void onPageSelected(int position) {
                // Swipes and tab taps both end here, so styling and scrolling stay the same for
                // either.
                changeDisplay(position);
                scrollToTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Builds one tab per title and one page per fragment (titles and fragments in the same order).
     *
     * @param mode MODE_FIXED or MODE_SCROLLABLE
     */
    public void init(int mode, Fragment[] fragments, String[] titles, FragmentManager fm) {
        mMode = mode;
        float d = getResources().getDisplayMetrics().density;
        // Calling init again replaces the old tabs instead of adding more.
        mTabStrip.removeAllViews();
        // Tabs come from titles and pages from fragments; arrays of different lengths leave tabs
        // without pages or pages without tabs.
        for (int i = 0; i < titles.length; i++) {
            TextView tab = new TextView(getContext());
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tab.setTextColor(COLOR_NORMAL);
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Animated change; the pager listener then restyles and scrolls, so nothing
                    // else is needed here.
                    mViewPager.setCurrentItem(position);
                }
            });
            if (mMode == MODE_FIXED) {
                // Each fixed tab gets an equal weighted share: four tabs on a 360dp row are 90dp
                // each.
                mTabStrip.addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
            } else {
                tab.setPadding((int) (12 * d), 0, (int) (12 * d), 0);
                mTabStrip.addView(tab, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
            }
        }
        MyFragmentPagerAdapter adapter = new MyFragmentPagerAdapter(fm, fragments);
        adapter.setmTitles(titles);
        mViewPager.setAdapter(adapter);
        // The new tabs start unstyled, so the pager's current item is marked directly.
        mTabStrip.setIndicator(mViewPager.getCurrentItem(), 0);
        changeDisplay(mViewPager.getCurrentItem());
    }

    /**
     * As init, with a back button of the given icon left of the tabs.
     */
    public void init(int mode, Fragment[] fragments, String[] titles, FragmentManager fm,
                     int backIconRes, OnClickListener backListener) {
        init(mode, fragments, titles, fm);
        // The back button is set up after the tabs, so both overloads build the same tabs.
        mBack.setImageResource(backIconRes);
        mBack.setOnClickListener(backListener);
        mBack.setVisibility(VISIBLE);
    }

    public void addOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mViewPager.addOnPageChangeListener(listener);
    }

    /**
     * Shows the page at position (without the swipe animation) and marks its tab.
     */
    public void select(int position) {
        // The calls below also cover a position that is already current, for which the pager sends
        // no selection event.
        mViewPager.setCurrentItem(position, false);
        mTabStrip.setIndicator(position, 0);
        changeDisplay(position);
        scrollToTab(position);
    }

    /**
     * 选中文字样式: the tab at position bold and dark, the others normal and grey.
     */
    public void changeDisplay(int position) {
        // Every child is cast to TextView, which holds while only init adds children.
        for (int i = 0; i < mTabStrip.getChildCount(); i++) {
            TextView tab = (TextView) mTabStrip.getChildAt(i);
            boolean selected = i == position;
            // Restyles every tab, not only the old and new one, so any earlier style is
            // overwritten.
            tab.setTypeface(Typeface.defaultFromStyle(selected ? Typeface.BOLD : Typeface.NORMAL));
            tab.setTextColor(selected ? COLOR_SELECTED : COLOR_NORMAL);
        }
    }

    /**
     * Puts the indicator bar (ProxyDrawable) under the selected tab. The context is the screen
     * that owns this view.
     */
    public void reflex(Context context) {
        // Set as the strip's background, so the bar is drawn behind the titles and scrolls with
        // them.
        mTabStrip.setBackground(new ProxyDrawable(mTabStrip));
    }

    private void scrollToTab(final int position) {
        // Fixed tabs always fit the visible row, so only scrollable mode scrolls.
        if (mMode != MODE_SCROLLABLE) {
            return;
        }
        // Posted so it runs after layout, when tab positions are known; right after init they are
        // still zero.
        mScrollView.post(new Runnable() {
            @Override
            public void run() {
                View tab = mTabStrip.getChildAt(position);
                if (tab != null) {
                    // Centres the tab: its left edge minus half the spare width. A tab at 400, 100
                    // wide, in a 360 wide view gives 400 - 130 = 270; smoothScrollTo clamps
                    // targets below 0 or past the end.
                    mScrollView.smoothScrollTo(tab.getLeft() - (mScrollView.getWidth() - tab.getWidth()) / 2, 0);
                }
            }
        });
    }

    /**
     * The row of tabs. ProxyDrawable reads mIndicatorLeft and mIndicatorRight, declared on this
     * exact class, to draw the bar: the selected tab's edges, moved toward the next tab while the
     * pager is being swiped.
     */
    static class TabStrip extends LinearLayout {

        /**
         * -1 on both edges means no tab could be measured yet.
         */
        int mIndicatorLeft = -1;
        int mIndicatorRight = -1;
        private int mSelectedPosition;
        private float mSelectionOffset;

        TabStrip(Context context) {
            super(context);
        }

        void setIndicator(int position, float offset) {
            mSelectedPosition = position;
            mSelectionOffset = offset;
            updateIndicator();
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            super.onLayout(changed, l, t, r, b);
            // Layout moves the tabs, so the edges are recomputed from their new positions.
            updateIndicator();
        }

        private void updateIndicator() {
            View tab = getChildAt(mSelectedPosition);
            // Tabs have width 0 before their first layout, and a position past the last tab has no
            // view; both clear the edges.
            if (tab == null || tab.getWidth() == 0) {
                mIndicatorLeft = -1;
                mIndicatorRight = -1;
            } else {
                int left = tab.getLeft();
                int right = tab.getRight();
                View next = getChildAt(mSelectedPosition + 1);
                // Both edges move toward the next tab: tab 0 at 0..100, tab 1 at 100..250 and
                // offset 0.5 give 50..175. On the last tab there is no next one, so the bar stays
                // put.
                if (mSelectionOffset > 0f && next != null) {
                    left = (int) (left + mSelectionOffset * (next.getLeft() - left));
                    right = (int) (right + mSelectionOffset * (next.getRight() - right));
                }
                mIndicatorLeft = left;
                mIndicatorRight = right;
            }
            // Redraws the strip so its background can paint the new edges.
            invalidate();
        }
    }
}
