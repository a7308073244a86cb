/*
 * Shows the collections screen as swipeable tabs. Titles come from a string array, and one
 * CollectItemFragment is built per title. A ViewPager pages through those fragments and is linked
 * to a TabLayout that takes its labels from the adapter. initViews fills tabTitles and fragments,
 * and initEvents reads both, so initViews has to run first.
 */
package com.app.base.fragment.me.collect;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.cytetro.app.R;

import common.app.base.view.TopBackBar;

import app.shop.fragment.CollectItemFragment;

import app.core.ui.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Module:   CollectFragment.java
 *
 * @function:我的-收藏
 */
public class CollectFragment extends BaseFragment {
    @BindView(R.id.common_top_bar)
    public TopBackBar mCommonTopBar;

    @BindView(R.id.common_tab)
    public TabLayout mCommonTab;

    @BindView(R.id.common_vp)
    public ViewPager mCommonVp;

    public String[] tabTitles;

    /**
     * Position i holds the page for tabTitles[i]. The adapter depends on the two arrays having the
     * same length.
     */
    public List<androidx.fragment.app.Fragment> fragments = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_common_tab, container, false);
        // Views are bound before super.onCreateView runs, so the annotated fields are set by the
        // time it runs.
        mUnbinder = ButterKnife.bind(this, view);
        super.onCreateView(inflater, container, savedInstanceState);
        return view;
    }

    @Override
    public void initViews() {
        TopBackBar mCommonTopBar = this.mCommonTopBar;
        // Tapping the bar's left control finishes the whole hosting activity, not just this
        // fragment.
        mCommonTopBar.setLeftClickListener(view -> mActivity.finish());
        mCommonTopBar.setMiddleTitle(R.string.me_app_collect, R.color.default_titlebar_title_color);
        tabTitles = getResources().getStringArray(R.array.collect_tab);
        mCommonTab.setTabMode(TabLayout.MODE_FIXED);

        // Clearing first keeps the list matched to the titles if initViews runs again; with three
        // titles, a second run still leaves three pages rather than six.
        fragments.clear();
        for (int i = 0; i < tabTitles.length; i++) {
            fragments.add(CollectItemFragment.newInstance(tabTitles[i]));
        }
    }

    @Override
    public void initEvents() {
        // The child fragment manager is used because the pages are nested inside this fragment.
        // The adapter asks getItem only for positions it has no fragment for yet.
        mCommonVp.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public int getCount() {
                return tabTitles.length;
            }

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return tabTitles[position];
            }
        });
        // The tab labels come from getPageTitle, so they follow the same order as tabTitles.
        mCommonTab.setupWithViewPager(mCommonVp);
    }
}
