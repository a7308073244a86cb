/*
 * Shows withdrawal records in four tabs, each a WithdrawalsListFragment built for index 0 to 3
 * with the same "wallet_type" extra and paged by a LazyViewPager. Tapping a header label switches
 * page. CursorPageListener slides the cursor under the new label and recolors the labels on each
 * page change. onCreate sets the layout before initView2 binds views, so the binding can find
 * them. The "pd" extra chooses the starting page, and a "type" of 1 relabels the title.
 */
package com.app.my;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cytetro.app.R;

import common.app.base.base.BaseActivity;
import common.app.my.view.LazyViewPager;
import common.app.ui.view.TitleBarView;

import app.merchants.adapter.TabPagerAdapter;
import app.core.util.DensityUtil;

import java.util.ArrayList;

public class WithdrawalsList extends BaseActivity implements View.OnClickListener{

    @BindView(R.id.scroll_view)
    public RelativeLayout scrollView;
    //标题栏布局
    @BindView(com.iBookStar.R.id.title_bar)
    public TitleBarView titleBarView;
    @BindView(R.id.tv_guid1)
    public TextView tvGuid1;
    @BindView(R.id.tv_guid2)
    public TextView tvGuid2;
    @BindView(R.id.tv_guid3)
    public TextView tvGuid3;
    @BindView(R.id.tv_guid4)
    public TextView tvGuid4;
    @BindView(R.id.llt_title)
    public LinearLayout lltTitle;
    @BindView(R.id.cursor)
    public View cursor;
    @BindView(R.id.fragment_view_pager)
    public LazyViewPager fragmentViewPager;
    /**
     * List order is the page order and matches the header labels left to right.
     */
    public ArrayList<Fragment> fragments;
    //当前页面下标
    public int selectedIndex;
    //游标偏移量
    public int cursorWidth;

    /**
     * Colors the label at index with the stress color and the other three with the plain text
     * color. An index outside 0..3 leaves all four plain.
     */
    public final void highlightTab(int index) {
        int[] colors = new int[4];

        for (int i = 0; i < 4; i++) {
            if (i == index) {
                colors[i] = getResources().getColor(R.color.default_stress_color);
            } else {
                colors[i] = getResources().getColor(R.color.default_text_three_color);
            }
        }

        tvGuid1.setTextColor(colors[0]);
        tvGuid2.setTextColor(colors[1]);
        tvGuid3.setTextColor(colors[2]);
        tvGuid4.setTextColor(colors[3]);
    }

    public class CursorPageListener implements ViewPager.OnPageChangeListener{

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Slides from the old slot offset to the new one. Example: with 252px slots, moving
            // from page 1 to page 3 animates from 252 to 756. Fill-after keeps the cursor at its
            // end position.
            Animation animation = new TranslateAnimation(selectedIndex * cursorWidth,cursorWidth * position,0,0);
            // Updated only after the animation is built, because the start offset needs the old
            // index.
            selectedIndex = position;
            animation.setFillAfter(true);
            animation.setInterpolator(new DecelerateInterpolator());
            animation.setDuration(300);
            cursor.startAnimation(animation);

            // Moves focus to the header label at the same index as the new page.
            lltTitle.getChildAt(position).requestFocus();
            highlightTab(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }
    public int type;
    public String walletType;
    public void initView2() {
        ButterKnife.bind(this);
        titleBarView = findViewById(com.iBookStar.R.id.title_bar);
        type = getIntent().getIntExtra("type",0);
        if(type == 1){
            titleBarView.setText(getString(R.string.duihuanjilu));
        }
        walletType = getIntent().getStringExtra("wallet_type");
        tvGuid1.setOnClickListener(this);
        tvGuid2.setOnClickListener(this);
        tvGuid3.setOnClickListener(this);
        tvGuid4.setOnClickListener(this);

        //管理fragment页面
        fragments = new ArrayList<>();
        fragments.add(WithdrawalsListFragment.newInstance(0,walletType));
        fragments.add(WithdrawalsListFragment.newInstance(1,walletType));
        fragments.add(WithdrawalsListFragment.newInstance(2,walletType));
        fragments.add(WithdrawalsListFragment.newInstance(3,walletType));

        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager(), fragments);
        fragmentViewPager.setAdapter(adapter);
        fragmentViewPager.addOnPageChangeListener(new CursorPageListener());

        WindowManager wm = this.getWindowManager();
        DisplayMetrics displays = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displays);
        int screenWidth = DensityUtil.getScreenWidth(wm);
        int pageWidth = DensityUtil.dp2px(this,24);
        // One tab slot is a quarter of the screen width minus 24dp. Example: a 1080px screen at
        // density 3 loses 72px, giving (1080 − 72) / 4 = 252px.
        cursorWidth = (screenWidth - pageWidth) / 4;

        fragmentViewPager.setCurrentItem(getIntent().getIntExtra("pd",0));
        // A limit of 4 keeps all four pages alive once created.
        fragmentViewPager.setOffscreenPageLimit(4);
        titleBarView.setOnTitleBarClickListener(new TitleBarView.TitleBarListener() {
            @Override
            public void onBackClick() {
                WithdrawalsList.this.finish();
            }

            @Override
            public void onRightClick() {

            }
        });
    }

    /**
     * Maps each header label to its page index, 0 to 3.
     */
    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.tv_guid1){
            fragmentViewPager.setCurrentItem(0);
        }else if(view.getId() == R.id.tv_guid2){
            fragmentViewPager.setCurrentItem(1);
        }else if(view.getId() == R.id.tv_guid3){
            fragmentViewPager.setCurrentItem(2);
        }else if(view.getId() == R.id.tv_guid4){
            fragmentViewPager.setCurrentItem(3);
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set first so that ButterKnife and findViewById in initView2 find the
        // views.
        setContentLayout(R.layout.activity_withdrawalslist);
        initView2();
    }
}
