/*
 * Shows a list of placeholder strings with pull-to-refresh and load-more, both handled after a
 * 2000 ms delay posted through a Handler. loadData appends "0" and "1" each time it runs. The
 * title's right action opens AddBeans.
 */
package com.app.my;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;

import com.iBookStar.R;

import common.app.mall.BaseActivity;
import common.app.ui.view.PullToRefreshLayout;
import common.app.ui.view.TitleBarView;

import module.main.mine.adapter.BeansAdapter;

import java.util.ArrayList;
import java.util.List;

public class Beans extends BaseActivity implements View.OnClickListener
{
    public TitleBarView titleBar;
    public Intent intent;
    public ListView listView;
    public PullToRefreshLayout refreshLayout;
    /**
     * The backing list is shared with the adapter and only ever grows: for example, ["0","1"]
     * after start and ["0","1","0","1"] after one load-more.
     */
    public List<String> items = new ArrayList<String>();
    public BeansAdapter adapter ;
    @Override
    public void onClick(View v)
    {
        v.getId();
    }
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentLayout(com.cytetro.app.R.layout.activity_beans);

    }
    @Override
    public void findViews()
    {
        super.findViews();
        titleBar = (TitleBarView) findViewById(R.id.title_bar);
        refreshLayout = (PullToRefreshLayout) findViewById(com.cytetro.app.R.id.refresh_view);
        listView = (ListView) findViewById(com.cytetro.app.R.id.list_view);
    }

    @Override
    public void initViews() {
        super.initViews();
        titleBar.setOnTitleBarClickListener(new TitleBarView.OnTitleBarClickListener() {
            @Override
            public void onRightClick() {
                intent = new Intent(Beans.this,AddBeans.class);
                startActivity(intent);
            }

            @Override
            public void onLeftClick() {
                finish();
            }
        });
            refreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
                    // 下拉刷新操作
                    new Handler() {
                        // Runs once, 2000 ms after the pull, and only tells the layout the refresh
                        // is over; items is not reloaded.
                        @Override
                        public void handleMessage(Message msg) {
                            // 千万别忘了告诉控件刷新完毕了哦！
                            pullToRefreshLayout.finishRefresh(0);
                        }
                    }.sendEmptyMessageDelayed(0, 2000);
                }

                @Override
                public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
                    // 加载操作
                    new Handler() {
                        @Override
                        public void handleMessage(Message msg) {
                            // 千万别忘了告诉控件加载完毕了哦！
                            loadData();
                            // loadData has already appended a pair, so this notify shows two more
                            // rows before load-more is marked finished.
                            adapter.notifyDataSetChanged();
                            pullToRefreshLayout.finishLoadMore(0);
                        }
                    }.sendEmptyMessageDelayed(0, 2000);
                }
            });
        // The first pair is added before the adapter exists, so the adapter starts with two rows
        // and needs no notify.
        loadData();
        adapter = new BeansAdapter(this,items);
        listView.setAdapter(adapter);
    }
    public final void loadData() {
        for (int i = 0;i<2;i++){
            items.add(i+"");
        }
    }
}
