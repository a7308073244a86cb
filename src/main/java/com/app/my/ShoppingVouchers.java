/*
 * Shows a three-tab screen where a ViewPager of three CollectionFragment pages stays in step with
 * three tab labels and a sliding underline cursor. initView looks up the views. initData then
 * sizes the cursor to a third of the screen width, wires the tab clicks and the title bar, and
 * sets the pager adapter. Tapping a tab moves the pager and recolors the labels. Any page change
 * animates the cursor from currentIndex to the new page and recolors the labels again.
 * currentIndex is the shared record of the page the cursor was last moved to.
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

import com.iBookStar.R;

import app.core.util.DensityUtil;
import app.merchants.adapter.TabPagerAdapter;

import collection.CollectionFragment;

import common.app.mall.BaseActivity;
import common.app.ui.view.TitleBarView;

import java.util.ArrayList;

public class ShoppingVouchers extends BaseActivity implements View.OnClickListener {

    public TitleBarView titleBar;
    public TextView tabText1, tabText2, tabText3;
    public ViewPager viewPager;
    public View cursor;
    public int cursorMargin = 0;
    public int cursorWidth;
    public int currentIndex = 0;
    public ArrayList<Fragment> fragments;

    @Override
    public void onClick(View v) {
        // The back view in the layout closes the screen, the same as the title bar's left button.
        if (v.getId() == com.cytetro.app.R.id.back) {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLayout(com.cytetro.app.R.layout.activity_shoppingvouchers);
    }

    public void initCursor() {
        WindowManager wm = getWindowManager();
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        // On a display 1080 pixels wide the cursor is 360 pixels, the width of one tab.
        cursorWidth = dm.widthPixels / 3; //光标宽度
        ViewGroup.LayoutParams params = cursor.getLayoutParams();
        params.width = cursorWidth;
        // The 2dp height is converted to pixels so the line has the same physical thickness on
        // every density.
        params.height = DensityUtil.dip2px(this, 2.0F);
        cursor.setLayoutParams(params);
    }

    @Override
    public void initData() {
        super.initData();
        // This must run before the TabPageChangeListener is created further down, because
        // cursorStep is computed from cursorWidth when that listener is constructed.
        initCursor();
        titleBar.setOnTitleBarClickListener(new TitleBarView.TitleBarListener() {
            @Override
            public void onRightClick() {
            }

            @Override
            public void onLeftClick() {
                finish();
            }
        });
        tabText1.setOnClickListener(new TabClickListener(0));
        tabText2.setOnClickListener(new TabClickListener(1));
        tabText3.setOnClickListener(new TabClickListener(2));
        fragments = new ArrayList<>();
        Fragment fragment1 = new CollectionFragment();
        Fragment fragment2 = new CollectionFragment();
        Fragment fragment3 = new CollectionFragment();
        fragments.add(fragment1);
        fragments.add(fragment2);
        fragments.add(fragment3);
        TabPagerAdapter fa = new TabPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(fa);
        // Page 0 matches currentIndex 0 and the cursor's untranslated starting position.
        viewPager.setCurrentItem(0);
        viewPager.addOnPageChangeListener(new TabPageChangeListener());
    }

    @Override
    public void initView() {
        super.initView();
        titleBar = findViewById(R.id.title_bar);
        tabText1 = findViewById(com.cytetro.app.R.id.tv_guid1);
        tabText2 = findViewById(com.cytetro.app.R.id.tv_guid2);
        tabText3 = findViewById(com.cytetro.app.R.id.tv_guid3);
        viewPager = findViewById(com.cytetro.app.R.id.viewpager);
        cursor = findViewById(com.cytetro.app.R.id.cursor);
    }

    /**
     * A position outside 0 to 2 leaves all three labels in the normal text color.
     */
    public final void highlightTab(int position) {
        int[] textColors = new int[3];
        for (int i = 0; i < 3; i++) {
            //被选中的设为强调色
            if (i == position) {
                textColors[i] = getResources().getColor(com.cytetro.app.R.color.default_stress_color);
            } else { //没被选中的设为普通文字颜色
                textColors[i] = getResources().getColor(com.cytetro.app.R.color.default_text_three_color);
            }
        }
        tabText1.setTextColor(textColors[0]);
        tabText2.setTextColor(textColors[1]);
        tabText3.setTextColor(textColors[2]);
    }

    public class TabPageChangeListener implements ViewPager.OnPageChangeListener {
        /**
         * This is evaluated once, when the listener is built. With cursorMargin 0 and a 360-pixel
         * cursor the step is 360. Later changes to cursorWidth or cursorMargin do not reach it.
         */
        public int cursorStep = cursorMargin * 2 + cursorWidth; //设定每一跳光标移动的距离

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // X offsets are measured from the cursor's laid-out position. Going from page 0 to
            // page 2 with a step of 360 slides it from 0 to 720. Starting at the old index
            // continues from where the previous animation left it.
            Animation animation = new TranslateAnimation(currentIndex * cursorStep, position * cursorStep, 0, 0);//设定光标移动动画
            // currentIndex is read above before being overwritten, so the start point is always
            // the previous page.
            currentIndex = position; //同步当前的currentIndex
            animation.setFillAfter(true); //动画终止时停留在最后一帧，不然会回到原位置
            animation.setDuration(200L);//动画持续时间为200毫秒
            cursor.startAnimation(animation);//光标开始移动动画
            highlightTab(currentIndex);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    public class TabClickListener implements View.OnClickListener {

        public int tabIndex = 0;

        public TabClickListener(int tabIndex) {
            this.tabIndex = tabIndex;
        }

        @Override
        public void onClick(View v) {
            // ViewPager reports no page selection when the tab is already current, so the labels
            // are also highlighted directly here.
            viewPager.setCurrentItem(tabIndex);
            highlightTab(tabIndex);
        }
    }


}
