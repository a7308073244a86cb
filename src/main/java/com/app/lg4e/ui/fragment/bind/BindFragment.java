/*
 * Shows two tabs over a ViewPager, one page for a new account and one for binding an existing
 * account, with a thin cursor view under the tabs that slides to the selected one. initViews
 * builds both child fragments, gives each of them this fragment's arguments, and sizes the cursor
 * to one tab's share of the screen width. initEvents then hands those fragments to the pager and
 * wires tab taps and page changes. Page swipes and tab taps both end in highlightTab, which
 * recolours the two tab labels, and certain results passed to succeed close the host activity.
 */
package com.app.lg4e.ui.fragment.bind;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.lg4e.ui.fragment.bind.item.BindExsitAccountFragment;
import com.app.lg4e.ui.fragment.bind.item.NewAccountFragment;
import com.cytetro.app.R;

import common.app.base.view.TopBackBar;
import common.app.lg4e.entity.Account;

import app.core.ui.base.BaseFragment;
import app.model.error.Counter;
import app.core.util.DensityUtil;
import app.merchants.adapter.TabPagerAdapter;

import java.util.ArrayList;

/**
 * @desc: 绑定手机号码
 */
public class BindFragment extends BaseFragment {

    //***************************************bind view begin*********************************************
    @BindView(R.id.bind_topbar)
    public TopBackBar mBindTopbar;
    @BindView(R.id.cursor)
    public View mCursor;//下标
    @BindView(R.id.viewpager)
    public ViewPager mViewpager;
    @BindView(R.id.tb_create)
    public TextView mTbCreate;
    @BindView(R.id.tb_bind)
    public TextView mTbBind;
    //***************************************bind view end*********************************************

    //***************************************listeners begin*********************************************
    @Override
    public void initEvents() {
        // This needs the fragments list built in initViews, so initViews must run first.
        mViewpager.setAdapter(new TabPagerAdapter(getChildFragmentManager(), fragments));
        mViewpager.setCurrentItem(0);
        mViewpager.addOnPageChangeListener(new PageChangeListener());
        mTbCreate.setOnClickListener(new TabClickListener(0));
        mTbBind.setOnClickListener(new TabClickListener(1));
    }

    /**
     * ViewPager的页面变换监听
     */
    public class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Moves the cursor from the old page's offset to the new one; with a 540-pixel cursor,
            // going from page 0 to page 1 slides it from 0 to 540 pixels.
            Animation animation = new TranslateAnimation(cursorWidth * currentPage, cursorWidth * position, 0, 0);
            currentPage = position;
            // Keeps the cursor at its end position after the animation, because the view's layout
            // position itself is never changed.
            animation.setFillAfter(true);
            animation.setDuration(200);
            mCursor.startAnimation(animation);
            position = currentPage;
            highlightTab(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    /**
     * Tab点击监听
     */
    public class TabClickListener implements View.OnClickListener {
        /**
         * The page index, 0 or 1, that this tab selects; it is fixed at construction.
         */
        public int position = 0;

        public TabClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Calling setCurrentItem for the page already shown reports no selection change, so
            // the tab is also highlighted directly here.
            mViewpager.setCurrentItem(position);
            highlightTab(position);
        }
    }

    /**
     * Gives the tab at position the stress colour and the other tab the third text colour. For
     * position 1, mTbCreate gets the third text colour and mTbBind gets the stress colour. Any
     * value other than 0 or 1 leaves both tabs unhighlighted.
     */
    public final void highlightTab(int position) {
        int[] color = new int[2];
        for (int i = 0; i < 2; i++) {
            if (i == position) {
                color[i] = getResources().getColor(R.color.default_stress_color);
            } else {
                color[i] = getResources().getColor(R.color.default_text_three_color);
            }
        }
        mTbCreate.setTextColor(color[0]);
        mTbBind.setTextColor(color[1]);
    }
    //***************************************listeners end*********************************************

    //***************************************init begin*********************************************
    @Override
    public void initViews() {
        mBindTopbar.setLeftTitle(R.string.phone_bind, R.color.default_titlebar_left_color, v -> mActivity.finish());

        fragments = new ArrayList<>();
        Fragment bindNewAccountFragment = new NewAccountFragment();
        // Both pages receive the same arguments object as this fragment.
        bindNewAccountFragment.setArguments(getArguments());
        Fragment bindExsitAccountFragment = new BindExsitAccountFragment();
        bindExsitAccountFragment.setArguments(getArguments());
        fragments.add(bindNewAccountFragment);
        fragments.add(bindExsitAccountFragment);
        DisplayMetrics dm = new DisplayMetrics();
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Example: 1080 pixels shared by two fragments gives a 540-pixel cursor, one tab wide.
        cursorWidth = dm.widthPixels / fragments.size();
        ViewGroup.LayoutParams layoutParams = mCursor.getLayoutParams();
        layoutParams.width = cursorWidth;
        // Two density-independent pixels, converted to pixels for this screen.
        layoutParams.height = DensityUtil.dip2px(mActivity, 2);
        mCursor.setLayoutParams(layoutParams);
    }

    public ArrayList<Fragment> fragments;
    /**
     * The index of the page the cursor sits under; it starts at 0 to match the first page set in
     * initEvents.
     */
    public int currentPage;
    /**
     * This stays zero until initViews measures the screen.
     */
    public int cursorWidth = 0;

    //***************************************init end*********************************************

    //***************************************base data begin*********************************************
    @Override
    public void getBundleData(boolean haveData) {
        // Passes true to the base class whatever value haveData has.
        super.getBundleData(true);
        if (mParamData instanceof Account) {
            Account account = (Account) mParamData;
        }
    }
    //***************************************base data end*********************************************

    //***************************************business data begin*********************************************


    @Override
    public void succeed(Object data) {
        // Only a Counter with count 1 or 3 closes the host activity; other counts and other data
        // types are ignored.
        if (data instanceof Counter) {
            Counter counter = (Counter) data;
            int count = counter.count;
            switch (count) {
                case 1:
                case 3:
                    mActivity.finish();
                    break;
            }
        }
    }
    //***************************************business data end*********************************************

    //***************************************framwork begin*********************************************
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_bind, container, false);
        // The unbinder is kept in the inherited mUnbinder field, so the views bound here can be
        // cleared later.
        mUnbinder = ButterKnife.bind(this, contentView);
        return contentView;
    }
//***************************************framwork end*********************************************
}
