/*
 * Shows a list whose rows are the eight strings "0" to "7", built by setlist and handed to
 * LogisticsCompanyAdapter. The back button closes the screen.
 */
package com.shop.app.merchants.merchants.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.shop.app.merchants.R;

import common.app.mall.BaseActivity;
import common.app.ui.view.TitleBarView;

import app.merchants.adapter.LogisticsCompanyAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * @包名： com.shop.app.merchants.merchants.ui
 * @说明： 物流公司
 */
public class LogisticsCompany extends BaseActivity implements View.OnClickListener {
    public TitleBarView titlebar;
    public LogisticsCompanyAdapter adapter;
    public ListView listView;
    public List<String> items = new ArrayList<>();

    @Override
    public void initData() {
        super.initData();
        titlebar.setOnTitleBarClickListener(new TitleBarView.TitleBarListener() {

            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onRightClick() {

            }
        });

        // The items must be filled before the adapter is created and attached, since the adapter
        // receives this list.
        setlist();
        adapter = new LogisticsCompanyAdapter(this, items);
        listView.setAdapter(adapter);
    }

    @Override
    public void initView() {
        super.initView();

        titlebar = (TitleBarView) findViewById(R.id.title_bar);
        listView = (ListView) findViewById(R.id.listview);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initLayout(R.layout.activity_logisticscompany);
    }

    /**
     * Each call appends eight more entries, so a second call would duplicate the rows.
     */
    public final void setlist(){
        for (int i = 0; i < 8; i++) {
            items.add(""+i);
        }
    }

    @Override
    public void onClick(View v) {

    }
}
