/*
 * Hosts a three-tab pager of wallet pages with a sliding underline cursor. initData builds one
 * LoanWalletFragment for each status 0, 1 and 2, each bound to the shared balance view, then wires
 * the tabs and the pager. Tapping a tab moves the pager and recolors the tabs. The page listener
 * slides the cursor from the old page's offset to the new one and keeps currentPage up to date.
 */
package com.shop.app.merchants.merchants.ui;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.shop.app.merchants.R;

import common.app.mall.BaseActivity;
import common.app.my.view.LazyViewPager;

import app.merchants.adapter.FragmentListAdapter;
import app.merchants.goods.LoanWalletFragment;
import app.core.util.DensityUtil;

import java.util.ArrayList;

/**
 * @包名： com.shop.app.merchants.merchants.ui
 * @说明： 贷款钱包
 */
public class LoanWallet extends BaseActivity implements View.OnClickListener {
    /**
     * Nothing in this class changes it, so it stays 0 and adds nothing to the cursor step.
     */
    public int startOffset = 0;// 动画图片偏移量
    public int currentPage = 0;// 当前页卡编号
    /**
     * Set in initCursor and read once when TitlePagerChangeListener is constructed.
     */
    public int tabWidth;// 单个页卡宽度
    public ArrayList<Fragment> fragments;
    public LazyViewPager viewPager;
    public TextView tab1, tab2, tab3;//切换卡
    public View cursor;//滑动块
    public TextView totalmoneyTextView;//钱包余额


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLayout(R.layout.activity_loanwallet);
    }


    @Override
    public void initData() {
        super.initData();
        // This must run before the page listener is created below, because that listener computes
        // its step from tabWidth at construction time.
        initCursor();
        findViewById(R.id.back_img).setOnClickListener(view -> finish());

        tab1.setOnClickListener(new TitleTabViewClick(0));
        tab2.setOnClickListener(new TitleTabViewClick(1));
        tab3.setOnClickListener(new TitleTabViewClick(2));
        fragments = new ArrayList<>();
        // Each status matches its tab index, so fragment i belongs to tab i.
        int[] states = {0, 1, 2};
        for (int status : states) {
            LoanWalletFragment fragment = LoanWalletFragment.newInstance(status);
            fragment.bindTotalMoneyView(totalmoneyTextView);
            fragments.add(fragment);
        }
        viewPager.setAdapter(new FragmentListAdapter(getSupportFragmentManager(), fragments));
        viewPager.setCurrentItem(0);
        viewPager.addOnPageChangeListener(new TitlePagerChangeListener());
        // A limit equal to the page count keeps all three fragments alive, so switching tabs does
        // not rebuild them.
        viewPager.setOffscreenPageLimit(fragments.size());

    }

    @Override
    public void initView() {
        super.initView();
        LinearLayout topLayout = (LinearLayout) findViewById(R.id.top_lin);
        tab1 = (TextView) findViewById(R.id.tv_guid1);
        tab2 = (TextView) findViewById(R.id.tv_guid2);
        tab3 = (TextView) findViewById(R.id.tv_guid3);
        viewPager = (LazyViewPager) findViewById(R.id.viewpager);
        cursor = findViewById(R.id.cursor);
        totalmoneyTextView = findViewById(R.id.totalmoneyTextView);

    }

    /**
     * 初始化动画
     */
    public final void initCursor() {
        WindowManager wM = this.getWindowManager();
        DisplayMetrics dm = new DisplayMetrics();
        wM.getDefaultDisplay().getMetrics(dm);
        int screenW = dm.widthPixels;// 获取分辨率宽度
        // One third of the screen width per tab. For example, 1080 px gives 360.
        tabWidth = screenW / 3;

        ViewGroup.LayoutParams params = cursor.getLayoutParams();
        // The cursor is sized to a fixed 25 dp by 2 dp bar, independent of the tab width.
        params.width = DensityUtil.dp2px(this, 25f);// 图片宽度
        params.height = DensityUtil.dp2px(this, 2f);// 图片高度
        cursor.setLayoutParams(params);

    }

    @Override
    public void onClick(View v) {

    }

    public class TitleTabViewClick implements View.OnClickListener {
        public int position = 0;

        public TitleTabViewClick(int pos) {
            this.position = pos;
        }

        @Override
        public void onClick(View v) {
            viewPager.setCurrentItem(position);
            changeTabTextColor(position);
        }
    }

    public final void changeTabTextColor(int position) {
        // Only the tab matching position gets the stress color, and the other two get the plain
        // text color.
        int color1 = position == 0 ? R.color.default_stress_color : R.color.default_text_three_color;
        int color2 = position == 1 ? R.color.default_stress_color : R.color.default_text_three_color;
        int color3 = position == 2 ? R.color.default_stress_color : R.color.default_text_three_color;
        tab1.setTextColor(getResources().getColor(color1));
        tab2.setTextColor(getResources().getColor(color2));
        tab3.setTextColor(getResources().getColor(color3));
    }

    public class TitlePagerChangeListener implements ViewPager.OnPageChangeListener {
        /**
         * With startOffset at 0 this equals tabWidth. At 360 px, going from page 0 to page 2
         * slides the cursor from x 0 to x 720.
         */
        public int one = startOffset * 2 + tabWidth;// 页卡1 -> 页卡2 偏移量

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int position) {
            // The start point uses the old currentPage, so it must be read before currentPage is
            // updated on the next line.
            Animation animation = new TranslateAnimation(one * currentPage, one
                    * position, 0, 0);
            currentPage = position;
            // Without fill-after, the cursor would jump back to its starting position when the 200
            // ms animation ends.
            animation.setFillAfter(true);// True:图片停在动画结束位置
            animation.setDuration(200);
            cursor.startAnimation(animation);
            changeTabTextColor(position);
            ((LoanWalletFragment) fragments.get(currentPage)).setUserVisibleHint(true);
        }
    }
}
