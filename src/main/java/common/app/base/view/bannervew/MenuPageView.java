/*
 * Splits a flat list of menu items into pages of rowCount by columnCount grid cells and shows them
 * in a swipeable pager with bar indicators. Each page is inflated from a layout holding a
 * RecyclerView with a GridLayoutManager and a MallmenuRecAdapter for that page's slice of items.
 * buildPages also measures the first page and sizes the pager to it, with a fixed-height fallback.
 * setImageResources is the public entry point: it clears old pages, rebuilds them, draws one
 * indicator per page, and installs a fresh BannerPagerAdapter. setGrid must be called before it to
 * take effect.
 */
package common.app.base.view.bannervew;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import common.app.R;
import common.app.base.fragment.mall.MallmenuRecAdapter;
import common.app.ui.view.WrapContentHeightViewPager;

import pager.BannerPagerAdapter;
import app.core.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 菜单翻页控件
 * 
 */
public class MenuPageView extends LinearLayout {
	
	/**
	 * 上下文
	 */
	public Context context;
	
	/**
	 * 菜单翻页视图
	 */
	public WrapContentHeightViewPager viewPager = null;
	
	/**
	 * 装指示器的LinearLayout
	 */
	public LinearLayout indicatorGroup;

	
	/**
	 * 指示器
	 */
	public ImageView[] indicators = null;

	/**
	 * 横排个数
	 */
	public int columnCount = 4;

	/**
	 * 竖排个数
	 */
	public int rowCount = 2;

	/**
	 * MenuPageView的构造方法
	 * 
	 * @param context 上下文
	 */
	public MenuPageView(Context context) {
		// This constructor inflates nothing and leaves viewPager null. Only the AttributeSet
		// constructor makes a usable view.
		super(context);
	}
	
	/**
	 * MenuPageView的构造方法
	 * 
	 * @param context 上下文
	 * @param attrs 属性集合
	 */
	public MenuPageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		LayoutInflater.from(context).inflate(R.layout.view_menu_viewpager, this);
		viewPager = findViewById(R.id.pager_banner);
		// add ViewPager Listener
		viewPager.addOnPageChangeListener(new MenuPageChangeListener());
		indicatorGroup = findViewById(R.id.viewGroup);

		// Installs an adapter at once so the pager has one before any data arrives.
		// setImageResources replaces it later.
		viewPager.setAdapter(new BannerPagerAdapter(pages));
	}

	public List<View> pages = new ArrayList<>();

	/**
	 * Appends to pages without clearing it. setImageResources clears the list first, and other
	 * callers must do the same.
	 */
	public final void buildPages(List data)
	{
		int pageSize = rowCount * columnCount;

		if(pageSize <= 0)
			pageSize = 8;

		// Rounds up. With 10 items on a 4 by 2 grid, pageSize is 8, 10 / 8 is 1, and the remainder
		// 2 makes 2 pages.
		int page = data.size() / pageSize;

		if(data.size() % pageSize > 0)
			page ++;

		for (int i = 0; i < page; i++)
		{
			// The context is cast to Activity, so this view must be inflated with an Activity
			// context.
			View pageView = ((Activity)context).getLayoutInflater().inflate(R.layout.mall_menu, null);
			RecyclerView recyclerView = pageView.findViewById(R.id.menu_list);
			GridLayoutManager gridLayoutManager = new GridLayoutManager(context, columnCount);
			recyclerView.setNestedScrollingEnabled(false);
			recyclerView.setLayoutManager(gridLayoutManager);

			List pageData = new ArrayList<>();

			int startIndex = i * pageSize,
				endIndex = startIndex + pageSize;

			// Copies the indices from startIndex up to the smaller of endIndex and data.size(). On
			// the second page of the example, only items 8 and 9 are copied.
			for (int j = startIndex; j < data.size(); j++)
				if(j < endIndex)
					pageData.add(data.get(j));

			MallmenuRecAdapter adapter = new MallmenuRecAdapter(context);
			adapter.setNavBeans(pageData);
			recyclerView.setAdapter(adapter);
			pages.add(pageView);
		}

		int height = 0;
		if(pages.size() > 0)
		{
			View view = pages.get(0);
			//查找View的尺寸
			int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
			int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
			view.measure(widthSpec, heightSpec);
			int measuredHeight = view.getMeasuredHeight();
			if(measuredHeight > 0)
				height = measuredHeight;
		}
		// If measuring gives 0, the fallback is 84 dp for one row, or two rows' worth when there
		// are more items than one row holds.
		if(height == 0)
			if(data.size() > columnCount)
				height = DensityUtil.dip2px(getContext(),84f) * 2;
			else
				height = DensityUtil.dip2px(getContext(),84f);
		viewPager.getAdapter().notifyDataSetChanged();
		viewPager.setHeight(height);
		viewPager.setOffscreenPageLimit(pages.size());
	}

	/**
	 * 设置行列
	 *
	 * @param rowCount,colCount
	 *            行列数
	 */
	public void setGrid(int rowCount, int colCount) {

		// Only upper bounds are applied: rows are capped at 100 and columns at 6. A product of 0
		// or less makes buildPages fall back to 8 items per page.
		if(rowCount>100)
			rowCount = 100;
		if(colCount>6)
			colCount = 6;
		this.columnCount = colCount;
		this.rowCount = rowCount;
	}
	
	/**
	 * 填充MenuPageView
	 *
	 * @param images 菜单数据
	 * 
	 */
	public void setImageResources(List images) {
		pages.clear();
		// Drops the child views of the old pages before new ones are built, so previous page views
		// are not left in the pager.
		viewPager.removeAllViews();
		buildPages(images);

		viewPager.getAdapter().notifyDataSetChanged();
		indicators = new ImageView[pages.size()];

		// 判断是否显示指示器
		if(pages.size() < 2)
			indicatorGroup.setVisibility(View.GONE);
		else {
			indicatorGroup.removeAllViews();
			indicatorGroup.setVisibility(View.VISIBLE);
			// 实例化指示器
			for (int i = 0; i < pages.size(); i ++) {
				ImageView indicator = new ImageView(context);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtil.dp2px(context,15), DensityUtil.dp2px(context,3));
				indicator.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
				indicator.setLayoutParams(params);
				if (i == 0) {
					indicator.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.default_theme_color));
				} else {
					// Unselected bars use a fixed light grey in ARGB. The selected bar uses the
					// theme color.
					indicator.setBackgroundColor(0xffe6e6e6);
				}
				indicators[i] = indicator;
				indicatorGroup.addView(indicators[i]);
			}
		}
		// A new adapter over the rebuilt pages resets the pager to the first page, which matches
		// the first bar being highlighted.
		viewPager.setAdapter(new BannerPagerAdapter(pages));
	}



	public final class MenuPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int state) {

		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		@Override
		public void onPageSelected(int position) {
			// Marks the selected page's bar in the theme color and resets every other bar to grey.
			indicators[position].setBackgroundColor(ContextCompat.getColor(getContext(), R.color.default_theme_color));
			for (int i = 0; i < indicators.length; i++) {
				if(position != i)
					indicators[i].setBackgroundColor(0xffe6e6e6);
			}
		}

	}

}
