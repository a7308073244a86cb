/*
 * Builds the finance-record screen: a top bar and tabs over a ViewPager, with one page for each
 * title in a string-array resource. initViews reads the titles, sets up the top bar and builds one
 * record page per title. initEvents then installs an adapter over those pages and links the tabs
 * to the pager. Both the adapter's count and its pages depend on initViews having run first.
 */
package com.app.base.fragment.me.wallet.item.finance;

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


import app.core.ui.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class FinanceRecordFragment extends BaseFragment {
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
   * Same length and order as tabTitles, so page i is the one built from title i.
   */
  public List<BaseFragment> fragments = new ArrayList<>();

  @Override
  public void initEvents() {
    mCommonVp.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
      @Override
      public int getCount() {
        // The count follows the titles; with four titles the pager shows pages 0 to 3.
        return tabTitles.length;
      }

      @Override
      public Fragment getItem(int position) {
        // Hands back the instance built in initViews rather than a new one.
        return fragments.get(position);
      }

      @Override
      public CharSequence getPageTitle(int position) {
        return tabTitles[position];
      }
    });
    mCommonTab.setupWithViewPager(mCommonVp);
  }

  @Override
  public void initViews() {
    tabTitles = getResources().getStringArray(R.array.me_wallet_record_financial);
    mCommonTopBar.setLeftClickListener(v -> mActivity.finish());
    mCommonTopBar.setTitle(R.string.me_wallet_function_finance_record, R.color.default_titlebar_title_color);
    // Clearing first keeps a repeated initViews from doubling the page list.
    fragments.clear();
    for (int i = 0; i < tabTitles.length; i++) {
      // Fully qualified because this class has the same simple name; each page is built from its
      // own title.
      fragments.add(app.finance.recorditem.FinanceRecordFragment.newInstance(tabTitles[i]));
    }
    // The tab mode is left to the base class's setTabModel instead of being chosen here.
    setTabModel(mCommonTab);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_common_tab, container, false);
    // Binding precedes the superclass call, so the view fields are set when it runs.
    mUnbinder = ButterKnife.bind(this, view);
    super.onCreateView(inflater, container, savedInstanceState);
    return view;
  }
}
