/*
 * Supplies four IncomeFragment pages and their tab titles for the income bill pager. getItem
 * creates each page's fragment on first request, with its index as the argument, and returns the
 * same instance afterwards. getPageTitle maps the same indices 0 to 3 to titles. Other positions
 * yield a null fragment and an empty title.
 */
package com.ellanor.supply.ui.adapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.ellanor.supply.ui.fragment.IncomeFragment;

public class IncomePagerAdapter extends FragmentPagerAdapter {
	/**
	 * One cached fragment per page index, so repeated getItem calls for an index return the same
	 * instance.
	 */
	private IncomeFragment billFragment1, billFragment2, billFragment3, billFragment4;

	public IncomePagerAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public Fragment getItem(int arg0) {
		Bundle args = new Bundle();
		switch (arg0) {
		case 0:
			if (billFragment1 == null)
				billFragment1 = IncomeFragment.newInstance(0);
			return billFragment1;
		case 1:
			if (billFragment2 == null)
				billFragment2 = IncomeFragment.newInstance(1);
			return billFragment2;
		case 2:
			if (billFragment3 == null)
				billFragment3 = IncomeFragment.newInstance(2);
			return billFragment3;
		case 3:
			if (billFragment4 == null)
				billFragment4 = IncomeFragment.newInstance(3);
			return billFragment4;

		default:
			break;
		}

		return null;
	}

	@Override
	public int getCount() {
		// Must stay equal to the number of cases handled in getItem and getPageTitle.
		return 4;
	}

	/**
	 * 指示器标题
	 */
	@Override
	public CharSequence getPageTitle(int position) {
		//0全部、1收入、2提现、3冻结/解冻
		switch (position) {
			case 0:
				return "全部";
			case 1:
				return "收入";
			case 2:
				return "提现";
			case 3:
				return "冻结/解冻";
			default:
				return "";
		}
	}
}
