/*
 * Builds a wallet screen with a top bar and a row of tabs over a ViewPager, with one page for each
 * title in a string-array resource. initViews reads the titles, sets up the top bar and creates
 * one PointItemFragment per title. initEvents then attaches an adapter that serves those pages and
 * links the tabs to the pager. The adapter reads tabTitles and fragments, so initViews must have
 * run before initEvents.
 */
package com.app.base.fragment.me.wallet.item.coupon;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.cytetro.app.R;

import common.app.base.view.TopBackBar;

import app.finance.point.PointItemFragment;

import app.core.ui.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

//优惠券

public class CouponFragment extends BaseFragment {
  @BindView(R.id.common_top_bar)
  public TopBackBar mCommonTopBar;
  @BindView(R.id.common_tab_spacer)
  public Space mCommonTabSpacer;
  @BindView(R.id.common_tab)
  public TabLayout mCommonTab;
  @BindView(R.id.common_vp)
  public ViewPager mCommonVp;
  public String[] tabTitles;

  /**
   * Kept the same length and order as tabTitles; for example, three titles give pages 0, 1 and 2,
   * each built from its own title.
   */
  public List<BaseFragment> fragments = new ArrayList<>();


  @Override
  public void initEvents() {
    // Uses the child fragment manager because the pages are nested inside this fragment.
    mCommonVp.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
      @Override
      public int getCount() {
        // The page count comes from the titles, so it matches fragments only while both are built
        // from the same array.
        return tabTitles.length;
      }

      @Override
      public Fragment getItem(int position) {
        // Returns the instance built in initViews instead of creating a new one.
        return fragments.get(position);
      }

      @Override
      public CharSequence getPageTitle(int position) {
        return tabTitles[position];
      }
    });
    // Creates one tab per page from getPageTitle and keeps tab selection and swiping in step.
    mCommonTab.setupWithViewPager(mCommonVp);
  }

  @Override
  public void initViews() {
    tabTitles = getResources().getStringArray(R.array.me_wallet_coupon_financial);
    mCommonTopBar.setLeftClickListener(v -> mActivity.finish());
    mCommonTopBar.setTitle(R.string.me_wallet_function_finance_record, R.color.default_titlebar_title_color);
    // Clearing first stops a repeated initViews from appending a second set of pages.
    fragments.clear();
    for (int i = 0; i < tabTitles.length; i++) {
      fragments.add(PointItemFragment.newInstance(tabTitles[i]));
    }
    // Fixed mode gives every tab an equal share of the width instead of letting the row scroll.
    mCommonTab.setTabMode(TabLayout.MODE_FIXED);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_common_tab, container, false);
    // Views are bound before the superclass call, so the annotated fields are set when it runs.
    mUnbinder = ButterKnife.bind(this, view);
    super.onCreateView(inflater, container, savedInstanceState);
    return view;
  }
}
