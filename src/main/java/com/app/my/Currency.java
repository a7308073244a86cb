/*
 * Shows a list of placeholder currency items whose pull gestures only simulate loading. fillItems
 * appends entries to the shared items list once at start. It runs again two seconds after each
 * load-more, and then the adapter is notified. Refresh only ends its spinner after two seconds.
 * The title bar's right button opens AddCurrency.
 */
package com.app.my;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;

import com.cytetro.app.R;

import common.app.mall.BaseActivity;
import common.app.ui.view.PullToRefreshLayout;
import common.app.ui.view.TitleBarView;

import com.wallet.ui.adapter.CurrencyAdapter;

import java.util.ArrayList;
import java.util.List;

public class Currency extends BaseActivity implements View.OnClickListener {
    public List<String> items = new ArrayList<>();
    public TitleBarView titleBar;
    public PullToRefreshLayout refreshLayout;
    public ListView listView;
    public CurrencyAdapter adapter;
    public Intent intent;
    @Override
    public void initData() {
        super.initData();
        titleBar.setOnTitleBarClickListener(new TitleBarView.TitleBarListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onRightClick() {
                intent = new Intent(Currency.this, AddCurrency.class);
                startActivity(intent);
            }
        });
        refreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(final PullToRefreshLayout layout) {
                // Ends the refresh after a fixed 2000 ms delay without reloading or changing any
                // items.
                new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        layout.refreshFinish(0);
                    }
                }.sendEmptyMessageDelayed(0, 2000);
            }

            @Override
            public void onLoadMore(final PullToRefreshLayout layout) {
                new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        // Items are appended, never replaced, so after the first load-more the
                        // list holds 0, 1, 0, 1.
                        fillItems();
                        adapter.notifyDataSetChanged();
                        layout.loadMoreFinish(0);
                    }
                }.sendEmptyMessageDelayed(0, 2000);
            }
        });
        fillItems();
        adapter = new CurrencyAdapter(this, items);
        listView.setAdapter(adapter);
    }

    @Override
    public void initView() {
        super.initView();
        titleBar = (TitleBarView) findViewById(R.id.title_bar);
        refreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_view);
        listView = (ListView) findViewById(R.id.list_view);
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLayout(R.layout.activity_currency);
    }

    /**
     * Each call adds two entries, the string forms of 0 and 1, so the list grows by two every
     * time.
     */
    public final void fillItems() {
        for (int i = 0; i < 2; i++) {
            items.add("" + i);
        }
    }
}
