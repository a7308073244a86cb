/*
 * Lists favorited entries page by page in a pull-to-refresh ListView, with the adapter in sell
 * mode 1, and removes entries on request. The view model exposes two streams, each with its own
 * observer: collection1Data delivers list pages and favoriteResult delivers removal answers.
 * requestPage, guarded by canLoad, is the only way a page is requested. page, canLoad, items and
 * deletePosition are shared by the listeners and both observers. An empty list shows the no-data
 * view, whose left button opens BusinessActivity.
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
import com.shop.app.my.beans.Collection1Bean_data;
import com.shop.app.my.beans.Collection1Bean_list;
import com.shop.app.offlineshop.business.BusinessActivity;

import common.app.my.view.NoDataView;
import common.app.ui.view.PullToRefreshLayout;

import app.adapter.CollectionAdapter;
import app.base.ui.BaseFragment;
import app.core.EventBus;
import app.dialog3.CustomToast;
import app.favorite.vm.CollectionViewModel;
import app.ui.area.IntBox;
import app.ui.widget2.FragmentSwitcherPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class OfflineCollectionFragment extends BaseFragment<CollectionViewModel> implements FragmentSwitcherPagerAdapter.CachedFragment {
    public ListView listView;
    public CollectionAdapter adapter;
    public PullToRefreshLayout refreshLayout;
    public NoDataView noDataView;
    public View dataView;

    /**
     * page is the last requested page, and 0 means none has been requested. canLoad is false while
     * a collection1Data answer is awaited.
     */
    public int page = 0;
    public boolean canLoad = true;
    /**
     * Row index in items saved by the delete callback and used when favoriteResult emits. Only one
     * pending removal is tracked.
     */
    public int deletePosition;

    @Override
    public void initData() {
        observeData();

        refreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // Pull-down reloads from page 1 when idle. While a request is pending, the
                // indicator closes right away, here with 0 rather than the 1 used for failed
                // loads.
                if (canLoad) {
                    page = 0;
                    requestPage();
                } else {
                    refreshLayout.finishRefresh(0);
                }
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
                Intent intent = new Intent(getActivity(), BusinessActivity.class);
                startActivity(intent);
            }

            @Override
            public void onRightClick() {

            }
        });

        adapter = new CollectionAdapter(getActivity(), items);
        // Sell mode 1 is set before the adapter is attached. MallCollectionFragment uses the same
        // adapter class without this call.
        adapter.setSellMode(1);
        listView.setAdapter(adapter);
        adapter.setListener(new CollectionAdapter.DeleteListener() {
            @Override
            public void delete(int position, String id) {
                deletePosition = position;
                // toggleFavorite is sent with the id and "0". The row is dropped only when
                // favoriteResult emits.
                getViewModel().toggleFavorite(id, "0");
            }
        });
    }

    /**
     * Sends the next page request if none is pending. Example: with page at 0, page becomes 1,
     * loadCollection1("1", "0") is sent, and canLoad stays false until collection1Data answers.
     */
    public final void requestPage() {
        if (canLoad) {
            ++page;
            getViewModel().loadCollection1(String.valueOf(page), "0");
            canLoad = false;
        }
    }

    public void observeData() {
        getViewModel().observeData(getViewModel().collection1Data, new Observer<Collection1Bean_list>() {
            @Override
            public void onChanged(@Nullable Collection1Bean_list goodsList) {
                // canLoad is reset before the null check, so even an empty answer lets loading
                // resume. A null page steps page back, for example from 3 to 2, so the next
                // load-more asks for page 3 again.
                canLoad = true;
                if (goodsList == null) {
                    --page;
                    refreshLayout.finishRefresh(1);
                    refreshLayout.finishLoadMore(1);
                    return;
                }
                List<Collection1Bean_data> datas = goodsList.getData();
                // Page 1 replaces all rows and decides the empty view from this page alone. Later
                // pages only close load-more and append, so an empty later page leaves the view as
                // it is.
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
            }
        });

        // Every emission, including null, is handled as a successful removal. It shows the toast,
        // posts IntBox(10) on EventBus, drops the row at deletePosition and rechecks the empty
        // view.
        getViewModel().observeData(getViewModel().favoriteResult, new Observer<Object>() {
            @Override
            public void onChanged(@Nullable Object result) {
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
        });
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

    /**
     * Created with the fragment, so it already exists when initData passes it to the adapter, even
     * though it is declared here.
     */
    public List<Collection1Bean_data> items = new ArrayList<>();

    @Override
    public void initView(@Nullable View view) {
        // initData and observeData use these views, so the lookups must run first.
        refreshLayout = (PullToRefreshLayout) view.findViewById(R.id.refresh_view);
        listView = (ListView) view.findViewById(R.id.list_view);

        dataView = view.findViewById(R.id.yes);
        noDataView = (NoDataView) view.findViewById(R.id.no);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Uses the same collectionfragment1 layout as MallCollectionFragment, so the refresh_view,
        // list_view, yes and no ids must exist in it.
        return inflater.inflate(R.layout.collectionfragment1, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads from page 1 unless a request is still in flight.
        if (canLoad) {
            page = 0;
            requestPage();
        }

    }
}
