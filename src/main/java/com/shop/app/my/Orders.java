/*
 * Shows a user's orders as swipeable pages under a horizontal strip of tab labels, with one list
 * fragment for each order type in a fixed type list. initView finds the views and reads the
 * optional "orderType" extra. initData then wires the listeners, builds or reuses the fragments,
 * sets up the pager, works out how many tabs overflow the screen and selects the starting page, so
 * it relies on initView having run first. Each page change slides the cursor under the new tab,
 * scrolls the strip so that tab stays in view, recolors the labels and asks that page's fragment
 * to load. selectPage lets other code reload a list by its type id and optionally switch to it.
 */
package com.shop.app.my;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Transformation;
import android.view.animation.TranslateAnimation;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.shop.app.R;

import common.app.mall.BaseActivity;
import common.app.ui.view.TitleBarView;

import app.order.api.OrderService;
import app.adapter.TabPagerAdapter;
import app.order.list2.OrderListFragment;

import app.core.util.Logger;
import app.core.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单列表页
 */
public class Orders extends BaseActivity implements View.OnClickListener {

    // 获取订单服务实例
    {
        // Runs during construction, before onCreate; the returned instance is not kept here.
        OrderService.getInstance();
    }

    // 头
    private TitleBarView titleBar;
    // 切换按钮
    private TextView guidTab1;
    private TextView guidTab2;
    private TextView guidTab3;
    private TextView guidTab4;
    private TextView guidTab5;
    private TextView guidTab6;
    private TextView guidTab7;
    // 滑动按钮.
    private View cursor;
    private HorizontalScrollView tabScrollView;
    private LinearLayout titleLayout;

    private ViewPager viewPager;

    // 滑动条最大长度
    private int scrollRange;
    // 可显示的导航数
    private int visibleTabCount;
    // 溢出的导航数
    private int overflowTabCount;

    Intent intent;

    // 一个Tab页面的宽度
    private int tabWidth = 0;
    // 当前选中的页面位置
    private int currentIndex = 0;

    // 存放Fragment
    private ArrayList<OrderListFragment> fragments;
    /**
     * Entry i is the type id of page i, filled in step with fragments, so indexOf turns a type id
     * back into a page position.
     */
    List<Integer> tabTypeIds = new ArrayList<>();

    /**
     * Never null after initView, and passed unchanged to every newly created list fragment.
     */
    private String orderType = "";

    @Override
    public boolean isLoginRequired() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLayout(R.layout.activity_orders);
    }

    @Override
    public void initView() {
        super.initView();
        titleBar = (TitleBarView) findViewById(R.id.title_bar);
        cursor = findViewById(R.id.cursor);
        guidTab1 = (TextView) findViewById(R.id.tv_guid1);
        guidTab2 = (TextView) findViewById(R.id.tv_guid2);
        guidTab3 = (TextView) findViewById(R.id.tv_guid3);
        guidTab4 = (TextView) findViewById(R.id.tv_guid4);
        guidTab5 = (TextView) findViewById(R.id.tv_guid5);
        guidTab6 = (TextView) findViewById(R.id.tv_guid6);
        guidTab7 = (TextView) findViewById(R.id.tv_guid7);
        viewPager = (ViewPager) findViewById(R.id.fragment_view_pager);
        tabScrollView = (HorizontalScrollView) findViewById(R.id.scroll_view);
        titleLayout = (LinearLayout) findViewById(R.id.llt_title);

        // The extra may be absent, in which case getStringExtra returns null.
        orderType = getIntent().getStringExtra("orderType");

        if (orderType == null) {
            orderType = "";
        }
    }

    @Override
    public void initData() {
        super.initData();

        intent = getIntent();

        titleBar.setOnTitleBarClickListener(new TitleBarView.TitleBarListener() {
            @Override
            public void onLeftClick() {
                finish();
            }

            @Override
            public void onRightClick() {

            }
        });

        guidTab1.setOnClickListener(this);
        guidTab2.setOnClickListener(this);
        guidTab3.setOnClickListener(this);
        guidTab4.setOnClickListener(this);
        guidTab5.setOnClickListener(this);
        guidTab6.setOnClickListener(this);
        guidTab7.setOnClickListener(this);

        fragments = new ArrayList<>();

        // tabType 列表
        int[] tabTypes = new int[]{-1, 1, 2, 3, 4, 6};

        // Page order follows tabTypes, so page 0 shows type -1 and page 5 shows type 6.
        for (int i = 0; i < tabTypes.length; i++) {
            int tabType = tabTypes[i];

            tabTypeIds.add(tabType);

            // 实例化列表类，传入显示类型的参数
            // A recreated screen takes the page the fragment manager restored under the pager's tag.
            OrderListFragment fragment = (OrderListFragment) getSupportFragmentManager().findFragmentByTag("android:switcher:" + viewPager.getId() + ":" + i);
            // Only pages the fragment manager did not restore are created, each with its own type
            // id and the shared orderType.
            if (fragment == null) fragment = OrderListFragment.newInstance(tabType, orderType);

            // 将类加入数组
            fragments.add(fragment);
        }

       TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new OrderPageChangeListener());
        // A limit equal to the page count keeps every page alive once created, so switching tabs
        // does not rebuild the lists.
        viewPager.setOffscreenPageLimit(fragments.size()); //预加载

        // 获取手机的宽度
        WindowManager wm = this.getWindowManager();
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        int screenW = dm.widthPixels;
        // 根据手机屏幕的分辨率和适配代码，选用合适的比例
        tabWidth = DensityUtil.dp2px(this, 60.0F);
        // 计算最大位移
        scrollRange = (tabWidth * fragments.size()) - screenW;
        // Worked example: 60dp at density 3 gives 180px. Six tabs then need 1080px, so on a
        // 1080px screen scrollRange is 0 and every tab shows; on a 960px screen it is 120, the
        // loop stops at i=5, and that gives visibleTabCount 5 and overflowTabCount 1.
        if (scrollRange >= 0) {
            // 计算可显示的导航数
            for (int i = 0; i < fragments.size(); i++) {
                // Stops at the first tab count that is wider than the screen; if no count is
                // wider, the loop never breaks and visibleTabCount keeps its default 0.
                if (screenW < (tabWidth * (i + 1))) {
                    visibleTabCount = i;
                    break;
                }
            }
            overflowTabCount = fragments.size() - visibleTabCount;
        } else {
            // When the tabs are narrower than the screen there is nothing to scroll, and a zero
            // overflow count makes onPageSelected skip all strip scrolling.
            scrollRange = 0;
            overflowTabCount = 0;
        }

        // The "pd" extra picks the starting page and defaults to the first page. The first page is
        // current already, so no page-selected callback marks its tab; it is marked here.
        viewPager.setCurrentItem(intent.getIntExtra("pd",0));
        highlightSelectedTab(viewPager.getCurrentItem());
    }

    @Override
    public void onClick(View v) {
        // Each label only changes the pager's page; the cursor, colors and loading all follow from
        // onPageSelected.
        int id = v.getId();
        if (id == R.id.tv_guid1) {
            viewPager.setCurrentItem(0);
        } else if (id == R.id.tv_guid2) {
            viewPager.setCurrentItem(1);
        } else if (id == R.id.tv_guid3) {
            viewPager.setCurrentItem(2);
        } else if (id == R.id.tv_guid4) {
            viewPager.setCurrentItem(3);
        } else if (id == R.id.tv_guid5) {
            viewPager.setCurrentItem(4);
        } else if (id == R.id.tv_guid6) {
            viewPager.setCurrentItem(5);
        } else if (id == R.id.tv_guid7) {
            viewPager.setCurrentItem(6);
        }
    }

    /**
     * Only onPageSelected acts; the scroll progress and scroll state callbacks are ignored.
     */
    public class OrderPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int nPageIndex) {

            // 根据参数设定动画参数
            TranslateAnimation animation = new TranslateAnimation(currentIndex * tabWidth, tabWidth * nPageIndex, 0, 0);
            // 设置图片切换成功后停留
            currentIndex = nPageIndex;
            // The cursor must stay at its end position because the next animation starts from
            // currentIndex * tabWidth, which is where this one leaves it.
            animation.setFillAfter(true);
            animation.setInterpolator(new DecelerateInterpolator());
            animation.setDuration(300L);

            // 开始动画
            cursor.startAnimation(animation);

            // 重新设置焦点
            titleLayout.getChildAt(nPageIndex).requestFocus();

            // 判断溢出的导航数
            if (overflowTabCount > 0) {

                // Left edge: for one of the first overflowTabCount pages, if the strip is scrolled
                // past the tab's left side, it scrolls back to that side. With 180px tabs,
                // selecting page 0 at scrollX 120 scrolls to 0.
                if (nPageIndex < overflowTabCount) {
                    // 向右滑动,紧贴第一个view
                    if (tabScrollView.getScrollX() > tabWidth * nPageIndex) {
                        smoothScrollTo(tabWidth * nPageIndex);
                    }
                }

                // 防止超出领域（右）
                int diff = nPageIndex - visibleTabCount;
                if (diff >= 0) {
                    // Right edge: diff counts pages past the last fully shown one. With
                    // scrollRange 120, visibleTabCount 5 and overflowTabCount 1, page 5 gives diff
                    // 0 and mScrollX 120, the end of the strip.
                    int mScrollX = scrollRange - (tabWidth * (overflowTabCount - (diff + 1)));
                    if (tabScrollView.getScrollX() < mScrollX)
                        smoothScrollTo(mScrollX);
                }
            }

            highlightSelectedTab(nPageIndex);

            // Whether the list actually fetches is left to loadIfNeeded in the fragment.
            OrderListFragment fragment = fragments.get(nPageIndex);
            if (fragment != null) {
                Logger.log("log","fragment != null");
                fragment.loadIfNeeded();
            }

        }

    }

    /**
     * 根据页面位置来高亮选中的Tab
     *
     * @param nPageIndex 选中的页面位置
     */
    private void highlightSelectedTab(int nPageIndex) {
        // Holds one color per page, so an index outside 0..size-1 leaves every label in the plain
        // color; only the first six labels are recolored.
        final int[] nColorIds = new int[fragments.size()];
        for (int i = 0; i < nColorIds.length; i++) {
            if (i == nPageIndex) {
                nColorIds[i] = getResources().getColor(R.color.default_stress_color);
            } else {
                nColorIds[i] = getResources().getColor(R.color.default_text_three_color);
            }
        }

        guidTab1.setTextColor(nColorIds[0]);
        guidTab2.setTextColor(nColorIds[1]);
        guidTab3.setTextColor(nColorIds[2]);
        guidTab4.setTextColor(nColorIds[3]);
        guidTab5.setTextColor(nColorIds[4]);
        guidTab6.setTextColor(nColorIds[5]);
    }

    /**
     * @param tabType
     * 选中切换刷新
     */
    public void selectPage(int tabType, boolean isRefload) {
        // A type id that is not in tabTypeIds gives index -1, and get then throws
        // IndexOutOfBoundsException. The list is reloaded every time, but the pager moves to it
        // only when isRefload is true.
        OrderListFragment fragment = fragments.get(tabTypeIds.indexOf(tabType));
        fragment.reload();

        if (isRefload == true){
            viewPager.setCurrentItem(tabTypeIds.indexOf(tabType));
        }
    }

    /**
     * Scrolls the tab strip to desScrollX over 300ms, the same duration as the cursor animation.
     */
    private void smoothScrollTo(final int desScrollX) {
        final int currentScrollX = tabScrollView.getScrollX();
        Animation animation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // Interpolates linearly between the captured start and the target: going from 0 to
                // 120, interpolatedTime 0.5 gives 60.
                int scrollX = currentScrollX + (int) ((desScrollX - currentScrollX) * interpolatedTime);
                // The animation serves only as a frame-by-frame timer here; it moves the strip by
                // calling scrollTo rather than transforming the view.
                tabScrollView.scrollTo(scrollX, 0);
            }
        };

        animation.setDuration(300L);
        tabScrollView.startAnimation(animation);
    }

}
