/*
 * Shows a list of placeholder strings, with an inflated header view, inside a pull-to-refresh
 * layout. initView looks up the views and inflates the header, and initData must run after it
 * because it dereferences those fields, wires both refresh callbacks and builds the adapter from
 * the items list. Refresh only ends the spinner after a two-second delay. Load-more waits two
 * seconds, appends six more strings to items, calls notifyDataSetChanged on the adapter and then
 * ends the load.
 */
package com.app.my;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.iBookStar.R;

import common.app.mall.BaseActivity;
import common.app.ui.view.PullToRefreshLayout;
import common.app.ui.view.TitleBarView;

import com.main.friend.adapter.PondAdapter;

import java.util.ArrayList;
import java.util.List;

public class FishPond extends BaseActivity implements View.OnClickListener {
    public TitleBarView titleBar;
    public PullToRefreshLayout refreshLayout;
    public ListView listView;
    public View headerView;
    public List<String> items = new ArrayList<>();
    public PondAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLayout(com.cytetro.app.R.layout.activity_fishpond);
    }

    @Override
    public void initView() {
        super.initView();
        titleBar = (TitleBarView) findViewById(R.id.title_bar);
        refreshLayout = (PullToRefreshLayout) findViewById(com.cytetro.app.R.id.refresh_view);
        listView=(ListView)findViewById(com.cytetro.app.R.id.list_view);
        headerView= LayoutInflater.from(this).inflate(com.cytetro.app.R.layout.fishpond_top,null);
    }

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
            }
        });
        refreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(final PullToRefreshLayout layout) {
                // The Handler is bound to the looper of the thread that creates it, so
                // handleMessage runs there once the empty message fires 2000 ms later.
                new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        // 千万别忘了告诉控件刷新完毕了哦！
                        layout.finishRefresh(0);
                    }
                }.sendEmptyMessageDelayed(0, 2000);
            }

            @Override
            public void onLoadMore(final PullToRefreshLayout layout) {
                // 加载操作
                new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        // 千万别忘了告诉控件加载完毕了哦！
                        reloadItems(FishPond.this);
                        // Items are appended before the notify call so the adapter sees the new
                        // rows, and the load indicator is closed only after that.
                        getAdapter(FishPond.this).notifyDataSetChanged();
                        layout.finishLoadMore(0);
                    }
                }.sendEmptyMessageDelayed(0, 2000);
            }
        });
        // Filled before the adapter is created, so the first display already holds the six rows
        // "0" to "5".
        fillItems();
        adapter=new PondAdapter(this,items);
        // The header is added before setAdapter, and it takes list position 0 ahead of the items.
        listView.addHeaderView(headerView);
        listView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    /**
     * Appends the strings "0" through "5" to items. Each call adds six more without clearing, so
     * after one load-more the list holds twelve entries, with "0" to "5" appearing twice.
     */
    public final void fillItems() {
        for (int i = 0; i < 6; i++) {
            items.add("" + i);
        }
    }

    /**
     * Static entry point used by the load-more Handler; it only delegates to fillItems on the
     * given activity.
     */
    public static void reloadItems(FishPond context) {
        context.fillItems();
    }

    /**
     * Returns the field as it is, so it is null if called before initData has built the adapter.
     */
    public static PondAdapter getAdapter(FishPond context) {
        return context.adapter;
    }

}
