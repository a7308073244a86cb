/*
 * Lists favorited stores page by page in a pull-to-refresh ListView built on StoreAdapter, and
 * removes a store through the adapter's favorite action. The page list goes out via requestPage
 * and a removal goes out via the adapter listener using the store's user id. Both answers return
 * on the view model's single results stream, where observeData separates them by the messages
 * collect_list and del_collect. canLoad keeps at most one list request pending, and deletePosition
 * links a tapped row to its removal answer. An empty list shows the no-data view, whose left
 * button opens ShopList.
 */
package app.collection;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.shop.app.R;
import com.shop.app.mall.ShopList;
import com.shop.app.my.beans.Collection2Bean_data;
import com.shop.app.my.beans.Collection2Bean_list;

import common.app.my.view.NoDataView;
import common.app.ui.view.PullToRefreshLayout;

import app.adapter.StoreAdapter;
import app.base.ui.BaseFragment;
import app.core.EventBus;
import app.data.repository.RequestResult;
import app.dialog3.CustomToast;
import app.core.ui.ToastUtil;
import app.favorite.vm.FavoriteViewModel;
import app.ui.area.IntBox;
import base.common.ui.listener.CommodityActionListener;
import app.ui.widget2.FragmentSwitcherPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class ShopCollectionFragment extends BaseFragment<FavoriteViewModel> implements FragmentSwitcherPagerAdapter.CachedFragment {

    public ListView listView;

    public StoreAdapter adapter;

    /**
     * Shared with the adapter, so it is changed in place and then the adapter is notified.
     */
    public List<Collection2Bean_data> items = new ArrayList<>();

    public PullToRefreshLayout refreshLayout;

    public NoDataView noDataView;

    public View dataView;

    /**
     * Last requested page, counted from 1, with 0 meaning none has been requested. Reset to 0
     * before a reload so that requestPage asks for page 1.
     */
    public int page = 0;

    /**
     * False while a list request is pending. Failures tagged collect_list and successful list
     * pages set it back to true.
     */
    public boolean canLoad = true;

    /**
     * Row tapped for removal. Read by the del_collect branch of observeData.
     */
    public int deletePosition;

    @Override
    public void initData() {
        observeData();

        refreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // Pull-down reloads from page 1 only when no list request is pending. Otherwise it
                // closes the indicator with 1 straight away.
                if (!canLoad) {
                    refreshLayout.finishRefresh(1);
                    return;
                }
                page = 0;
                requestPage();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                requestPage();
            }
        });

        //没有商品
        noDataView.setOnNodataViewClickListener(new NoDataView.OnNodataViewClickListener() {
            @Override
            public void onLeftClick() {
                //去购物
                Intent intent = new Intent(getActivity(), ShopList.class);
                startActivity(intent);
            }

            @Override
            public void onRightClick() {

            }
        });

        adapter = new StoreAdapter(getActivity(), items);
        // Only the favorite action does anything. It records the row and sends addFavorite with
        // that row's user id and "1", so position must be a valid index into items when tapped.
        adapter.setListener(new CommodityActionListener() {
            @Override
            public void onItemClick(int position) {

            }

            @Override
            public void onItemLongClick(int position) {

            }

            @Override
            public void onFavorite(int position) {
                deletePosition = position;

                getViewModel().addFavorite(items.get(position).getUser_id(), "1");
            }
        });
        listView.setAdapter(adapter);

    }

    /**
     * Sends the next page if none is pending. Example: with page at 0, page becomes 1,
     * deleteFavorite("1", "1") is sent and canLoad turns false until the answer arrives.
     */
    public final void requestPage() {
        if (canLoad) {
            ++page;
            getViewModel().deleteFavorite(String.valueOf(page), "1");
            canLoad = false;
        }
    }


    public void observeData() {
        getViewModel().getResults().observe(this, new Observer<RequestResult>() {
            @Override
            public void onChanged(@Nullable RequestResult result) {
                if (result.code == 1) {
                    // A success without a payload steps page back, for example from 2 to 1, and
                    // closes both indicators as unsuccessful. canLoad is not changed here.
                    if (result.data == null) {
                        --page;
                        refreshLayout.finishRefresh(1);
                        refreshLayout.finishLoadMore(1);
                        return;
                    }
                    // Any successful answer with data, whether a page or a removal, first closes
                    // both indicators with 0. The page-specific calls below repeat one of these.
                    refreshLayout.finishRefresh(0);
                    refreshLayout.finishLoadMore(0);
                    if (result.message.equals("collect_list")) {
                        canLoad = true;
                        Collection2Bean_list storeList = (Collection2Bean_list) result.data;
                        List<Collection2Bean_data> datas = storeList.getData();
                        // Page 1 replaces all rows and decides the empty view from this page
                        // alone. Later pages only append, so 5 rows on page 1 and 0 on page 2 keep
                        // the 5 rows.
                        if (page == 1) {
                            refreshLayout.finishRefresh(0);
                            items.clear();
                            if (datas.size() > 0) {
                                updateEmptyView(true);
                            } else {
                                updateEmptyView(false);
                            }
                        } else {
                            refreshLayout.finishLoadMore(0);
                        }
                        if (datas.size() > 0) {
                            items.addAll(datas);
                            adapter.notifyDataSetChanged();
                        }
                    } else if (result.message.equals("del_collect")) {
                        // Removal succeeded. It shows a centered toast without an icon, posts
                        // IntBox(10) on EventBus, removes the saved row by index and rechecks the
                        // empty view.
                        CustomToast toast = new CustomToast(getActivity(), "移除成功！");
                        toast.hideIcon();
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                        EventBus.getInstance().post(new IntBox(10));
                        items.remove(deletePosition);
                        adapter.notifyDataSetChanged();
                        if (items.size() > 0) {
                            updateEmptyView(true);
                        } else {
                            updateEmptyView(false);
                        }
                    }
                } else {
                    // Any code other than 1 shows result.info, ends both indicators and, if the list
                    // request failed, undoes its page increment and allows loading again.
                    if ("collect_list".equals(result.message)) {
                        --page;
                        canLoad = true;
                    }
                    refreshLayout.finishRefresh(1);
                    refreshLayout.finishLoadMore(1);
                    ToastUtil.showShortToast(result.info);
                }
            }
        });
    }

    @Override
    public void initView(View view) {
        // The four views are needed by initData, so these lookups must run first.
        refreshLayout = (PullToRefreshLayout) view.findViewById(R.id.refresh_view);
        listView = (ListView) view.findViewById(R.id.list_view);
        dataView = view.findViewById(R.id.yes);
        noDataView = (NoDataView) view.findViewById(R.id.no);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Uses the same collectionfragment2 layout as ZenmeLixCollectionFragment.
        return inflater.inflate(R.layout.collectionfragment2, container, false);
    }

    /**
     * Shows exactly one of the list container and the no-data view.
     */
    public final void updateEmptyView(boolean hasData) {
        if (hasData) {
            dataView.setVisibility(View.VISIBLE);
            noDataView.setVisibility(View.GONE);
        } else {
            dataView.setVisibility(View.GONE);
            noDataView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A resume reloads from page 1 unless a list request is still pending.
        if (canLoad) {
            page = 0;
        }
        // Called even while a request is pending, in which case it does nothing and page keeps the
        // number still awaited.
        requestPage();

    }
}
