/*
 * Splits a list of menu items into pages of a grid shown in a height-wrapping ViewPager, with dot
 * indicators under the pager when there are two or more pages. setImageResources is the entry
 * point: it refills pageViews through populatePages, creates the dots, sets a new
 * BannerPagerAdapter and then resets the pager height. PageChangeListener shares the dots array to
 * keep the selected dot in step with the page. The context must be an Activity, since each page is
 * inflated through a cast to it.
 */
package com.shop.app.zenmelix.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.shop.app.R;
import com.shop.app.offlineshop.business.BusinessMenuAdapter;

import common.app.ui.view.NoScrollGridView;
import common.app.ui.view.WrapContentHeightViewPager;

import lib.app.ui.base.adapter.BaseListAdapter;
import pager.BannerPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页 导航分页控件
 */
public class OffLineMenuPageView extends LinearLayout {
    /**
     * Only the two-argument constructor assigns it, and populatePages casts it to Activity, so it
     * must be one.
     */
    public Context context;
    /**
     * Rows times columns sets the page size, 2 * 4 = 8 by default.
     */
    public int rowCount = 2;
    public int columnCount = 4;
    public WrapContentHeightViewPager pager = null;// 页卡内容
    public List<View> pageViews = new ArrayList<>(); // 每个页卡数据
    public ImageView[] dots = null; // 圆点数组
    public LinearLayout indicatorGroup; // 线性导航点组

    /**
     * 分页
     */
    public final void populatePages(List datas) {
        GridView gv;
        View v;
        List menus;

        int numPerPage = rowCount * columnCount;
        // The fallback of 8 applies when the product is zero or negative, so the division and
        // modulo below stay valid.
        numPerPage = numPerPage > 0 ? numPerPage : 8;
        // 页数
        int pages = datas.size() / numPerPage;
        // Rounds up: 9 items at 8 per page give 1 full page plus 1 for the leftover item, so 2
        // pages. An empty list yields no pages.
        pages = datas.size() % numPerPage > 0 ? pages + 1 : pages;
        for (int i = 0; i < pages; i++) {
            int offset = i * numPerPage;
            v = ((Activity) context).getLayoutInflater().inflate(
                    R.layout.offline_mall_menu, null);
            gv = (NoScrollGridView) v.findViewById(R.id.menu_list);
            gv.setNumColumns(columnCount);
            if (rowCount > 0 && columnCount > 0) {
                gv.setNumColumns(columnCount);
            }
            menus = new ArrayList();
            // Copies items from offset to offset + numPerPage - 1, or to the end of the list; with
            // 9 items, page 1 holds only index 8.
            for (int j = offset; j < datas.size(); j++) {
                if (j < offset + numPerPage) {
                    menus.add(datas.get(j));
                }
            }
            // Every page has its own adapter holding its slice of the menu.
            BaseListAdapter adapter = new BusinessMenuAdapter(context);
            adapter.setData(menus);
            gv.setAdapter(adapter);

            // populatePages only appends, so it depends on the caller clearing pageViews
            // beforehand.
            pageViews.add(v);
        }
    }

    /**
     * Inflates nothing and leaves context, pager and indicatorGroup null, so setImageResources
     * works only after the two-argument constructor.
     */
    public OffLineMenuPageView(Context context) {
        super(context);
    }

    public OffLineMenuPageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_offline_menu_viewpager, this);
        pager = findViewById(R.id.pager_banner);
        pager.addOnPageChangeListener(new PageChangeListener());
        indicatorGroup = findViewById(R.id.viewGroup);
        pager.setAdapter(new BannerPagerAdapter(pageViews));
    }

    /**
     * Replaces the current pages and indicator with ones built from menuList.
     */
    public void setImageResources(List menuList) {
        pageViews.clear();
        populatePages(menuList);
        pager.getAdapter().notifyDataSetChanged();
        // One slot per page, even when the indicator is hidden.
        dots = new ImageView[pageViews.size()];
        // A single page or none hides the indicator, and the dots slots remain empty.
        if (pageViews.size() < 2) {
            indicatorGroup.setVisibility(GONE);
        } else {
            indicatorGroup.removeAllViews();
            indicatorGroup.setVisibility(VISIBLE);
            // 创建指示器
            for (int i = 0; i < pageViews.size(); i++) {
                ImageView imageview = new ImageView(context);
                LinearLayout.LayoutParams selfparams = new LinearLayout.LayoutParams(
                        LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                imageview.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                // The 12-unit margins are raw pixels, not density-independent units.
                selfparams.setMargins(12, 0, 12, 0);
                imageview.setLayoutParams(selfparams);
                if (i == 0) {
                    imageview.setImageResource(R.mipmap.banner_check);
                } else {
                    imageview.setImageResource(R.mipmap.banner_notcheck);
                }
                dots[i] = imageview;
                indicatorGroup.addView(dots[i]);
            }
        }
        // A new adapter over the rebuilt pages makes the pager begin at page 0, matching the first
        // checked dot.
        pager.setAdapter(new BannerPagerAdapter(pageViews));
        // Runs after the current layout pass, so resetHeight(0) applies to the pager once its new
        // pages are attached.
        pager.post(new Runnable() {

            @Override
            public void run() {
                pager.resetHeight(0);
            }
        });
    }

    /**
     * 页面改变
     */
    public final class PageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageSelected(int index) {
            // 设置底部小点选中状态
            dots[index].setImageResource(R.mipmap.banner_check);
            // 设置未选中
            for (int i = 0; i < dots.length; i++) {
                if (index != i)
                    dots[i].setImageResource(R.mipmap.banner_notcheck);
            }
        }

        @Override
        public void onPageScrolled(int index, float eff, int eff2) {
        }

        @Override
        public void onPageScrollStateChanged(int index) {
        }
    }

}
