/*
 * Shows the history entries of a single refund. initData reads the "id" extra and finishes at once
 * when it is missing. Otherwise it binds the adapter to historyList, registers as the ApiClient
 * listener and posts one history request. onMessage parses the reply as a list, appends it, and
 * switches to the no-data view when nothing has been collected. initData uses listView, so it
 * relies on initView having found the views first.
 */
package com.shop.app.merchants.merchants.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import app.merchants.adapter.RetreatHistoryAdapter;
import app.merchants.api.ApiUrls;
import app.recharge.net.ApiClient;
import app.recharge.net.MessageListener;
import com.shop.app.merchants.R;
import com.shop.app.merchants.merchants.beans.RetreatHistoryBean;

import common.app.mall.BaseActivity;
import common.app.my.view.NoDataView;
import common.app.ui.view.TitleBarView;

import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * 退款历史记录
 */

public class RetreatHistory extends BaseActivity implements MessageListener{

    public ListView listView;
    public NoDataView noDataView;
    public RetreatHistoryAdapter adapter;
    /**
     * Passed to the adapter in initData; onMessage appends to it and then notifies the adapter so
     * the new rows are drawn.
     */
    public List<RetreatHistoryBean> historyList = new ArrayList<RetreatHistoryBean>();
    public ApiClient presenter;
    /**
     * Only null ends the screen; an empty string is accepted and sent as refund_id.
     */
    public String refundId;

    @Override
    public void initData() {
        super.initData();

        Intent intent = getIntent();
        refundId = intent.getStringExtra("id");

        // Returning here skips creating the adapter and presenter, so nothing further in this
        // method runs against a closing activity.
        if(refundId == null){
            finish();
            return;
        }

        adapter = new RetreatHistoryAdapter(this,historyList);
        listView.setAdapter(adapter);

        presenter = new ApiClient(this);
        presenter.setMessageListener(this);

        // The list stays shown until a reply proves it empty.
        setListVisible(true);

        loadData();
    }

    @Override
    public void initView() {
        super.initView();
        TitleBarView titleBar = (TitleBarView) findViewById(R.id.title_bar);
        titleBar.setOnTitleBarClickListener(new TitleBarView.TitleBarListener() {
            @Override
            public void onLeftClick() {
                finish();
            }

            @Override
            public void onRightClick() {

            }
        });

        listView = (ListView) findViewById(R.id.list_view);
        noDataView = (NoDataView) findViewById(R.id.no);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLayout(R.layout.activity_retreathistory);
    }

    /**
     * 从网络获取数据
     */
    public final void loadData(){
        // Names and values are paired by index, so both arrays must keep the same length and
        // order.
        String[] argNames = {"refund_id"};
        String[] argValues = {refundId};

        // Tagged 1 so that onMessage picks out this reply.
        presenter.postJson(ApiUrls.REFUND_HISTORY,presenter.buildArgs(argNames,argValues),true,1);
    }

    /**
     * 控制是否有list显示
     */

    public final void setListVisible(boolean b) {
        if (b) {
            listView.setVisibility(View.VISIBLE);
            noDataView.setVisibility(View.GONE);
        } else {
            listView.setVisibility(View.GONE);
            noDataView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onMessage(int what, String message) {
        if (1 == what && !TextUtils.isEmpty(message)) {

            List<RetreatHistoryBean> latest = null;
            try {
                // Only JsonParseException is caught; a malformed body is then handled the same way
                // as an empty list.
                latest = presenter.getGson().fromJson(message,new TypeToken<List<RetreatHistoryBean>>(){}.getType());
            } catch (JsonParseException e) {
                latest = null;
            }

            // Entries are appended rather than replacing older ones; loadData is only called from
            // initData, so one reply fills the list.
            if(latest != null && latest.size() > 0){
                historyList.addAll(latest);
                adapter.notifyDataSetChanged();
            }

            // For example, a reply of "[]" leaves historyList empty, which hides the list and
            // shows the no-data view.
            if(historyList.size() == 0){
                setListVisible(false);
            }
        }
    }
}
