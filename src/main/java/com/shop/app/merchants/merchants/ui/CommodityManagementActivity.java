/*
 * Hosts a three-page goods manager: a pager holding an on-shelf list, a middle management list and
 * an off-shelf list, with a tab strip, a sliding cursor and one shared bottom bar. The title bar's
 * right button switches between the edit bar and a batch bar, and pushes select or edit mode into
 * the visible page. Changing page resets everything to the edit bar. The batch buttons and the
 * select-all box act on whichever page is current, through a confirm dialog in confirmAction for
 * delete, shelf changes and category moves. A category picked in the Classification page comes
 * back through onActivityResult as a category move.
 */
package com.shop.app.merchants.merchants.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.shop.app.merchants.R;
import com.shop.app.merchants.merchants.ui.releases.Releases;

import common.app.mall.BaseActivity;
import common.app.my.view.LazyViewPager;
import common.app.ui.view.TitleBarView;

import app.merchants.adapter.TabPagerAdapter;
import app.merchants.goods.CommodityManagementFragment;
import app.merchants.goods.OffShelfGoodsFragment;
import app.merchants.goods.OnShelfGoodsFragment;

import app.recharge.net.ApiClient;
import app.recharge.net.MessageListener;

import app.core.popup.AlertDialogHelper;
import app.core.util.DensityUtil;
import app.ui.area.IntBox;

import java.util.ArrayList;

/**
 * 商品管理
 * 
 */
public class CommodityManagementActivity extends BaseActivity implements
		View.OnClickListener, MessageListener {

	public TitleBarView titleBar;
	public TextView guide1Text, guide2Text, guide3Text;
	public LazyViewPager viewPager;
	public View cursor;

	/**
	 * Page index the cursor was last moved to; onPageSelected animates from here and then updates
	 * it.
	 */
	public int currentPosition; // 当前页面
	/**
	 * Tab spacing in pixels, set by initCursor; PageChangeListener reads it when it is created, so
	 * initCursor must run first.
	 */
	public int tabWidth;

	/** 选择框 **/
	public CheckBox selectAllBox;

	public LinearLayout topProductLayout;

	public LinearLayout editLayout;// 编辑
	public LinearLayout batchLayout;// 批量操作

	public Button actionButton;

	public int initialPosition = 0;

	public ArrayList<Fragment> fragments;

	public OnShelfGoodsFragment firstFragment; // 上架商品页面
	public OffShelfGoodsFragment thirdFragment; // 下架商品页面
	public CommodityManagementFragment secondFragment;

	/**
	 * True while the edit bar is shown and no page is in batch select mode; false while the batch
	 * bar is shown.
	 */
	public boolean editing = true;// 编辑

	public ApiClient presenter;

	public Intent pendingIntent;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initLayout(R.layout.activity_commoditymanagement);

	}

	@Override
	public void initData() {
		super.initData();

		initCursor();

		titleBar.setRightTextColor(getResources().getColor(
				R.color.default_stress_color));

		titleBar.setOnTitleBarClickListener(new TitleBarView.TitleBarListener() {

			@Override
			public void onTitleBack() {
				finish();
			}

			@Override
			public void onRightClick() {
				actionButton.setVisibility(View.VISIBLE);
				// Modes are applied before editing flips, so the outer pages get true on entry and
				// false on exit, while the middle page's adapter gets the inverse and the shelf
				// button is hidden there.
				if (viewPager.getCurrentItem() == 0) {
					actionButton.setText(getString(R.string.app_string_1154));
					firstFragment.setSelectMode(editing);
				} else if (1 == viewPager.getCurrentItem()) {
					actionButton.setText(getString(R.string.app_string_1154));
					actionButton.setVisibility(View.GONE);
					secondFragment.adapter.setEditMode(!editing);

				} else {
					actionButton.setText(getString(R.string.app_string_305));
					thirdFragment.setSelectMode(editing);
				}
				// Toggles the shared bar: leaving edit state shows the batch bar, and a second tap
				// restores the edit bar.
				if (editing) {
					editing = false;
					editLayout.setVisibility(View.GONE);
					batchLayout.setVisibility(View.VISIBLE);
				} else {
					editing = true;
					batchLayout.setVisibility(View.GONE);
					editLayout.setVisibility(View.VISIBLE);

				}

			}
		});

		// Tabs are not in pager order: the first text is page 0, the second text is page 2
		// (off-shelf) and the third text is page 1.
		guide1Text.setOnClickListener(new TabClickListener(0));

		guide2Text.setOnClickListener(new TabClickListener(2));

		guide3Text.setOnClickListener(new TabClickListener(1));

		// 其中包含三个Fragment

		fragments = new ArrayList<Fragment>();

		firstFragment = new OnShelfGoodsFragment(); // 上架商品页面

		thirdFragment = new OffShelfGoodsFragment(); // 下架商品页面

		secondFragment = new CommodityManagementFragment();

		// Add order fixes pager indexes 0, 1 and 2, which every switch on getCurrentItem in this
		// class relies on.
		fragments.add(firstFragment);
		fragments.add(secondFragment);
		fragments.add(thirdFragment);

		viewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager(),
				fragments));

		viewPager.setCurrentItem(0);

		viewPager.addOnPageChangeListener(new PageChangeListener());

		// One checkbox serves all pages; onClick forwards its state to the current page only.
		selectAllBox.setOnClickListener(this);

		// Each page receives the shared box plus its own tab text, matching the tab-to-page
		// mapping of the listeners above.
		firstFragment.setHeaderViews(selectAllBox, guide1Text);
		thirdFragment.setHeaderViews(selectAllBox, guide2Text);
		secondFragment.bindHeaderViews(selectAllBox, guide3Text);

		presenter = new ApiClient(this);

		presenter.addListener(this);

		// With three pages, a limit of 3 keeps all of them created while switching between them.
		viewPager.setOffscreenPageLimit(3);
	}

	@Override
	public void initView() {
		super.initView();
		titleBar = (TitleBarView) findViewById(R.id.title_bar);
		topProductLayout = (LinearLayout) findViewById(R.id.top_product);
		guide1Text = (TextView) findViewById(R.id.tv_guid1);
		guide2Text = (TextView) findViewById(R.id.tv_guid2);
		guide3Text = (TextView) findViewById(R.id.tv_guid3);
		viewPager = (LazyViewPager) findViewById(R.id.viewpager);
		cursor = findViewById(R.id.cursor);

		findViewById(R.id.add).setOnClickListener(this);

		findViewById(R.id.fenlei).setOnClickListener(this);

		editLayout = (LinearLayout) findViewById(R.id.edit);
		batchLayout = (LinearLayout) findViewById(R.id.edits);

		selectAllBox = (CheckBox) findViewById(R.id.allselectCheckBox);

		findViewById(R.id.deleteButton).setOnClickListener(this);

		actionButton = (Button) findViewById(R.id.xiajiaButton);

		actionButton.setOnClickListener(this);

		findViewById(R.id.fenleiButton).setOnClickListener(this);

	}

	/**
	 * 头标点击监听
	 * 
	 */
	public class TabClickListener implements View.OnClickListener {

		/**
		 * Pager index to show, passed in by initData in tab-to-page order.
		 */
		public int position = 0;

		public TabClickListener(int i) {

			position = i;

		}

		@Override
		public void onClick(View v) {

			viewPager.setCurrentItem(position);

			// Recolours at once; onPageSelected recolours again when the page actually changes.
			updateTabColors(position);

		}

	}

	public class PageChangeListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		/**
		 * Evaluated once when initData builds the listener; with initialPosition 0 it equals
		 * tabWidth. Example: a 1080 px screen where 24 dp is 72 px gives (1080 - 72) / 3 = 336, so
		 * page 2 sits 672 px right of page 0.
		 */
		public int offset = initialPosition * 2 + tabWidth; // 表示两个相邻pager页面左边的起始坐标的最短距离

		@Override
		public void onPageSelected(int position) {

			// Changing page leaves batch mode: all three pages drop select mode and the edit bar
			// comes back. The select-all box is shared, so the last page's tick is cleared.
			selectAllBox.setChecked(false);
			// editing is still false when passed here, so the outer pages leave select mode before
			// the flag is reset.
			if (!editing) {
				firstFragment.setSelectMode(editing);
				secondFragment.adapter.setEditMode(true);
				thirdFragment.setSelectMode(editing);
				editing = true;
				batchLayout.setVisibility(View.GONE);
				editLayout.setVisibility(View.VISIBLE);
			}

			// Slides from the old page's offset to the new one: with offset 336, going from page 0
			// to page 2 moves from 0 to 672 px. currentPosition must be read here, before it is
			// overwritten below.
			Animation animation = new TranslateAnimation(offset * currentPosition,
					offset * position, 0, 0);
			currentPosition = position;
			// Keeps the cursor at the end point, since a view animation moves only the drawing and
			// not the view's layout.
			animation.setFillAfter(true);
			animation.setDuration(200);

			cursor.startAnimation(animation);

			updateTabColors(position);

		}

	}

	/**
	 * Highlights tab i in page order and greys the others; the array is indexed by page, then
	 * unpacked in the same text-to-page mapping as the tab listeners.
	 */
	public final void updateTabColors(int i) {

		int[] colors = new int[3];

		for (int j = 0; j < 3; j++) {

			if (j == i) {

				colors[j] = getResources().getColor(
						R.color.default_stress_color);

			} else {

				colors[j] = getResources().getColor(
						R.color.default_text_three_color);

			}

		}

		guide1Text.setTextColor(colors[0]);
		guide2Text.setTextColor(colors[2]);
		guide3Text.setTextColor(colors[1]);

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);   // the goods pages' edits reach their fragments
		switch (requestCode) {
		// 7 is the request code used by fenleiButton below. A result of -1 equals RESULT_OK and is
		// expected to carry extras name and parent_id, which become a type 3 category move for the
		// current page.
		case 7:
			if (-1 == resultCode) {
				Bundle ba = data.getExtras();

				confirmAction(3,
						getString(R.string.app_string_306) + ba.getString("name") + "?",
						ba.getString("parent_id"));
			}
			break;

		default:
			break;
		}

	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.add) {// 新增

			// Adding a product needs confirmation, and on Yes this screen finishes, so the release
			// page replaces it.
			final AlertDialogHelper dialog = new AlertDialogHelper(this,
					"确定添加新产品？");
			dialog.setListener(new AlertDialogHelper.AlertListener() {

				@Override
				public void onYes() {
					dialog.dismiss();
					pendingIntent = new Intent(CommodityManagementActivity.this,
							Releases.class);// 跳转到新增商品页面
					startActivity(pendingIntent);
					finish();
				}

				@Override
				public void onNo() {
					dialog.dismiss();
				}
			});

			dialog.show();

		} else if (id == R.id.fenlei) {// 分类
			// Opens categories for browsing only, unlike fenleiButton, which asks for a pick and a
			// result.
			pendingIntent = new Intent(this,
					Classification.class);// 跳转到分类页面
			startActivity(pendingIntent);
		} else if (id == R.id.allselectCheckBox) { // 选择框

			// Only the visible page changes its selection; the others keep theirs until a page
			// change clears the box.
			switch (viewPager.getCurrentItem()) {
			case 0:
				firstFragment.selectAll(selectAllBox.isChecked());
				break;
			case 1:
				secondFragment.selectAll(selectAllBox.isChecked());
				break;
			case 2:
				thirdFragment.selectAll(selectAllBox.isChecked());
				break;
			default:
				break;
			}

		} else if (id == R.id.deleteButton) {// 删除

			// Delete needs no category id, so an empty string is passed.
			confirmAction(1, "确认删除选中商品?", "");

		} else if (id == R.id.xiajiaButton) { // 下架

			// Pages 0 and 1 take goods off shelf and page 2 puts them back on; all three use type
			// 2, and confirmAction picks the call by page.
			if (viewPager.getCurrentItem() == 0) {
				confirmAction(2, "确认下架选中商品?", "");
			} else if (1 == viewPager.getCurrentItem()) {
				confirmAction(2, "确认下架选中商品?", "");
			} else {
				confirmAction(2, "确认上架选中商品?", "");
			}

		} else if (id == R.id.fenleiButton) { // 分类
			pendingIntent = new Intent(this,
					Classification.class);// 分类
			// The pd extra goes to Classification with request code 7, which onActivityResult
			// matches.
			pendingIntent.putExtra("pd", true);
			startActivityForResult(pendingIntent, 7);

		}
	}

	/**
	 * 初始化游标
	 * 
	 */
	public final void initCursor() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);

		// Splits the screen width minus 24 dp into three tab slots; this is the cursor's step,
		// while its own width is the fixed 28 dp set below.
		tabWidth = (dm.widthPixels - DensityUtil.dp2px(this, 24.0F)) / 3;

		ViewGroup.LayoutParams para = cursor.getLayoutParams();

		para.width = DensityUtil.dp2px(this, 28.0F); // 游标宽度

		para.height = DensityUtil.dp2px(this, 2.0F);

		cursor.setLayoutParams(para);

	}

	/**
	 * 确认操作
	 * 
	 */
	public final void confirmAction(final int type, String msg, final String parentId) {
		// type picks the operation: 1 deletes, 2 changes shelf state, 3 moves to category
		// parentId, which only type 3 reads. The page is read when Yes is pressed, not when the
		// dialog opened.
		final AlertDialogHelper dialog = new AlertDialogHelper(this, msg);
		dialog.show();
		dialog.setListener(new AlertDialogHelper.AlertListener() {

			@Override
			public void onYes() {
				dialog.dismiss();
				switch (type) {
				case 1:
					switch (viewPager.getCurrentItem()) {
					case 0:
						firstFragment.deleteSelected();
						break;
					case 1:
						secondFragment.deleteSelected();
						break;
					case 2:
						thirdFragment.deleteSelected();
						break;
					default:
						break;
					}
					break;
				case 2:
					switch (viewPager.getCurrentItem()) {
					case 0:
						firstFragment.takeOffShelf();
						break;
					case 1:
						secondFragment.takeOffShelf();
						break;
					case 2:
						thirdFragment.putOnShelf();
						break;
					default:
						break;
					}
					break;
				case 3:
					switch (viewPager.getCurrentItem()) {
					case 0:
						firstFragment.changeCategory(parentId);
						break;
					case 1:
						secondFragment.assignCategory(parentId);
						break;
					case 2:
						thirdFragment.changeCategory(parentId);
						break;

					default:
						break;
					}
					break;
				default:
					break;
				}

			}

			@Override
			public void onNo() {
				dialog.dismiss();
			}
		});

	}

	// 刷新
	@Override
	public void onEventReceived(Object tag) {
		// Only an IntBox holding 14 triggers a reload, and other events are ignored. On pages 0
		// and 1 the off-shelf page is refreshed; on page 2 the two other pages are.
		if (tag instanceof IntBox) {
			int key = ((IntBox) tag).value;
			if (key == 14) {
				switch (viewPager.getCurrentItem()) {
				case 0:
					thirdFragment.refresh();
					break;
				case 1:
					thirdFragment.refresh();
					break;
				case 2:
					firstFragment.refresh();
					secondFragment.reload();
					break;

				default:
					break;
				}
			}
		}
	}

	@Override
	public void onMessage(int id, String json) {

	}
}
