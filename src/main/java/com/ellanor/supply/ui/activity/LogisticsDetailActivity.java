/*
 * Shows the tracking for one order as tabs, one per parcel. The postId extra is split on commas,
 * and each part, together with the tradeNo, becomes the arguments of its own LogisticsItemFragment
 * in a ViewPager tied to the TabLayout. Up to three parcels use fixed tabs with the divider view
 * shown; more switch to scrollable tabs and hide the divider. After layout, changeDisplay bolds
 * the selected tab's title by reading each tab view's private text view through reflection, and
 * reflex replaces the tab strip background with a ProxyDrawable.
 */
package com.ellanor.supply.ui.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenmevik.mytablayout.MyFragmentPagerAdapter;
import com.zenmevik.mytablayout.ProxyDrawable;
import com.google.android.material.tabs.TabLayout;
import com.ellanor.supply.R;
import com.ellanor.supply.ui.fragment.LogisticsItemFragment;
import com.ellanor.supply.util.BBCUtil;

import java.lang.reflect.Field;

public class LogisticsDetailActivity extends BaseFragmentActivity {

    @BindView(R.id.tab)
    TabLayout tabLayout;
    @BindView(R.id.view)
    View view;
    @BindView(R.id.vp_logistics)
    ViewPager vp_logistics;
    private String tradeNo;
    private String postId;
    /**
     * One fragment per parcel, in the order the ids appear in postId.
     */
    private LogisticsItemFragment[] mFragments;
    private MyFragmentPagerAdapter adapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logistics_detail);
        setStatusBar(1);

        tradeNo = getIntent().getStringExtra("tradeNo");
        postId = getIntent().getStringExtra("postId");

        // Clears any tabs from the layout before they are built from postId.
        tabLayout.removeAllTabs();
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Each selection reapplies bold to the newly selected title.
                tabLayout.getTabAt(tab.getPosition()).select();
                changeDisplay(tabLayout, tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });


        // If postId is null or empty, no adapter or tabs are created, so there is no first tab
        // to select below.
        if (!BBCUtil.isEmpty(postId)) {
            // A trailing comma still takes this branch: "A," splits to just ["A"] and gives one
            // tab titled 包裹1. "A,,B" gives three tabs, the middle one with an empty id.
            if (postId.contains(",")) {
                String[] postIds = postId.split(",");
                String[] mtitles = new String[postIds.length];
                mFragments = new LogisticsItemFragment[postIds.length];
                for (int i = 0; i < postIds.length; i++) {
                    Bundle bundle = new Bundle();
                    bundle.putString("postId", postIds[i]);
                    bundle.putString("tradeNo", tradeNo);
                    mFragments[i] = new LogisticsItemFragment();
                    mFragments[i].setArguments(bundle);
                    // Titles are numbered from 1, so the ids "A,B" give 包裹1 and 包裹2.
                    mtitles[i] = "包裹" + (i + 1);
                    tabLayout.addTab(tabLayout.newTab());
                }
                // Example: four parcels switch to scrollable mode and hide the divider view, while
                // three or fewer keep fixed mode.
                if (mFragments.length > 3) {
                    tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
                    view.setVisibility(View.GONE);
                }else{

                    tabLayout.setTabMode(TabLayout.MODE_FIXED);
                    view.setVisibility(View.VISIBLE);
                }
                adapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), mFragments);
                vp_logistics.setAdapter(adapter);
                // Titles are set after the adapter is attached and before setupWithViewPager
                // builds the tabs from it.
                adapter.setmTitles(mtitles);
                tabLayout.setupWithViewPager(vp_logistics);

            } else {
                // A single id gets the unnumbered title 包裹 and always uses fixed mode with the
                // divider view shown.
                String [] mtitles = new String[1];
                mFragments = new LogisticsItemFragment[1];
                Bundle bundle = new Bundle();
                bundle.putString("postId", postId);
                bundle.putString("tradeNo", tradeNo);
                mFragments[0] = new LogisticsItemFragment();
                mFragments[0].setArguments(bundle);
                mtitles[0] = "包裹";
                view.setVisibility(View.VISIBLE);
                tabLayout.setTabMode(TabLayout.MODE_FIXED);
                adapter = new MyFragmentPagerAdapter(getSupportFragmentManager(),mFragments);
                vp_logistics.setAdapter(adapter);
                adapter.setmTitles(mtitles);
                tabLayout.setupWithViewPager(vp_logistics);

            }
        }
        if (tabLayout.getTabAt(0) != null) {
            tabLayout.getTabAt(0).select();
        }
        reflex(tabLayout);
        // Bolds the first title at start, matching the tab selected just above.
        changeDisplay(tabLayout,0);



    }

    @OnClick(R.id.ll_back)
    public void onViewClicked() {
        exitActivity();
    }


    /**
     * 改变tabLayout 选中文字样式
     *
     * @param mTabLayout tab
     * @param postion    下标
     */
    public void changeDisplay(final TabLayout mTabLayout, final int postion) {
        // Posted so it runs after the tab views are laid out. A position outside the tab count
        // leaves every title normal.
        mTabLayout.post(new Runnable() {
            @Override
            public void run() {
                try {
                    LinearLayout linearLayout = (LinearLayout) mTabLayout.getChildAt(0);

                    for (int j = 0; j < linearLayout.getChildCount(); j++) {
                        View child = linearLayout.getChildAt(j);
                        // Depends on the tab view class having a private field named mTextView. If
                        // it has none, the exception is printed and no title changes.
                        Field mTextView = child.getClass().getDeclaredField("mTextView");
                        mTextView.setAccessible(true);
                        TextView textView = (TextView) mTextView.get(child);
                        if (j == postion) {
                            textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD)); // 选
                        } else {
                            textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL)); // 不选
                        }
                        child.invalidate();
                    }
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }

            }

        });


    }



    public void reflex(final TabLayout tabLayout) {

        if (tabLayout != null) {
            // Posted so that the tab strip, the TabLayout's first child, exists when its
            // background is replaced.
            tabLayout.post(new Runnable() {
                @Override
                public void run() {
                    LinearLayout mTabStrip = (LinearLayout) tabLayout.getChildAt(0);

                    ProxyDrawable proxyDrawable = new ProxyDrawable(mTabStrip);

                    mTabStrip.setBackgroundDrawable(proxyDrawable);


                }
            });

        }

    }
}
