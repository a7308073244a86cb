/*
 * Shows a list of menu items as pages of a grid inside a height-wrapping ViewPager, with a row of
 * dot indicators when there is more than one page. setImageResources drives the flow: it rebuilds
 * pageViews through populatePages, builds the dots array, then installs a new BannerPagerAdapter
 * over pageViews. PageChangeListener uses that shared dots array to mark the selected page. The
 * context must be an Activity, because populatePages casts it to inflate each page.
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
import com.shop.app.offlineshop.business.BusinessMenu2Adapter;

import common.app.ui.view.NoScrollGridView;
import common.app.ui.view.WrapContentHeightViewPager;

import lib.app.ui.base.adapter.BaseListAdapter;
import pager.BannerPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页 导航分页控件
 */
public class OffLine2MenuPageView extends LinearLayout {
    /**
     * Set only by the two-argument constructor. populatePages casts it to Activity, so any other
     * Context type fails with ClassCastException.
     */
    public Context context;
    /**
     * rowCount * columnCount gives the number of items per page, 8 with these defaults.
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
        // If the product is zero or negative, the page size falls back to 8, so the divisions
        // below never divide by zero.
        numPerPage = numPerPage > 0 ? numPerPage : 8;
        // 页数
        int pages = datas.size() / numPerPage;
        // Ceiling division: 10 items at 8 per page give 10 / 8 = 1 plus one for the remainder of
        // 2, so 2 pages. 16 items give exactly 2, and an empty list gives 0 pages and no views.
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
            // Takes the slice from offset up to offset + numPerPage, stopping at the end of the
            // list; page 1 of 10 items gets indexes 8 and 9.
            for (int j = offset; j < datas.size(); j++) {
                if (j < offset + numPerPage) {
                    menus.add(datas.get(j));
                }
            }
            // Each page gets its own adapter holding only its slice.
            BaseListAdapter adapter = new BusinessMenu2Adapter(context);
            adapter.setData(menus);
            gv.setAdapter(adapter);

            // Pages are appended, so callers must clear pageViews first, as setImageResources
            // does.
            pageViews.add(v);
        }
    }

    /**
     * Only calls super. context, pager and indicatorGroup stay null, and setImageResources needs
     * them set by the two-argument constructor.
     */
    public OffLine2MenuPageView(Context context) {
        super(context);
    }

    public OffLine2MenuPageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_offline_menu_viewpager, this);
        pager = findViewById(R.id.pager_banner);
        pager.addOnPageChangeListener(new PageChangeListener());
        indicatorGroup = findViewById(R.id.viewGroup);
        pager.setAdapter(new BannerPagerAdapter(pageViews));
    }

    /**
     * Rebuilds everything from menuList, so calling it again replaces the pages and dots rather
     * than adding to them.
     */
    public void setImageResources(List menuList) {
        pageViews.clear();
        populatePages(menuList);
        pager.getAdapter().notifyDataSetChanged();
        // Sized to the page count even when the indicator is hidden, so its length always matches
        // the number of pages.
        dots = new ImageView[pageViews.size()];
        // With zero or one page, no indicator is shown and the dots slots stay empty.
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
                // setMargins takes pixels, so the 12 on each side does not scale with screen
                // density.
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
        // A fresh adapter over the rebuilt list makes the pager start again at its first page,
        // which matches the first dot being checked.
        pager.setAdapter(new BannerPagerAdapter(pageViews));
        // Posted so the check runs after the pager has laid out its children. resetHeight(0) is
        // called only when the pager has exactly one more child than there are pages, for example
        // 3 children for 2 pages.
        pager.post(new Runnable() {

            @Override
            public void run() {
                if (pageViews.size() == pager.getChildCount() - 1)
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
