/*
 * Shows a static layout whose only wired action is the title bar's back button, which finishes the
 * activity; the right title action and onClick do nothing.
 */
package com.shop.app.merchants.merchants.ui;

import android.os.Bundle;
import android.view.View;

import com.shop.app.merchants.R;

import common.app.mall.BaseActivity;
import common.app.ui.view.TitleBarView;

public class PickupVoucher extends BaseActivity implements
		android.view.View.OnClickListener {

	public TitleBarView titleBar;
	
	@Override
	public void onCreate(Bundle b) {
		super.onCreate(b);
		initLayout(R.layout.activity_pickupvoucher);
	}

	@Override
	public void initView() {
		super.initView();
		titleBar = (TitleBarView) findViewById(R.id.title_bar);
	}
	@Override
	public void initData() {
		// Relies on the titleBar found in initView, so initView must run first.
		super.initData();
		titleBar.setOnTitleBarClickListener(new TitleBarView.TitleBarListener() {

			@Override
			public void onRightClick() {
			}

			@Override
			public void onBack() {
				PickupVoucher.this.finish();
			}
		});
	}

	@Override
	public void onClick(View v) {
	}
}
