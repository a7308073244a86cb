package app.merchants.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.ui.widget2.FragmentSwitcherPagerAdapter;

import java.util.ArrayList;

/**
 * Pages are the supplied fragments in list order, and the page count follows the list size.
 */
public class FragmentListAdapter extends FragmentSwitcherPagerAdapter
{
	ArrayList<Fragment> fragments;
	public FragmentListAdapter(FragmentManager fm,ArrayList<Fragment> fragments)
	{
		super(fm);
		this.fragments = fragments;
	}

	@Override
	public int getCount()
	{
		return fragments.size();
	}

	@Override
	public Fragment restoreItem(ViewGroup container, int position) {
		// Returns the existing instance from the list rather than creating a new one; a cached
		// page is first added to the pager.
		super.restoreItem(container, position);
		return fragments.get(position);
	}

	@Override
	public Fragment createItem(ViewGroup container, int position) {
		return fragments.get(position);
	}

}
