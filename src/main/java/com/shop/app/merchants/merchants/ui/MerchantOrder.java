/*
 * Hosts a merchant's order list split by order state. Five MerchantOrdersFragment pages, built for
 * states 0 to 4, sit in a LazyViewPager under a row of six tab labels. Tapping a label selects a
 * page. Selecting a page, by tap or swipe, slides an underline cursor from the old page's slot to
 * the new one and recolours the labels. initView must run before initData, because initData wires
 * listeners onto the views initView found. When an activity started with request code 1 returns
 * OK, the visible page reloads and the pager jumps to page 3.
 */
package com.shop.app.merchants.merchants.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.reflect.TypeToken;
import com.shop.app.merchants.R;
import app.merchants.adapter.TabPagerAdapter;
import app.merchants.goods.MerchantOrdersFragment;

import common.app.mall.BaseActivity;
import common.app.my.view.LazyViewPager;
import common.app.ui.view.TitleBarView;

import app.recharge.net.ApiClient;
import app.recharge.net.MessageListener;
import app.core.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class MerchantOrder extends BaseActivity implements View.OnClickListener,
		MessageListener {

	public TitleBarView titleBar;

	public View cursorView;
	public LinearLayout topLayout;
	public TextView tabTextView1;
	public TextView tabTextView2;
	public TextView tabTextView3;
	public TextView tabTextView4;
	public TextView tabTextView5;
	public TextView tabTextView6;

	public LazyViewPager viewPager;
    public LinearLayout titleLayout;
    /**
     * Page the cursor currently rests on, starting at the int default 0. It is the origin of the
     * next cursor slide, so it may only change after the animation's start x has been computed.
     */
    public int currentPosition;

    public ArrayList<Fragment> fragments;

	public ApiClient presenter;
	public Intent intent;
	/**
	 * Width in pixels of one tab slot, used as the step between cursor positions. It is set in
	 * initData, before any page selection can animate the cursor.
	 */
	public int cursorWidth;

	@Override
	public void onCreate(Bundle b) {
		super.onCreate(b);
		initLayout(R.layout.activity_merchantorder);
	}

	@Override
	public void initView() {
		super.initView();
		titleBar = (TitleBarView) findViewById(R.id.title_bar);
		cursorView = findViewById(R.id.cursor);
		topLayout = (LinearLayout) findViewById(R.id.top);
		tabTextView1 = (TextView) findViewById(R.id.tv_guid1);
		tabTextView2 = (TextView) findViewById(R.id.tv_guid2);
		tabTextView3 = (TextView) findViewById(R.id.tv_guid3);
		tabTextView4 = (TextView) findViewById(R.id.tv_guid4);
		tabTextView5 = (TextView) findViewById(R.id.tv_guid5);
		tabTextView6 = (TextView) findViewById(R.id.tv_guid6);
		viewPager = (LazyViewPager) findViewById(R.id.fragment_view_pager);
		titleLayout = (LinearLayout) findViewById(R.id.llt_title);
	}
	
	@Override
	public void initData() {
		super.initData();
		intent = getIntent();
		titleBar.setOnTitleBarClickListener(new TitleBarView.TitleBarListener() {

			@Override
			public void onRightClick() {
			}

			@Override
			public void onBack() {
				MerchantOrder.this.finish();
			}
		});
		tabTextView1.setOnClickListener(this);
		tabTextView2.setOnClickListener(this);
		tabTextView3.setOnClickListener(this);
		tabTextView4.setOnClickListener(this);
		tabTextView5.setOnClickListener(this);
		tabTextView6.setOnClickListener(this);

		fragments = new ArrayList<Fragment>();
		// Page i is created with order state state[i], so page order equals state order 0 to 4.
		int[] state=new int[]{0,1,2,3,4};
		for (int i = 0; i < 5; i++) {
			MerchantOrdersFragment fragment = MerchantOrdersFragment.newInstance(state[i]);
			fragments.add(fragment);

		}
		viewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager(),fragments));

		// Registered before the initial setCurrentItem, so any selection event that call raises
		// already reaches the cursor and colour logic.
		viewPager.addOnPageChangeListener(new PageChangeListener());

		// Slot width example: on a 1080px-wide screen where dp2px gives 72px for 24dp, cursorWidth
		// is (1080 - 72) / 5 = 201px. Integer division drops any remainder.
		WindowManager phoneManager = getWindowManager();
		DisplayMetrics displayMetrics = new DisplayMetrics();
		Display display = phoneManager.getDefaultDisplay();
		display.getMetrics(displayMetrics);
		// the cursor spans one fifth of the screen width minus 24dp
		cursorWidth = (DensityUtil.getScreenWidth(phoneManager) - DensityUtil.dp2px(this,24.0F))/5;

		// The opening page comes from the "pd" extra and defaults to the first page when the extra
		// is absent.
		viewPager.setCurrentItem(intent.getIntExtra("pd", 0));
		viewPager.setOffscreenPageLimit(6);
		presenter = new ApiClient(this);
		presenter.attach(this);
	}

	@Override
	public void onClick(View v) {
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
		}
	}
	public class PageChangeListener implements
            ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int page) {

            Animation animation = new TranslateAnimation(
                    cursorWidth * currentPosition, cursorWidth * page, 0, 0);
            // Saved only after the animation is built from the old value. With cursorWidth 201,
            // going from page 1 to page 3 slides from x=201 to x=603. setFillAfter keeps the
            // cursor drawn at the end point, since a view animation does not move the view itself.
            currentPosition = page;
            animation.setFillAfter(true);
            animation.setInterpolator(new DecelerateInterpolator());
            animation.setDuration(300);
            cursorView.startAnimation(animation);
            // Gives focus to the titleLayout child at the same index as the page, so that layout's
            // children must line up with the pages.
            titleLayout.getChildAt(page).requestFocus();
            updateTabColors(page);
        }
    }
	@Override
	public void onMessage(int apiType, String data) {
		// Responses without a body are ignored. Type 1 is decoded with the client's Gson into a
		// list of strings.
		if(data == null)
			return;
		switch (apiType) {
			case 1:
				List<String> pageViewData = presenter.getGson().fromJson(data,
						new TypeToken<List<String>>() {
						}.getType());
				break;
		}
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data){
		super.onActivityResult(requestCode, resultCode, data);
		// Only an OK result for request code 1 refreshes. The page showing now reloads first, then
		// the pager moves to page 3.
		if(resultCode==RESULT_OK&&requestCode==1){
			int position = viewPager.getCurrentItem();
			// The cast holds because every entry in fragments was created as a
			// MerchantOrdersFragment.
			MerchantOrdersFragment fragment = (MerchantOrdersFragment) fragments.get(position);
			fragment.reload();
			viewPager.setCurrentItem(3);
		}
	}
    public final void updateTabColors(int selectedPosition) {
        // Builds one colour per label: the stress colour for selectedPosition and the third-level
        // text colour for the rest. A position outside 0..5 leaves all six labels in the text
        // colour.
        int[] colors = new int[6];

        for (int i = 0; i < 6; i++) {
            if (i == selectedPosition) {

                colors[i] = getResources().getColor(R.color.default_stress_color);
            } else {
                colors[i] = getResources().getColor(
                        R.color.default_text_three_color);
            }
        }
        tabTextView1.setTextColor(colors[0]);
        tabTextView2.setTextColor(colors[1]);
        tabTextView3.setTextColor(colors[2]);
        tabTextView4.setTextColor(colors[3]);
        tabTextView5.setTextColor(colors[4]);
        tabTextView6.setTextColor(colors[5]);


    }
}
