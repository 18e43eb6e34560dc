/*
 * Adapts a caller-built Fragment array to a ViewPager. The array reference is stored as given, so
 * its length fixes the page count.
 */
package com.ellanor.supply.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/**
 * One page per fragment of a fixed array, in array order.
 */
public class MyFragmentPagerAdapter extends FragmentPagerAdapter {

    private Fragment[] mFragments;

    public MyFragmentPagerAdapter(FragmentManager fm, Fragment[] fragments) {
        super(fm);
        this.mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // A position at or past the array length throws ArrayIndexOutOfBoundsException.
        return mFragments[position];
    }

    @Override
    public int getCount() {
        return mFragments.length;
    }
}
