/*
 * Activity that takes a search keyword, keeps a saved list of recent keywords and either opens a
 * result screen or hands the keyword back to its caller. onCreate reads the intent extras into
 * searchType, returnMode, industryId, initialKey, businessId and showPop, and creates the
 * preferences, Gson and popup objects that the other methods use. initData runs on every onResume:
 * it reloads the history from SharedPreferences as a JSON string list and attaches the listeners.
 * performSearch records the keyword in that list, saves it and then branches on searchType. The
 * history is stored oldest-first in historyKeywords and shown newest-first through displayHistory.
 */
package com.shop.app.mall;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.shop.app.R;
import com.shop.app.mall.adapter.SeachHistoryListAdapter;
import com.shop.app.offlineshop.businesslist.ZenmeLixList2;

import common.app.mall.BaseActivity;

import com.google.gson.reflect.TypeToken;
import shop.mall.shoplist.SearchTypePopup;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索功能
 */

public class Search extends BaseActivity implements View.OnClickListener {

	public TextView typeText;// 搜索目地
    public EditText searchEdit;// 输入框
	public ListView historyList;// 搜索历史列表
	public SeachHistoryListAdapter historyAdapter;
	public SearchTypePopup typePopup;
	public SharedPreferences preferences;
	/**
	 * Overwritten by the "type" extra; selects the branch taken in performSearch.
	 */
	public String searchType = "product";
	/**
	 * Decides whether product and shop searches return their intent through setResult or start a
	 * new screen; "offline" also locks the type selector.
	 */
	public String returnMode = "other";
	public String industryId;
	
	//保存原始历史搜索记录
	public List<String> historyKeywords = new ArrayList<String>();
	//倒序历史列表用于显示
	public List<String> displayHistory = new ArrayList<String>();
	public Gson gson;
	public String initialKey = "";
	public String businessId = "";
	public boolean showPop = true;
	public RelativeLayout popLayout;
    public Intent resultIntent;

	/**布局初始化**/
	@Override
	public void initView() {
		super.initView();
		typeText = (TextView)findViewById(R.id.seact_type);
		searchEdit = (EditText)findViewById(R.id.seach_edit);
		// getStringExtra gives null when "key" is absent, and the literal text "null" is skipped
		// as well.
		if(initialKey!=null && !"null".equals(initialKey)){
			searchEdit.setText(initialKey);
		}
		historyList = (ListView) findViewById(R.id.seach_history_list);
		findViewById(R.id.back).setOnClickListener(this);
		findViewById(R.id.search).setOnClickListener(this);
		findViewById(R.id.clean_history).setOnClickListener(this);
		findViewById(R.id.seact_type).setOnClickListener(this);
		historyAdapter = new SeachHistoryListAdapter(this);
		historyList.setAdapter(historyAdapter);
		if(searchType.equals("shop") || searchType.equals("offline")){
			typeText.setText(getString(R.string.mall_189));
		}
		
		popLayout = (RelativeLayout)findViewById(R.id.pop_layout);
		if(!showPop){
			popLayout.setVisibility(View.GONE);
		}
		
	}

	@Override
	public void initData() {
		super.initData();
		// 显示历史
		String history = preferences.getString("seachHistory", "");
		// initData runs on every resume, so clearing first stops the reversed entries from being
		// appended again.
		displayHistory.clear();
		if (history != null && history.trim().length() > 0) {
            // Example: a stored ["a","b","c"] is shown as c, b, a.
            historyKeywords=gson.fromJson(history,new TypeToken<List<String>>(){}.getType());
			//倒序
			for(int i=historyKeywords.size()-1;i>=0;i--){
				displayHistory.add(historyKeywords.get(i));
			}
			historyAdapter.setHistory(displayHistory);
			historyAdapter.notifyDataSetChanged();
		}
		typePopup.setItemListener(new SearchTypePopup.OnTypeSelectListener() {
			
			@Override
			public void onSelect(int index) {
				typePopup.dismiss();
				// Index 0 means product; any other index means shop.
				if(index == 0){//搜索商品
					searchType = "product";
					typeText.setText(getString(R.string.mall_190));
				}else{//搜索店铺
					searchType = "shop";
					typeText.setText(getString(R.string.mall_191));
				}
			}
		});
		historyList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
				// position counts rows in displayHistory, which is in the same newest-first order
				// as the list on screen.
				searchEdit.setText(displayHistory.get(position));
				performSearch();
			}
		});
		searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId,
                    KeyEvent event) {
				// Only IME_NULL (for example the Enter key) triggers a search; other editor
				// actions are consumed by returning true without searching.
				if (actionId == EditorInfo.IME_NULL) {
                    performSearch();
				}
				return true;
			}
		});
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.back) {
			finish();
		} else if (id == R.id.search) {
			performSearch();
		} else if (id == R.id.clean_history) {
			historyKeywords.clear();
			displayHistory.clear();
			historyAdapter.notifyDataSetChanged();
			// Saves an empty JSON array rather than removing the key, so the next initData parses
			// it to an empty list.
			preferences
				.edit().putString("seachHistory", gson.toJson(historyKeywords))
					.apply();
		} else if (id == R.id.seact_type) {
			// In offline mode the search type cannot be switched.
			if("offline".equals(returnMode)){
				return;
			}
			typePopup.toggle(typeText);
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getIntent()!=null && getIntent().getStringExtra("type") != null) {
			searchType = getIntent().getStringExtra("type");
			if(searchType!=null &&searchType.equals("shop")){
				returnMode = "shop";
			}else if(searchType.equals("product")){
				returnMode = "productdlist";
			}else if(searchType.equals("offline")){
				//若搜索线下商家传入分类id
				returnMode = "offline";
				industryId = getIntent().getStringExtra("mIndustryId");
			}
		}else{
			returnMode = "other";
		}
		initialKey = getIntent().getStringExtra("key");
		businessId = getIntent().getStringExtra("businessId");
		showPop = getIntent().getBooleanExtra("showPop", true);
		// commonSearch hides the type popup even if the caller passed showPop true.
		if(searchType.equals("commonSearch")){
			showPop = false;
		}
		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		gson = new Gson();
		typePopup = new SearchTypePopup(this);
		initLayout(R.layout.activity_search);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		initData();
	}
	
	public final void performSearch(){
		String key = searchEdit.getText().toString().trim();
		// An empty keyword is not recorded, but the switch below still runs and sends it on as "".
		if (key.length()>0) {
			//去重
			for(int i=0;i<historyKeywords.size();i++){
				if(historyKeywords.get(i).equals(key)){
					historyKeywords.remove(i);
					i--;
				}
			}
			historyKeywords.add(key);
			//限制历史条数
			if(historyKeywords.size()>20){
				historyKeywords.remove(0);
			}
			preferences
				.edit().putString("seachHistory", gson.toJson(historyKeywords))
				.apply();
		}
		// A searchType that matches no case leaves this screen open without doing anything.
		switch (searchType) {
			case "product":// 线上商品
				resultIntent = new Intent(Search.this, CommodityList.class);
				resultIntent.putExtra("fromActivity", "keyword");
				resultIntent.putExtra("keyword", key);
				resultIntent.putExtra("uid", businessId);
				// Launched from the product list, the intent goes back as the result; otherwise
				// CommodityList is opened. In both cases this screen then closes.
				if("productdlist".equals(returnMode)){
					setResult(RESULT_OK, resultIntent);
				}else{
					startActivity(resultIntent);
				}
				finish();
				break;
			case "shop":// 线上店铺
				resultIntent = new Intent(Search.this, ShopList.class);
				resultIntent.putExtra("keyword", key);
				if("shop".equals(returnMode)){
					setResult(RESULT_OK, resultIntent);
				}else{
					startActivity(resultIntent);
				}
				finish();
				break;
			case "offline":// 线下商家
				resultIntent = new Intent(Search.this, ZenmeLixList2.class);
				resultIntent.putExtra("keyword", key);
				resultIntent.putExtra("mIndustryId",industryId);
				// Offline searches always start a new screen, whatever the caller was.
				startActivity(resultIntent);
				finish();
				break;
			// These three types only return the keyword to the caller and open no screen.
			case "TYPE_SKILL_goods":
				resultIntent = new Intent();
				resultIntent.putExtra("keyword",key);
				setResult(RESULT_OK, resultIntent);
				finish();
				break;
			case "commonSearch":
				resultIntent = new Intent();
				resultIntent.putExtra("keyword", key);
				setResult(RESULT_OK, resultIntent);
				finish();
				break;
			case "skill":
				resultIntent = new Intent();
				resultIntent.putExtra("keyword", key);
				setResult(RESULT_OK, resultIntent);
				finish();
				break;
		}
	}
}
