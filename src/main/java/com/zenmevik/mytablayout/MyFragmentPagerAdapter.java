/*
 * Serves pages straight from a fragment array given at construction, with the page count tied to
 * that array's length, and titles from a separate array that may be shorter or absent.
 */
package com.zenmevik.mytablayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/**
 * One page per fragment of a fixed array; the titles (set with setmTitles) name the tabs.
 */
public class MyFragmentPagerAdapter extends FragmentPagerAdapter {

    private Fragment[] mFragments;
    private String[] mTitles;

    public MyFragmentPagerAdapter(FragmentManager fm, Fragment[] fragments) {
        super(fm);
        // The array is kept as passed, so later changes by the caller reach the pager.
        this.mFragments = fragments;
    }

    /**
     * Titles in page order; a page without a title shows an empty one.
     */
    public void setmTitles(String[] titles) {
        this.mTitles = titles;
        // Tells the pager the data changed, so it asks for titles again.
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when its fragment manager holds no fragment for the
        // position.
        return mFragments[position];
    }

    @Override
    public int getCount() {
        return mFragments.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Null titles, or fewer titles than pages, give an empty title rather than an index error.
        if (mTitles == null || position >= mTitles.length) {
            return "";
        }
        return mTitles[position];
    }
}
