/*
 * Lists the user's addresses and returns a chosen address id to the calling screen through
 * setResult with the key "id". loadAddresses shows a loading indicator and asks the view model.
 * The addressList observer dismisses it, refills the shared addresses list behind the adapter, and
 * switches between the list and the empty view. The list reloads on an IntBox event whose value is
 * 2, and after returning from the add-address screen opened with request code 1.
 */
package com.shop.app.mall;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.shop.app.R;

import common.app.ActivityRouter;
import common.app.mvvm.base.BaseActivity;
import common.app.pojo.Address;
import common.app.ui.view.TitleBarView;

import app.mall.api.MallViewModel;
import app.shop.adapter.AddressAdapter;

import app.ui.area.IntBox;
import app.dialog3.ProgressDialog2;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * 	地址选择页面
 */
public class ChoiceAddress extends BaseActivity<MallViewModel> {
	public TitleBarView titleBar;
	public ListView addressList;
	public View emptyView;

	public AddressAdapter addressAdapter;
	/**
	 * The adapter holds this same list object, so the observer clears and refills it in place
	 * rather than replacing it.
	 */
	public List<Address> addresses = new ArrayList<>();
	public Intent resultIntent;


	public String selectedAddressId; // 要选中的地址Id

	@Override
	public void onEventReceived(Object message) {

		if (message instanceof IntBox) {//刷新地址信息
			IntBox msg = (IntBox) message;
			if (msg.value == 2) {//刷新地址信息
				loadAddresses();
			}
		}
	}

	@Override
	public int getLayoutId(Bundle savedInstanceState) {
		return R.layout.activity_choiceaddress;
	}

	@Override
	public void initView(@Nullable View view) {
		super.initView(view);

		selectedAddressId = getIntent().getStringExtra("selectAddressID");
		titleBar = (TitleBarView) findViewById(R.id.title_bar);
		addressList = (ListView) findViewById(R.id.listview);
		emptyView = findViewById(R.id.nodata);

		new ProgressDialog2(this,getResources().getString(R.string.hold_on));
		titleBar.setOnTitleBarClickListener(new TitleBarView.TitleBarListener() {
			/*添加地址*/
			@Override
			public void onRightClick() {

				// The add-address screen is resolved by name through ActivityRouter; request code
				// 1 makes onActivityResult reload the list.
				resultIntent = ActivityRouter.getIntent(ChoiceAddress.this, "com.app.my.Address");
				startActivityForResult(resultIntent,1);
			}
			/*返回*/
			@Override
			public void onLeftClick() {



				// An empty id is returned only when the list is empty; otherwise back finishes
				// without setting a result.
				if(addresses.size() == 0){ //地址为空时返回空id
					resultIntent = new Intent();
					resultIntent.putExtra("id","");
					setResult(Activity.RESULT_OK,resultIntent);
				}
				finish();
			}
		});

		getViewModel().observeData(getViewModel().addressList,new Observer<List<Address>>() {
			@Override
			public void onChanged(@Nullable List<Address> list) {
				dismissLoading();
				if (list != null){
					addresses.clear();
					addresses.addAll(list);
					addressAdapter.notifyDataSetChanged();

					if(addresses.size() == 0){ //没有数据,的时候, 添加一行提示说明
						emptyView.setVisibility(View.VISIBLE);
						addressList.setVisibility(View.GONE);
					}else{
						emptyView.setVisibility(View.GONE);
						addressList.setVisibility(View.VISIBLE);
					}
				}
			}
		});


		loadAddresses(); //加载地址信息
		// The selected id from the Intent is handed to the adapter, which receives the list before
		// any reply has filled it.
		addressAdapter = new AddressAdapter(this, addresses, selectedAddressId);
		addressList.setAdapter(addressAdapter);


		addressList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				resultIntent = new Intent();
				resultIntent.putExtra("id",addresses.get(position).getId());
				setResult(Activity.RESULT_OK,resultIntent);
				finish();

			}
		});
	}


	/*加载地址列表信息*/
	public final void loadAddresses(){

		showLoading();
		TreeMap<String, Object> params = new TreeMap<>();
		mViewModel.loadAddressList(params);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Reloads for request 1 whatever the result code, so cancelling the add screen also
		// refreshes.
		switch (requestCode){
			case 1:
				loadAddresses();
				break;
		}
	}

	@Override
	public void onPointerCaptureChanged(boolean hasCapture) {

	}

}
