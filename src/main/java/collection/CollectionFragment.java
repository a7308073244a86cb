/*
 * Shows a pull-to-refresh list backed by a list of strings and a MessageActionAdapter.
 * onCreateView finds the views first and then wires the refresh listener. The list starts out as
 * "0" and "1". A refresh ends after two seconds without changing the data. Load-more waits two
 * seconds, appends "0" and "1" again, tells the adapter to redraw and then ends the load. Because
 * setupRefresh uses the views that initView finds, initView must run first.
 */
package collection;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.cytetro.app.R;

import common.app.ui.view.PullToRefreshLayout;

import app.dialog.adapter.MessageActionAdapter;

import java.util.ArrayList;
import java.util.List;

public class CollectionFragment extends Fragment {

    public MessageActionAdapter adapter;
    /**
     * The list lives as long as the fragment, not its view, so it keeps its entries when the view
     * is created again.
     */
    public List<String> items = new ArrayList<String>();
    public PullToRefreshLayout refreshLayout;
    public ListView listView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.collectionfragment2, container, false);
        initView(view);
        setupRefresh();
        return view;
    }

    public final void initView(View view) {
        refreshLayout = (PullToRefreshLayout) view.findViewById(R.id.refresh_view);
        listView = (ListView) view.findViewById(R.id.list_view);
    }

    /**
     * 加载数据源
     */
    public final void loadItems() {
        // Every call appends the same two strings, "0" and "1", so after one load-more the list
        // reads 0, 1, 0, 1.
        for (int i = 0; i < 2; i++) {
            items.add("" + i);
        }
    }

    public final void setupRefresh() {
        //设置上拉刷新和加载更多监听
        refreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(final PullToRefreshLayout refreshLayout) {
                //模仿延时两秒触发结束刷新动作
                Handler handler = new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        //千万别忘了告诉控件刷新完毕了哦！
                        refreshLayout.finishRefresh(0);
                    }
                };
                // The handler has no looper argument, so it uses the looper of the thread that
                // calls onRefresh and finishes the refresh there two seconds later.
                handler.sendEmptyMessageDelayed(0, 2000);
            }

            @Override
            public void onLoadMore(final PullToRefreshLayout refreshLayout) {
                //加载更多时加载
                //模仿延时两秒的加载动作
                Handler handler = new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        //加载结束后，给数据源填充数据
                        loadItems();

                        //通知适配器刷新数据列表显示
                        adapter.notifyDataSetChanged();

                        //千万别忘了告诉控件加载完毕了哦！
                        refreshLayout.finishLoadMore(0);
                    }
                };
                handler.sendEmptyMessageDelayed(0, 2000);
            }
        });

        // Clearing first keeps a second view creation from stacking a new pair of entries onto the
        // old ones.
        items.clear();
        loadItems();

        //给列表加载适配器并填充数据
        adapter = new MessageActionAdapter(getActivity(), items);
        listView.setAdapter(adapter);
    }
}
