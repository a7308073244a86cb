/*
 * Shows one order's detail. The activity takes the order id from the launch intent, posts a detail
 * request, and decodes the reply into a DeliverGoodsBean. It then fills the order number, user
 * name, time, receiver, goods list, totals and remark. The decoded bean is the shared state: until
 * it arrives the contact button does nothing, and afterwards it offers a chat with the receiver or
 * a dial of the receiver's number. The id check in onCreate comes before initLayout, so an
 * activity launched without an id closes without building its views.
 */
package com.shop.app.merchants.merchants.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.shop.app.merchants.R;
import com.shop.app.merchants.merchants.beans.DeliverGoodsBean;
import app.merchants.api.ApiUrls;
import app.merchants.adapter.ProductListAdapter;

import common.app.ActivityRouter;
import common.app.im.event.Chat;
import common.app.mall.BaseActivity;
import common.app.ui.view.NoScrollListView;
import common.app.ui.view.TitleBarView;

import app.recharge.net.ApiClient;
import app.recharge.net.MessageListener;
import app.core.util.DensityUtil;
import app.core.popup.ListPopup;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class MerchantOrderDetail extends BaseActivity implements
		android.view.View.OnClickListener, MessageListener {

	public TitleBarView titleBar;
	public LinearLayout topLayout;
	public TextView orderNoTextView;
	public TextView shopNameTextView;
	public TextView timeTextView;
	public TextView numTextView;
	public TextView moneyTextView;
	public TextView freightTextView;
	public NoScrollListView goodsListView;
	public TextView addressTextView;
	public TextView mobileTextView;
	public TextView receiverTextView;
	public TextView remarkTextView;

	public ApiClient presenter;
	/**
	 * Non-empty for the life of the activity, since onCreate finishes early when the extra is
	 * missing or empty.
	 */
	public String orderId;
	/**
	 * Null until the detail response is decoded. onClick checks it before reading the logistics
	 * data.
	 */
	public DeliverGoodsBean deliverGoods;
	public Intent callIntent;
	
	@Override
	public void onCreate(Bundle b) {
		super.onCreate(b);
		orderId = getIntent().getStringExtra("id");
		// TextUtils.isEmpty treats null and an empty string alike, so both end the activity. The
		// return skips initLayout.
		if (TextUtils.isEmpty(orderId)){
			finish();
			return;
		}
		initLayout(R.layout.activity_merchantorderdetail);
	}

	@Override
	public void initView() {
		super.initView();
		titleBar = (TitleBarView) findViewById(R.id.title_bar);
		topLayout = (LinearLayout) findViewById(R.id.top);
		orderNoTextView = (TextView) findViewById(R.id.order_noTextView);
		shopNameTextView = (TextView) findViewById(R.id.xiadanzhanghuTextView);
		timeTextView = (TextView) findViewById(R.id.timeTextView);
		numTextView = (TextView) findViewById(R.id.numTextView);
		moneyTextView = (TextView) findViewById(R.id.moneyTextView);
		freightTextView = (TextView) findViewById(R.id.youfeiTextView);
		goodsListView = (NoScrollListView) findViewById(R.id.listview);
		addressTextView = (TextView) findViewById(R.id.rec_addr);
		mobileTextView = (TextView) findViewById(R.id.rec_mobile);
		receiverTextView = (TextView) findViewById(R.id.rec_nameTextView);
		remarkTextView = (TextView) findViewById(R.id.order_remark);
		findViewById(R.id.contact_seller).setOnClickListener(this);
	}
	
	@Override
	public void initData() {
		super.initData();
		titleBar.setOnTitleBarClickListener(new TitleBarView.TitleBarListener() {

			@Override
			public void onRightClick() {}

			@Override
			public void onBack() {// 左上角返回事件
				MerchantOrderDetail.this.finish();
			}
		});
		presenter = new ApiClient(this);
		presenter.attach(this);
		requestDetail();
	}

	public final void requestDetail() {
		// Keys and values are parallel arrays: "id" pairs with orderId and "supply" pairs with
		// "1".
		String key[] = { "id", "supply" };
		String val[] = { orderId, "1" };
		String args = presenter.buildArgs(key, val);
		// The final argument 1 is the api type that onMessage matches to decode the detail.
		presenter.postJson(ApiUrls.ORDER_DETAIL, args, true, 1);
	}
	
	@Override
	public void onClick(View v) {
		// Taps before the detail has loaded fall through, because deliverGoods is still null.
		if (v.getId() == R.id.contact_seller && deliverGoods != null) {
			final List<String> items = new ArrayList<String>();
			items.add(getString(R.string.app_string_311));
			items.add(getString(R.string.app_string_312));
			final ListPopup listPopup = new ListPopup(this, items,true);
			listPopup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					switch (position) {
						case 0:// open a chat with the receiver
							listPopup.dismiss();
							// The chat is keyed by the receiver's user id and labelled with the
							// receiver's name, both taken from the logistics block.
							ActivityRouter.startPContentActivity(MerchantOrderDetail.this,
									"messager.app.im.ui.fragment.conversion.ConversionFragment",
									new Chat(0, deliverGoods.getLogistics().getUser_id(),
											deliverGoods.getLogistics().getRec_name(), true));
							break;
						case 1:// dial the receiver's phone
							listPopup.dismiss();
							// ACTION_DIAL only opens the dialer with the number filled in, so the
							// user still places the call. FLAG_ACTIVITY_NEW_TASK lets the dialer
							// start in its own task.
							callIntent = new Intent(
									Intent.ACTION_DIAL,Uri.parse("tel:"
									+deliverGoods.getLogistics().getRec_tel())
							);
							callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							startActivity(callIntent);
							break;
					}
				}
			});
		}
	}
	
	public final void fillViews() {
		// Reads every field from deliverGoods, so it must run only after a successful decode;
		// onMessage calls it right after the assignment.
		orderNoTextView.setText(deliverGoods.getOrder().getOrder_no());
		shopNameTextView.setText(deliverGoods.getOrder().getUsername());
		timeTextView.setText(DensityUtil.formatTime(deliverGoods.getOrder()
				.getW_time()));
		receiverTextView.setText(deliverGoods.getLogistics()
				.getRec_name());
		mobileTextView.setText(deliverGoods.getLogistics()
				.getRec_tel());
		addressTextView.setText(deliverGoods.getLogistics()
				.getRec_addr());
		goodsListView.setAdapter(new ProductListAdapter(this,deliverGoods.getOrder_list()));
		numTextView.setText(getString(R.string.app_string_313)+deliverGoods.getOrder()
				.getNumber_total()+"件商品，实付");
		// Summing as BigDecimal keeps the decimal digits exact. Built via BigDecimal.valueOf, 0.1
		// and 0.2 add to 0.3, whereas double addition gives 0.30000000000000004. toPlainString
		// avoids exponent notation.
		BigDecimal countPrice = BigDecimal.valueOf(deliverGoods.getOrder().getSell_price_total())
				.add(BigDecimal.valueOf(deliverGoods.getOrder().getYunfei()));
		moneyTextView.setText("¥" + countPrice.toPlainString());
		// Freight is appended as the getter's own value, not through BigDecimal, so it keeps that
		// value's default string form.
		freightTextView.setText("（邮费：¥" + deliverGoods.getOrder()
				.getYunfei() + "）");
		remarkTextView.setText(deliverGoods.getOrder().getDesc());
	}

	@Override
	public void onMessage(int apiType, String data) {
		if (data == null)
			return;
		switch (apiType) {
		case 1:
			// Gson decodes the whole reply into a new bean, replacing any earlier one, before the
			// views are refilled.
			deliverGoods = presenter.getGson().fromJson(data,
					new TypeToken<DeliverGoodsBean>() {
					}.getType());
			fillViews();
			break;

		}
	}
}
