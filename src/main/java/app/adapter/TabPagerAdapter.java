/*
 * Supplies a caller-owned list of order-list fragments to a ViewPager, with one page per list
 * entry in list order. getItem returns the existing instances rather than creating new ones.
 */
package app.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.order.list2.OrderListFragment;

import java.util.ArrayList;

/**
 * Fragment的适配器
 */
public class TabPagerAdapter extends FragmentPagerAdapter {

	public ArrayList<OrderListFragment> fragments;

	public TabPagerAdapter(FragmentManager fm, ArrayList<OrderListFragment> fragments) {
		super(fm);
		this.fragments = fragments;
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}
}
