/*
 * Lists favorited items page by page in a pull-to-refresh ListView and lets the user remove each
 * one. Page requests go out only through requestPage, which raises page and clears canLoad. Every
 * answer comes back on the view model's single results stream, where observeData tells list pages
 * from removals by result.message. The pull-down, load-more and resume paths all pass through
 * requestPage, so at most one list request is pending at a time. When the list is empty, a no-data
 * view replaces it, and its left button opens CommodityList.
 */
package app.collection;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.shop.app.R;
import com.shop.app.mall.CommodityList;
import com.shop.app.my.beans.Collection1Bean_data;
import com.shop.app.my.beans.Collection1Bean_list;

import common.app.my.view.NoDataView;
import common.app.ui.view.PullToRefreshLayout;

import app.adapter.CollectionAdapter;
import app.base.ui.BaseFragment;
import app.core.EventBus;
import app.data.repository.RequestResult;
import app.dialog3.CustomToast;
import app.core.ui.ToastUtil;
import app.favorite.vm.FavoriteViewModel;
import app.ui.area.IntBox;
import app.ui.widget2.FragmentSwitcherPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品收藏
 */
public class MallCollectionFragment extends BaseFragment<FavoriteViewModel> implements FragmentSwitcherPagerAdapter.CachedFragment {

    public ListView listView;
    public CollectionAdapter adapter;
    /**
     * Backing list shared with the adapter created in initData. observeData changes it in place
     * and then notifies the adapter, so it has to stay the same instance.
     */
    public List<Collection1Bean_data> items = new ArrayList<>();
    public PullToRefreshLayout refreshLayout;
    public NoDataView noDataView;
    /**
     * Last requested page, counted from 1, with 0 meaning nothing has been requested yet.
     * requestPage increments it before sending, so setting it to 0 makes the next request ask for
     * page 1.
     */
    public int page = 0;
    /**
     * Set to false when a list request is sent and back to true when a collect_list answer
     * arrives. requestPage does nothing while it is false.
     */
    public boolean canLoad = true;
    public View dataView;


    @Override
    public void initData() {
        observeData();

        // Pull-down restarts at page 1, but only when no list request is pending. Otherwise the
        // indicator is closed at once with 1, the value this class uses for unsuccessful finishes.
        refreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                if (!canLoad) {
                    refreshLayout.finishRefresh(1);
                    return;
                }
                page = 0;
                requestPage();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // Asks for page + 1. If a request is still pending, requestPage ignores the call.
                requestPage();
            }
        });

        //没有商品
        noDataView.setOnNodataViewClickListener(new NoDataView.OnNodataViewClickListener() {
            @Override
            public void onLeftClick() {
                //去购物
                Intent intent = new Intent(getActivity(), CommodityList.class);
                startActivity(intent);
            }

            @Override
            public void onRightClick() {

            }
        });


        // The adapter reports a removal with the row position and the item id. The position is
        // kept so that observeData can drop that row once the del_collect result arrives.
        adapter = new CollectionAdapter(getActivity(), items);
        listView.setAdapter(adapter);
        adapter.setListener(new CollectionAdapter.DeleteListener() {
            @Override
            public void delete(int position, String id) {
                deletePosition = position;
                // Nothing is removed locally here. The row at deletePosition leaves items only
                // when a del_collect result reaches observeData.
                getViewModel().addFavorite(id, "0");
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

    }

    /**
     * Sends the next page request if none is pending. Example: page 0 becomes 1 and
     * updateFavorite("1", "0") is sent, and until collect_list comes back, further refresh,
     * load-more or resume calls are dropped.
     */
    public final void requestPage() {
        if (canLoad) {
            ++page;
            getViewModel().updateFavorite(page + "", "0");
            canLoad = false;
        }
    }

    /**
     * Observes the view model's results for this fragment's lifecycle and branches on code first,
     * then on message.
     */
    public void observeData() {
        getViewModel().getResults().observe(this, new Observer<RequestResult>() {
            @Override
            public void onChanged(@Nullable RequestResult result) {

                // Any code other than 1 shows result.info. A failed list request also undoes the
                // page increment and allows loading again.
                if (result.code == 1) {
                    // A success without a payload steps page back, for example from 2 to 1, and
                    // closes both indicators as unsuccessful. canLoad is left as it was.
                    if (result.data == null) {
                        --page;
                        refreshLayout.finishRefresh(1);
                        refreshLayout.finishLoadMore(1);
                        return;
                    }
                    if (result.message.equals("collect_list")) {
                        canLoad = true;
                        Collection1Bean_list goodsList = (Collection1Bean_list) result.data;
                        List<Collection1Bean_data> datas = goodsList.getData();
                        // Page 1 is a fresh load, so the old rows are dropped and the empty view
                        // is decided from this page alone. Later pages only end load-more and
                        // append. Example: 10 rows on page 1 and then 0 rows on page 2 keep the 10
                        // rows and the data view.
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
                    }else if (result.message.equals("del_collect")){
                            CustomToast toast = new CustomToast(getActivity(), "移除成功！");
                            toast.hideIcon();
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                            EventBus.getInstance().post(new IntBox(10));

                            // Removing by index assumes deletePosition still points at the row
                            // that was tapped, so items must not have been reloaded in between.
                            items.remove(deletePosition);
                            adapter.notifyDataSetChanged();
                            if (items.size() > 0) {
                                updateEmptyView(true);
                            } else {
                                updateEmptyView(false);
                            }
                    }
                } else {
                    if ("collect_list".equals(result.message)) {
                        canLoad = true;
                        --page;
                        refreshLayout.finishRefresh(1);
                        refreshLayout.finishLoadMore(1);
                    }
                    ToastUtil.showShortToast(result.info);
                }
            }
        });
    }


    @Override
    public void initView(@Nullable View view) {
        // initData uses all four views, so these lookups must run before it. dataView and
        // noDataView are the two views updateEmptyView switches between.
        refreshLayout = (PullToRefreshLayout) view.findViewById(R.id.refresh_view);
        listView = (ListView) view.findViewById(R.id.list_view);
        dataView = view.findViewById(R.id.yes);
        noDataView = (NoDataView) view.findViewById(R.id.no);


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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates collectionfragment1 without attaching it, because the returned view is added to
        // the container by the fragment framework.
        return inflater.inflate(R.layout.collectionfragment1, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A resume reloads from page 1 unless a list request is still pending.
        if (canLoad) {
            page = 0;
        }
        requestPage();
    }

    /**
     * Index in items of the row whose removal is pending. Only one is remembered, so a second
     * delete before the first answer replaces it.
     */
    public int deletePosition;
}
