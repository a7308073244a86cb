/*
 * Shows the child categories of one category id in a pull-to-refresh list, with an empty view when
 * there are none. initView binds the views and the cache, wires pull-to-refresh, and loads at once
 * if an id was already set. Each load shows cached data first and then replaces it with the
 * network result, which is also written back to the cache. categoryId, categories and the views
 * are shared by all steps. The cache is only assigned in initView, so reloadCategory and loadCache
 * need initView to have run first.
 */
package app.mall.detail;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.shop.app.R;
import com.shop.app.mall.adapter.CategoryListNewAdapter;
import com.shop.app.mall.bean.NewCategoryBean;

import common.app.base.fragment.mall.model.BaseEntity;
import common.app.base.fragment.mall.model.ProductEntity;
import common.app.ui.view.PullToRefreshLayout;
import common.app.ui.view.PullableListView;

import app.mall.remote.MallRepository;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import app.core.util.CacheManager;

import com.google.gson.reflect.TypeToken;

import app.core.base.net.rx.observer.ApiObserver;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class CategoryFragment extends Fragment {
    View rootView;
    Activity activity;
    MallRepository apiService = new MallRepository();
    CacheManager cache;
    /*
    进入这个页面时记录的id
     */
    private String categoryId;
    private Gson gson = new Gson();
    /**
     * Read only from the cache and never written back here; it only decides whether cached
     * categories get shown.
     */
    private List<ProductEntity> products = new ArrayList<>();
    /**
     * Replaced wholesale by each cache read or network result, never merged.
     */
    private List<NewCategoryBean> categories = new ArrayList<>();
    private PullToRefreshLayout refreshLayout;
    private PullableListView listView;
    private LinearLayout emptyView;
    private CategoryListNewAdapter adapter;
    private int page;
    /**
     * Handed to each ApiObserver and cleared when the view is destroyed.
     */
    CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Cached data is shown first and the network result then replaces it. Both steps key the cache
     * on the id stored here.
     */
    public void reloadCategory(String categoryId) {
        this.categoryId = categoryId;
        loadCache();
        fetchCategories();
    }
    /**
     * Only stores the id. If it is called before the view is created, initView then loads that id.
     */
    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    /**
     * Returns false while the views are still unbound (before initView), so callers can tell
     * nothing was drawn. A null or empty list hides the list and shows the empty view.
     */
    public boolean showCategories(List<NewCategoryBean> categories) {
        if (refreshLayout == null || emptyView == null) return false;
        if (categories == null || categories.size() == 0) {
            refreshLayout.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.VISIBLE);
            adapter.notifyDataSetChanged();
            if (categories != null) {
                adapter.setCategories(categories);
            }
            adapter.notifyDataSetChanged();
        }
        return true;
    }

    public final void initView(View rootView) {
        activity = getActivity();
        cache = CacheManager.getInstance(getActivity());
        refreshLayout = (PullToRefreshLayout) rootView.findViewById(R.id.refresh_view);
        listView = (PullableListView) rootView.findViewById(R.id.content_view);
        emptyView = (LinearLayout) rootView.findViewById(R.id.nodata);
        adapter = new CategoryListNewAdapter(getActivity());

        listView.setAdapter(adapter);
        refreshLayout.setup();
        // 设置下拉刷新监听者
        refreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // A null or empty id skips the reload, so the list stays as it is and the
                // refresh ends at once; otherwise fetchCategories ends it.
                if (categoryId != null && categoryId.length() > 0) {
                    reloadCategory(categoryId);
                } else {
                    pullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
                }
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // Load-more sends no request and reports success at once.
                if (categoryId != null && categoryId.length() > 0) {
                    page = 2;
                }
                pullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.SUCCEED);
            }
        });
        // The first load happens here only if an id was set before the view was created.
        if (categoryId != null && categoryId.length() > 0) {
            reloadCategory(categoryId);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_category, container, false);
        initView(rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // clear disposes pending requests so their callbacks don't touch views after they are
        // gone, and it leaves the container usable if the view is created again.
        if (disposables != null) disposables.clear();
    }

    /**
     * Keys are a fixed prefix plus the id, so a null id reads the keys ending in "null".
     */
    public final void loadCache() {
        String categoryListCache = cache.getString("categorylistss" + categoryId);
        String productCache = cache.getString("categoryproduct" + categoryId);
        // 缓存内容过短时不解析
        if (productCache != null && productCache.length() > 4)
            products = gson.fromJson(productCache, new TypeToken<List<ProductEntity>>() {
            }.getType());
        // Strings of four characters or fewer, such as "[]" or "null", are skipped. Missing
        // categories reset to an empty list, while products keeps its old value.
        if (categoryListCache != null && categoryListCache.length() > 4)
            categories = gson.fromJson(categoryListCache, new TypeToken<List<NewCategoryBean>>() {
            }.getType());
        else
            categories = new ArrayList<>();
        // If only products are cached, showCategories gets an empty list and shows the empty view.
        if (products != null && products.size() > 0 || categories != null && categories.size() > 0) {
            showCategories(categories);
        }
    }

    public void fetchCategories() {
        TreeMap<String, Object> data = new TreeMap<>();
        // Concatenating with "" turns a null id into the text "null" rather than leaving the value
        // null.
        data.put("category_id", "" + categoryId);
        data.put("is_nav", "1");
        data.put("is_tree", "no");
        // Results are handled on the main thread because the callbacks touch views.
        apiService.getCategoryList(data)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<BaseEntity>(activity, disposables) {
                    @Override
                    public void onSuccess(BaseEntity entity) {
                        // The refresh ends on every response; only status 1 counts as success.
                        refreshLayout.refreshFinish(entity.getStatus() == 1 ? PullToRefreshLayout.SUCCEED : PullToRefreshLayout.FAIL);
                        if (entity.getStatus() == 1) {
                            // The data is written back to JSON and read again to turn it into
                            // typed beans. The cache is written before drawing, so the next
                            // loadCache sees the same list.
                            categories = gson.fromJson(gson.toJson(entity.getData()), new TypeToken<List<NewCategoryBean>>() {
                            }.getType());
                            cache.putString("categorylistss" + categoryId, gson.toJson(categories));
                            showCategories(categories);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // On failure the list keeps whatever the cache last showed.
                        refreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
                    }
                });
    }
}
