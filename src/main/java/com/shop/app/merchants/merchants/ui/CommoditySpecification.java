/*
 * Shows the product specification list fetched from the server, or a no-data view when it is
 * empty. initData builds the adapter over the lists field and sends request id 1; onMessage parses
 * the reply for that id into the same list in place and notifies the adapter. Adding a spec in the
 * started page, or an edit reported by the adapter, triggers the same reload.
 */
package com.shop.app.merchants.merchants.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.shop.app.merchants.R;
import com.shop.app.merchants.merchants.beans.CommoditySpecificationBean;

import common.app.mall.BaseActivity;
import common.app.my.view.NoDataView;
import common.app.ui.view.TitleBarView;

import app.merchants.api.ApiUrls;
import app.merchants.adapter.SpecificationAdapter;

import app.recharge.net.ApiClient;
import app.recharge.net.MessageListener;

import base.common.ui.listener.CommodityActionListener;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 商品规格列表页面
 * 
 */
public class CommoditySpecification extends BaseActivity implements
		View.OnClickListener, MessageListener {

	public TitleBarView titleBar;
	/** 商品规格列表 */
	public ListView listView;
	/** 适配器 */
	public SpecificationAdapter adapter;

	/**
	 * Backing list shared with the adapter; it is only cleared and refilled in place, so the
	 * adapter keeps seeing it.
	 */
	public List<CommoditySpecificationBean> lists = new ArrayList<CommoditySpecificationBean>();

	public ApiClient presenter;

	public NoDataView noDataView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initLayout(R.layout.activity_commodityspecification);
	}

	@Override
	public void initData() {
		super.initData();

		titleBar.setOnTitleBarClickListener(new TitleBarView.TitleBarListener() {
			@Override
			public void onTitleBack() {
				finish();
			}

			@Override
			public void onRightClick() {
				Intent specificationIntent = new Intent(CommoditySpecification.this,
						AddCommoditySpecification.class);// 跳转到添加商品规格页面
				// Request code 1 is the one onActivityResult checks before reloading.
				startActivityForResult(specificationIntent, 1);
			}
		});

		titleBar.setRightText(getString(R.string.skill_add_btn));

		// The list is shown before the first response; onMessage switches to the no-data view if
		// the reply is empty.
		setListVisible(true);

		adapter = new SpecificationAdapter(this, lists);

		listView.setAdapter(adapter);

		adapter.setListener(new CommodityActionListener() {

			@Override
			public void onItemEdit(int position) {

			}

			@Override
			public void onItemDelete(int position) {

			}

			@Override
			public void onEdit(int position) {
				// An added or deleted spec value reloads the whole list from the server.
				requestSpecifications();
			}
		});

		presenter = new ApiClient(this);

		presenter.addListener(this);

		requestSpecifications();

	}

	@Override
	public void initView() {
		super.initView();
		titleBar = (TitleBarView) findViewById(R.id.title_bar);
		listView = (ListView) findViewById(R.id.listview);
		noDataView = (NoDataView) findViewById(R.id.no);

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK && requestCode == 1) { // 新建了规格
			requestSpecifications();
		}
	}

	@Override
	public void onClick(View v) {

	}

	public final void requestSpecifications() {
		// Id 1 tags the response so onMessage parses it as the spec list; every reload uses the
		// same id.
		this.presenter.postJson(ApiUrls.SPECIFICATION_LIST,
				presenter.buildDefaultArgs(),
				true, 1);
	}

	public final void setListVisible(boolean visible) {
		if (visible) {
			listView.setVisibility(View.VISIBLE);
			noDataView.setVisibility(View.GONE);
		} else {
			listView.setVisibility(View.GONE);
			noDataView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onMessage(int id, String json) {
		// A null body is skipped and leaves the current list and view as they were.
		if (json == null)
			return;

		if (id == 1) {
			Type type = new TypeToken<List<CommoditySpecificationBean>>() {
			}.getType();
			List<CommoditySpecificationBean> beans = presenter.getGson()
					.fromJson(json, type);
			// Gson returns null for empty JSON text; the old rows then stay in the list, but only
			// the no-data view is shown.
			if (beans == null) {
				setListVisible(false);
				return;
			}

			// Clear then addAll keeps the adapter's list object; duplicates from the server are
			// kept as sent.
			lists.clear();
			lists.addAll(beans);

			if (lists.size() == 0) {
				setListVisible(false);
			} else {
				setListVisible(true);
			}
			adapter.notifyDataSetChanged();
		}
	}

}
