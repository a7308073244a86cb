/*
 * Shows a merchant's daily operating summary. The name and avatar come from the launch intent. One
 * report request is then posted, and its reply fills today's income and order count, a seven-cell
 * stats grid and a weekly income line chart. The grid adapter and the chart work from lists this
 * activity holds, which are cleared and refilled in place on each reply. The chart colours are set
 * once in initData and do not depend on the reply.
 */
package com.shop.app.merchants.merchants.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.shop.app.merchants.R;
import com.shop.app.merchants.merchants.beans.BusinessColumnBeans;
import com.shop.app.merchants.merchants.beans.OperationReportBean;
import app.merchants.api.ApiUrls;
import app.merchants.adapter.BusinessColumnAdapter2;

import common.app.mall.BaseActivity;
import common.app.my.view.CircularImage;
import common.app.pojo.PageViewData;
import common.app.ui.view.LineChartView;
import common.app.ui.view.TitleBarView;

import app.recharge.net.ApiClient;
import app.recharge.net.MessageListener;
import app.core.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class OperationReport extends BaseActivity implements
		android.view.View.OnClickListener, MessageListener {

	public TitleBarView titleBar;
	public GridView gridView;
	public BusinessColumnAdapter2 adapter;
	/**
	 * Passed to the adapter in initData. fillColumns refills it in place before calling
	 * notifyDataSetChanged.
	 */
	public List<BusinessColumnBeans> columns;
	public LineChartView chartView;

	public CircularImage headImage;
	public TextView nameTextView;
	public TextView amountTextView;
	public TextView orderCountTextView;

	/**
	 * Points for the income chart, rebuilt from the weekly income map on each report. It is
	 * created in initData and must exist before any reply is handled, since showIncomeChart clears
	 * it.
	 */
	public List<PageViewData> pageViewData;
	
	public ApiClient presenter;
	public Intent intent;

	@Override
	public void onCreate(Bundle b) {
		super.onCreate(b);
		initLayout(R.layout.activity_operationreport);
	}

	@Override
	public void initView() {
		super.initView();
		titleBar = (TitleBarView) findViewById(R.id.title_bar);
		gridView = (GridView) findViewById(R.id.content_view);
		chartView = (LineChartView) findViewById(R.id.line_chart_view);
		headImage = (CircularImage) findViewById(R.id.headimg);
		nameTextView = (TextView) findViewById(R.id.nameTextView);
		amountTextView = (TextView) findViewById(R.id.jineTextView);
		orderCountTextView = (TextView) findViewById(R.id.dingdanTextView);
	}
	@Override
	public void initData() {
		super.initData();
		intent=getIntent();
		// The "img" and "name" extras come from whatever started this activity. A missing "name"
		// passes null to setText, which shows empty text.
		ImageLoader.loadImage(this,intent.getStringExtra("img"),headImage);
		nameTextView.setText(intent.getStringExtra("name"));
		titleBar.setOnTitleBarClickListener(new TitleBarView.TitleBarListener() {

			@Override
			public void onRightClick() {
			}

			@Override
			public void onBack() {
				OperationReport.this.finish();
			}
		});
		
		columns=new ArrayList<>();
		adapter=new BusinessColumnAdapter2(this,columns);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
		presenter=new ApiClient(this);
		presenter.attach(this);
		requestReport();

		pageViewData=new ArrayList<>();
		// Every colour is fully opaque (alpha 255). The argument order of setColors decides which
		// colour paints which part of the chart.
		int defaultLineColor = Color.argb(255, 225, 250, 250);
		int defaultFillColor = Color.argb(255, 234, 234, 250);
		int defaultPaintColor =Color.argb(255, 74, 208, 204) ;
		int defaultHeightLineColor = Color.argb(255, 105, 210, 249);
		int defaultDotLineColor = Color.argb(255, 203, 203, 203);
		int defaultTextColor = Color.argb(255, 255, 255, 255);
		int defaultYColor =Color.argb(255, 105, 210, 249) ;
		int defaultXColor =Color.argb(255, 105, 210, 249) ;

		chartView.setColors(defaultLineColor, defaultFillColor, defaultPaintColor, defaultHeightLineColor, defaultDotLineColor, defaultTextColor, defaultYColor, defaultXColor);

	}

	public final void requestReport() {
		// Sends only the client's default arguments with api type 1. onMessage decodes every
		// non-null reply as a report without checking the type.
		String args=presenter.buildDefaultArgs();
		presenter.postJson(ApiUrls.OPERATION_REPORT,args,true,1);
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public void onMessage(int apiType, String data) {
		if(data == null)
			return;
		OperationReportBean report = presenter.getGson().fromJson(data,
						new TypeToken<OperationReportBean>() {
								}.getType());
		// Appending "" turns the numbers into strings, so TextView.setText takes the CharSequence
		// overload; an int argument would be read as a string resource id.
		amountTextView.setText(report.getIncome_today()+"");
		orderCountTextView.setText(report.getOrder_today()+"");
		Map<String, String> income_week = report.getIncome_week();
		showIncomeChart(income_week);
		fillColumns(report);
	}
	public final void fillColumns(OperationReportBean report) {
		// Seven cells in fixed order. Each holds an empty first field, its label string, its icon,
		// and one report figure as text.
		columns.clear();
		columns.add(new BusinessColumnBeans("",getString(R.string.app_string_314),
				R.mipmap.yunyingbaobiao1,report.getBrowse_product_today()+""));
		columns.add(new BusinessColumnBeans("",getString(R.string.app_string_315),
				R.mipmap.yunyingbaobiao2,report.getFavorite_today()+""));
		columns.add(new BusinessColumnBeans("",getString(R.string.app_string_316),
				R.mipmap.yunyingbaobiao3,report.getCart_today()+""));
		columns.add(new BusinessColumnBeans("",getString(R.string.app_string_317),
				R.mipmap.yunyingbaobiao5,report.getWait_pay()+""));
		columns.add(new BusinessColumnBeans("",getString(R.string.app_string_318),
				R.mipmap.yunyingbaobiao6,report.getWait_send()+""));
		columns.add(new BusinessColumnBeans("",getString(R.string.app_string_319),
				R.mipmap.yunyingbaobiao7,report.getIncome_yestoday()+""));
		columns.add(new BusinessColumnBeans("",getString(R.string.app_string_320),
				R.mipmap.yunyingbaobiao8,report.getIncome_today()+""));
		adapter.notifyDataSetChanged();
	}
	public final void showIncomeChart(Map<String, String> income_week) {
		pageViewData.clear();
		for (String key : income_week.keySet()){
			System.out.println("key:"+key);
			System.out.println((income_week.get(key)).toString());
			// Each map entry becomes one point, with its value parsed by Float.parseFloat and its
			// key as the label, so {"Mon":"12.5"} gives a 12.5f point labelled Mon. A non-numeric
			// value throws NumberFormatException and a null value throws NullPointerException.
			// Points follow the map's key iteration order.
			pageViewData.add(new PageViewData(0,Float.parseFloat((income_week.get(key)).toString()),key));
		}

		chartView.setDataTotal(pageViewData);
	}
}
