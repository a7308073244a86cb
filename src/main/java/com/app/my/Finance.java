/*
 * Three-tab screen where each tab shows its own CollectionFragment in a ViewPager, with a thin
 * cursor under the selected tab. initData sizes the cursor first, then attaches the tab click
 * listeners, the pager adapter and the page listener. Tab clicks and page swipes both go through
 * setTabTextColors for highlighting. Page selection slides the cursor by one tab width per page,
 * starting from the page stored in currentIndex.
 */
package com.app.my;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.cytetro.app.R;

import common.app.mall.BaseActivity;
import common.app.ui.view.TitleBarView;

import collection.CollectionFragment;

import app.merchants.adapter.TabPagerAdapter;
import app.core.util.DensityUtil;

import java.util.ArrayList;

public class Finance extends BaseActivity implements View.OnClickListener {
    /**
     * Gap around the cursor; at 0 the cursor moves exactly one cursor width per page.
     */
    public int offsetIndex = 0;    //偏移
    public int cursorWidth;
    /**
     * Page the cursor currently sits under. onPageSelected reads it as the animation start and
     * then updates it.
     */
    public int currentIndex;
    public View cursor;
    public ArrayList<Fragment> fragments;
    public ViewPager viewPager;
    public TextView tab1, tab2, tab3;
    public TitleBarView titleBar;

    @Override
    public void initData() {

        super.initData();
        // Must run before the PageChangeListener is built, since that listener copies cursorWidth
        // when it is constructed.
        initCursor();
        titleBar.setOnTitleBarClickListener(new TitleBarView.TitleBarListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onRightClick() {

            }
        });
        tab1.setOnClickListener(new TabClickListener(0));
        tab2.setOnClickListener(new TabClickListener(1));
        tab3.setOnClickListener(new TabClickListener(2));
        fragments = new ArrayList<>();
        CollectionFragment fragmentOne = new CollectionFragment();
        CollectionFragment fragmentTwo = new CollectionFragment();
        CollectionFragment fragmentThere = new CollectionFragment();
        fragments.add(fragmentOne);
        fragments.add(fragmentTwo);
        fragments.add(fragmentThere);
        viewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager(), fragments));
        // Set before the page listener is added, so this call starts no cursor animation.
        viewPager.setCurrentItem(0);
        viewPager.addOnPageChangeListener(new PageChangeListener());
    }

    @Override
    public void initView() {
        super.initView();

        titleBar = (TitleBarView) findViewById(R.id.title_bar);
        tab1 = (TextView) findViewById(R.id.tv_guid1);
        tab2 = (TextView) findViewById(R.id.tv_guid2);
        tab3 = (TextView) findViewById(R.id.tv_guid3);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        cursor = (View) findViewById(R.id.cursor);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id){
            case R.id.back:
                finish();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLayout(R.layout.activity_finance);
    }

    public void initCursor(){
        WindowManager windowManager = this.getWindowManager();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        // Gives each tab one third of the screen width; on a 1080 px wide screen the cursor is 360
        // px wide.
        cursorWidth = displayMetrics.widthPixels / 3 ;
        //根据Fragment的个数设置宽度
        ViewGroup.LayoutParams p = cursor.getLayoutParams();
        p.width = cursorWidth ;
        // Height is fixed at 2 dp, converted to pixels for this display.
        p.height = DensityUtil.dp2px(this, 2.0F);
        cursor.setLayoutParams(p);
    }
    public class PageChangeListener implements ViewPager.OnPageChangeListener {
        /**
         * Distance between the cursor positions of neighbouring tabs, fixed when the listener is
         * created. With offsetIndex 0 and a 360 px cursor it is 360.
         */
        public int cursorOffset = offsetIndex * 2 + cursorWidth;

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Slides from the old tab's position to the new one; moving from page 0 to page 2 on a
            // 1080 px screen animates x from 0 to 720.
            Animation animation = new TranslateAnimation(
                    currentIndex * cursorOffset
                    , position * cursorOffset, 0, 0);
            currentIndex = position;
            // fillAfter keeps the cursor drawn at the end position, because the view itself is
            // never moved.
            animation.setFillAfter(true);   //保留动画效果
            animation.setDuration(200);  //动画时间
            cursor.startAnimation(animation);

            setTabTextColors(position);
        }
    }

    /**
     * 设置Tab文字的颜色
     *
     */
    public final void setTabTextColors(int index) {
        // The selected tab gets the stress color and the other two get the three color. An index
        // outside 0 to 2 leaves all three unhighlighted.
        int[] colors = new int[3];
        for (int i = 0; i < 3; i++){
            if (i == index){
                colors[i] = getResources().getColor(R.color.default_stress_color);
            } else {
                colors[i] = getResources().getColor(R.color.default_text_three_color);
            }
        }
        tab1.setTextColor(colors[0]);
        tab2.setTextColor(colors[1]);
        tab3.setTextColor(colors[2]);
    }

    public class TabClickListener implements View.OnClickListener {
        public int position = 0;

        public TabClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            viewPager.setCurrentItem(position);
            // Colors are also set here directly, so clicking the tab that is already shown still
            // refreshes its highlight.
            setTabTextColors(position);
        }
    }

}
