/*
 * Shows the user's collected items in a paged view whose tabs are chosen by the integer "type"
 * extra read in onCreate. initView looks up the views and links the radio buttons and the pager in
 * both directions. initData uses those views to fill the fragment list and install the adapter.
 * Type 0 gives a MallCollectionFragment page and type 1 a ShopCollectionFragment page. A second
 * page and the radio group appear only when showRadioGroup is 1.
 */
package com.shop.app.my;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.shop.app.R;

import app.merchants.adapter.TabPagerAdapter;
import common.app.mall.BaseActivity;
import common.app.my.view.LazyViewPager;
import common.app.ui.view.TitleBarView;

import app.collection.MallCollectionFragment;
import app.collection.ShopCollectionFragment;
import app.collection.OfflineCollectionFragment;
import app.collection.ZenmeLixCollectionFragment;

import java.util.ArrayList;

/**
 * Collected items, shown in one or two tabs depending on the "type" extra.
 */
public class Collection extends BaseActivity implements View.OnClickListener {

    public TitleBarView titleBar;
    public LazyViewPager viewPager;
    public RadioButton leftRadio, rightRadio;
    public RadioGroup radioGroup;
    public ArrayList<Fragment> fragments;

    /**
     * Read from the "type" extra; any value other than 0 or 1 leaves the fragment list empty.
     */
    public int type;
    /**
     * Only the value 1 adds the second page and makes the radio group visible; at the default 0
     * the pager holds a single fragment.
     */
    public int showRadioGroup = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults to 0, the mall branch in initData, when the extra is absent.
        type = getIntent().getIntExtra("type", 0);
        initLayout(R.layout.activity_collection);
    }

    @Override
    public void initData() {
        super.initData();

        titleBar.setOnTitleBarClickListener(new TitleBarView.TitleBarListener() {
            @Override
            public void onRightClick() {
            }

            @Override
            public void onBackClick() {
                finish();

            }
        });

        // List order is page order: index 0 is the left tab and index 1 the right tab, which is
        // what the radio and page listeners in initView assume.
        fragments = new ArrayList<>();
        if (type == 0) {
            titleBar.setText(getString(R.string.mall_392));
            leftRadio.setText(getString(R.string.mall_393));
            MallCollectionFragment fragment1 = new MallCollectionFragment();
            fragments.add(fragment1);
            if (showRadioGroup == 1) {
                radioGroup.setVisibility(View.VISIBLE);
                rightRadio.setText(getString(R.string.mall_394));
                OfflineCollectionFragment fragment2 = new OfflineCollectionFragment();
                fragments.add(fragment2);
            }
        } else if (type == 1) {
            titleBar.setText(getString(R.string.mall_395));
            leftRadio.setText(getString(R.string.mall_396));
            ShopCollectionFragment fragment1 = new ShopCollectionFragment();
            fragments.add(fragment1);
            if (showRadioGroup == 1) {
                radioGroup.setVisibility(View.VISIBLE);
                rightRadio.setText(getString(R.string.mall_397));
                ZenmeLixCollectionFragment zenmeLixCollectionFragment = new ZenmeLixCollectionFragment();
                fragments.add(zenmeLixCollectionFragment);
            }
        }

        // The adapter gets the support fragment manager and the list built above, and the pager
        // starts on the first (left) page.
        viewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager(), fragments));
        viewPager.setCurrentItem(0);
    }

    @Override
    public void initView() {
        super.initView();

        titleBar = (TitleBarView) findViewById(R.id.title_bar);
        viewPager = (LazyViewPager) findViewById(R.id.viewpager);
        leftRadio = (RadioButton) findViewById(R.id.left_radio);
        radioGroup = (RadioGroup) findViewById(R.id.radio_group);
        rightRadio = (RadioButton) findViewById(R.id.right_radio);
        // When the left radio is checked the pager shows page 0, and when it is unchecked it shows
        // page 1, so the right tab works through the left button's listener.
        leftRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    viewPager.setCurrentItem(0);
                } else {
                    viewPager.setCurrentItem(1);
                }

            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // Keeps the radio buttons in step with swipes; checking a button here can fire the
            // left radio's listener, which only sets the page that is already current.
            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    leftRadio.setChecked(true);
                } else {
                    rightRadio.setChecked(true);
                }
            }
        });

    }

    /**
     * Closes the screen only for a view whose id is back; other clicks are ignored.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back) {
            finish();
        }

    }

}
