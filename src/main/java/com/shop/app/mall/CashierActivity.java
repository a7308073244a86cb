/*
 * Reads the shop id, total, fixed amount, quick-buy percentage and supply type from the launching
 * Intent, shows the business header, and keeps a payable amount in step with two amount fields.
 * Both fields' watchers call refreshAmount, which parses them, caps the fixed part at the total,
 * applies the discount to the rest, and attaches the submit listener only while the result is
 * nonzero. The first refreshAmount call also registers the quick-order observer. Submitting sends
 * the fields to the view model, and the observed order opens PaymentOptions with the order id and
 * the last computed payable text.
 */
package com.shop.app.mall;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.google.gson.Gson;
import com.shop.app.R;

import common.app.mall.PaymentOptions;
import common.app.mall.bean.BusinessDetailBean;
import common.app.mall.bean.QuickOrderEntity;
import common.app.mvvm.base.BaseActivity;
import common.app.my.view.CircularImage;
import common.app.ui.view.TitleBarView;

import app.mall.api.MallViewModel;

import app.core.util.ImageLoader;

import app.mall.remote.MallRepository;

import java.math.BigDecimal;
import java.util.Map;
import java.util.TreeMap;

/**
 * 	拼单Activity 
 */
public class CashierActivity extends BaseActivity<MallViewModel> implements View.OnClickListener {

	public TitleBarView titleBar; // 标题栏
	public ImageView joinMoneyCheck; // 是否拼单的图标
	public TextView helpPayName;
	public TextView helpPayMoney;
	public TextView needPayMoney; //实际需要支付的金额
	public LinearLayout notJoinMoneyLayout; // 不拼单的的布局
	public EditText joinMoneyInput; // 可拼单的金额
	public EditText notJoinMoneyInput; // 不可拼单的金额
	public CircularImage businessLogo; // 商家logo
	public TextView businessName; // 商家名称
	public TextView businessCode;// 商家系统号

	public Button submitButton;
	public BusinessDetailBean businessDetail; // 商家信息数据

	/**
	 * Share of the discountable amount that is taken off, computed as 1 - quick_percent/100; zero
	 * when the extra is empty or not a number, so the full total is payable.
	 */
	public BigDecimal discountRate; // 折扣
	/**
	 * Written by every refreshAmount call and forwarded to PaymentOptions as the amount, so it
	 * always reflects the latest field values.
	 */
	public String needPayText; // 实际需要支付的金额
	public String quickPercent; // 快买折扣

	public String total;
	public String remark;

	public String shopId; // 商家ID
	public String orderId; // 订单号
	/**
	 * Sent unchanged as supply_type in the order request; defaults to 0 when the extra is absent.
	 */
	public int type = 0;
	private boolean quickOrderObserved; // 下单结果只注册一次观察者

	public Gson gson = new Gson();


	@Override
	public int getLayoutId(Bundle savedInstanceState) {
		return R.layout.activity_cashier;
	}

	@Override
	public void initView(@Nullable View view) {
		super.initView(view);

		quickPercent = this.getIntent().getStringExtra("quick_percent_pay");
		String data = this.getIntent().getStringExtra("data");// 商家信息
		shopId = this.getIntent().getStringExtra("shopId");
		total = this.getIntent().getStringExtra("total");
		remark = this.getIntent().getStringExtra("remark");
		type = this.getIntent().getIntExtra("type",0);


		// Business JSON is parsed only when longer than four characters; otherwise businessDetail
		// stays null and the header views are left unfilled.
		if (data != null && data.length() > 4) {
			businessDetail = gson.fromJson(data, BusinessDetailBean.class);
		}
		new MallRepository();
		// Without a shop id there is nothing to order from, so the screen closes before any view
		// is looked up.
		if (shopId == null) {
			finish();
			return;
		} else {
			// A shop id that arrives as a numeric string such as "123.0" is trimmed to "123"
			// before it is sent as supply_name.
			if(shopId.endsWith(".0")){
				shopId = shopId.substring(0,shopId.length()-2);
			}
		}

		// 计算折扣
		if (!TextUtils.isEmpty(quickPercent)) {
			try {
				// Dividing by 100 always terminates, so BigDecimal.divide needs no rounding here;
				// for example, "80" gives 0.8 and a rate of 0.2.
				BigDecimal discount = new BigDecimal(quickPercent).divide(new BigDecimal(100));
				discountRate = (new BigDecimal(1)).subtract(discount);
			} catch (NumberFormatException e) {
				discountRate = new BigDecimal(0);
			}
		} else {
			discountRate = new BigDecimal(0);
		}
		titleBar = (TitleBarView) findViewById(R.id.title_bar);
		joinMoneyCheck = (ImageView) findViewById(R.id.join_money_check);
		helpPayName = (TextView) findViewById(R.id.help_pay_name);
		helpPayMoney = (TextView) findViewById(R.id.help_pay_money);
		needPayMoney = (TextView) findViewById(R.id.needpay_money);
		notJoinMoneyLayout = (LinearLayout) findViewById(R.id.not_join_money_lin);
		joinMoneyInput = (EditText) findViewById(R.id.join_money);
		notJoinMoneyInput = (EditText) findViewById(R.id.not_join_money);

		businessLogo = (CircularImage) findViewById(R.id.business_logo);
		businessName = (TextView) findViewById(R.id.business_name);
		businessCode = (TextView) findViewById(R.id.business_code);
		joinMoneyCheck.setOnClickListener(this);
		submitButton = (Button) findViewById(R.id.btnSubmit);

		if (businessDetail != null) {
			ImageLoader.loadImage(this, businessDetail.getLogo(), businessLogo);
			businessName.setText(businessDetail.getName());// 名称
			businessCode.setText("系统编号:" + businessDetail.getUsername());// 系统编号
		}

		titleBar.setOnTitleBarClickListener(new TitleBarView.TitleBarListener() {
			@Override
			public void onLeftClick() {// 左侧按钮点击事件
				finish();
			}
			@Override
			public void onRightClick() {}
		});
		// The watchers are attached before the prefilled text below is set, so a non-empty total
		// or remark triggers refreshAmount during initView.
		joinMoneyInput.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				refreshAmount();
			}
		});
		notJoinMoneyInput.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				refreshAmount();
			}
		});
		if (!TextUtils.isEmpty(total)) {
			joinMoneyInput.setText(total);
		}
		if (!TextUtils.isEmpty(remark)) {
			notJoinMoneyInput.setText(remark);
		}

	}

	@Override
	public void onClick(View v) {

		int id = v.getId();
		if (id == R.id.join_money_check) {// 是否拼单

			// Hiding the fixed-amount section writes "0", which fires refreshAmount and makes the
			// whole total discountable; showing it again does not restore the earlier value.
			if (notJoinMoneyLayout.getVisibility() == View.VISIBLE) {
				joinMoneyCheck.setImageResource(R.mipmap.business_spec_unchoose);
				notJoinMoneyLayout.setVisibility(View.GONE);
				notJoinMoneyInput.setText("0");
			} else {
				joinMoneyCheck.setImageResource(R.mipmap.business_spec_choose);
				notJoinMoneyLayout.setVisibility(View.VISIBLE);
			}

		}else if (id == R.id.btnSubmit){

			// TreeMap keeps the keys sorted. price_fixed is omitted when empty, and pay_total is
			// the raw trimmed text of the total field.
			Map<String, Object> params = new TreeMap<>();
			params.put("supply_name",""+shopId);
			params.put("pay_total",""+joinMoneyInput.getText().toString().trim());
			String price_fixed = notJoinMoneyInput.getText().toString().trim();
			if (!TextUtils.isEmpty(price_fixed)){
				params.put("price_fixed",price_fixed);
			}
			params.put("supply_type",type);
			// The loading indicator is dismissed by the quick-order observer when a result,
			// including null, arrives.
			showLoading();
			mViewModel.createQuickOrder(params);



		}

	}

	/*更新拼单的实际支付金额以及其他*/
	public final void refreshAmount() {

		String notJoinText = notJoinMoneyInput.getText().toString().trim();
		String joinText = joinMoneyInput.getText().toString().trim();
		BigDecimal notJoin, join;
		BigDecimal helpPay;
		notJoin = new BigDecimal(0);
		join = new BigDecimal(0);
		if (!TextUtils.isEmpty(notJoinText)) {
			try {
				notJoin = new BigDecimal(notJoinText);
			} catch (NumberFormatException e) {
				notJoin = new BigDecimal(0);
			}
		}
		if (!TextUtils.isEmpty(joinText)) {

			try {
				join = new BigDecimal(joinText);
			} catch (NumberFormatException e) {
				join = new BigDecimal(0);
			}
		}
		// A fixed part larger than the total is replaced by the total text; that setText fires
		// this method again, and on the second pass the values are equal, so it stops.
		if (notJoin.compareTo(join) > 0) {
			notJoinMoneyInput.setText(joinText);
			notJoin = join;
		}
		// Example: total 100, fixed 20, rate 0.2 gives helpPay (100-20)*0.2 = 16.0, and the
		// payable answer is 100-16.0 = 84.0.
		helpPay = join.subtract(notJoin).multiply(discountRate);
		/*helpPay就是省了的钱, answer就是需要支付的钱*/
		BigDecimal answer = join.subtract(helpPay);
		needPayText = answer.toString();

		helpPayMoney.setText("" + helpPay);
		needPayMoney.setText("¥" + needPayText);

		// The submit button only gets a listener while the amount to pay is not zero.
		if (!TextUtils.isEmpty(needPayText) && answer.compareTo(BigDecimal.ZERO) != 0){
			submitButton.setOnClickListener(this);
		}else {
			submitButton.setOnClickListener(null);
		}

		// The flag ensures one observer for the activity's lifetime, because this method runs on
		// every keystroke; until the first call, no order result is handled.
		if (!quickOrderObserved) {
		quickOrderObserved = true;
		getViewModel().observeData(getViewModel().quickOrder, new Observer<QuickOrderEntity>() {
			@Override
			public void onChanged(@Nullable QuickOrderEntity quickOrderEntity) {
				dismissLoading();
				if (quickOrderEntity != null){


					orderId = quickOrderEntity.getOrder_id();

					Intent intent = new Intent(CashierActivity.this, PaymentOptions.class);
					intent.putExtra(PaymentOptions.idKey,orderId);
					intent.putExtra(PaymentOptions.orderTypeKey,quickOrderEntity.getTable_name());
					// Uses needPayText as it stands when the result arrives, that is, from the
					// most recent refreshAmount call.
					intent.putExtra(PaymentOptions.moneyKey, "" + needPayText);
					intent.putExtra(PaymentOptions.fromPageKey,PaymentOptions.quickPage);
					startActivity(intent);
				}
			}
		});
		}
	}

	@Override
	public void onPointerCaptureChanged(boolean hasCapture) {

	}
}
