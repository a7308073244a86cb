/*
 * Drives a paged product grid: on start it shows a cached first page, then requests page one from
 * the mall repository and pushes each result to the view. One page counter and the accumulated
 * products list are shared by start, loadGrid and refresh. Each successful response advances the
 * counter, and refresh resets it. The request parameter map is changed in place with the current
 * page and also forms the cache key.
 */
package shop.mall.shoplist;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.shop.app.base.fragment.mall.model.BaseProductEntity;

import common.app.base.fragment.mall.model.ProductEntity;

import app.mall.remote.MallRepository;

import app.net.api.ResponseBody2;
import app.core.util.CacheManager;

import app.core.base.net.rx.observer.ApiObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GridPresenterImpl implements GridPresenter {

    public GridProductView view;
    /**
     * Caller-supplied map; start and loadGrid write "page" into it, so the caller's map changes
     * too.
     */
    public Map<String, Object> params;
    public MallRepository api = new MallRepository();
    public Activity activity;

    /**
     * Next page to request; starts at 1 and goes up by one after each successful load.
     */
    public int page = 1;

    /**
     * All pages loaded since the last page-one load; a page-one response replaces it.
     */
    public List<ProductEntity> products = new ArrayList<>();

    public Gson gson = new Gson();
    public CompositeDisposable disposables = new CompositeDisposable();
    public CacheManager cache;

    public GridPresenterImpl(Activity activity, GridProductView view, Map<String, Object> params) {
        this.activity = activity;
        this.view = view;
        this.params = params;
        this.cache = CacheManager.getInstance(activity);
    }

    @Override
    public void start() {

        if (page == 1) {
            // The key uses the map's toString, which includes "page" as the keys loadGrid writes do.
            params.put("page", "" + page);
            String cachedGridData = cache.get("gridviewdata" + params);
            // Entries of four characters or fewer are skipped, so a cached empty JSON list "[]"
            // (two characters) is not shown.
            if (cachedGridData != null && cachedGridData.length() > 4) {
                products = gson.fromJson(cachedGridData, new TypeToken<List<ProductEntity>>() {
                }.getType());
                view.showGrid(products);
            }
        }

        // The network load runs even after a cache hit, so the cached grid shows first and is then
        // replaced by fresh data.
        refresh();
    }

    @Override
    public void detach() {
        view = null;
        if (disposables != null) {
            disposables.clear();
        }
    }

    @Override
    public void loadGrid() {
        // Captured so a response can be matched to the page it was requested for.
        final int requestPage = page;
        params.put("page", "" + page);
        api.getProductList(params).observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiObserver<ResponseBody2<BaseProductEntity>>(activity, disposables) {
            @Override
            public void onSuccess(ResponseBody2<BaseProductEntity> response) {
                // Drops stale responses: if refresh reset page to 1 while page 3 was in flight,
                // requestPage 3 differs from 1 and the result is ignored.
                if (requestPage != page) {
                    return;
                }
                if (response.isSuccess()) {
                    BaseProductEntity pagedData = response.getData();
                    // Page one replaces the list; later pages append to it.
                    if (page == 1) {
                        products.clear();
                    }
                    products.addAll(pagedData.getData());
                    String cache2Save = gson.toJson(products);
                    // Caches the whole accumulated list, keyed by the params as they stand now,
                    // including the page value last written into them.
                    cache.put("gridviewdata" + params, cache2Save);
                    view.showGrid(products);
                    // Advanced only on success, so after a failure the next loadGrid asks for the
                    // same page again.
                    page++;
                } else {
                    view.showError();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // The page counter is left as it was.
                view.showError();
            }
        });
    }

    @Override
    public void refresh() {
        // Resetting before loadGrid makes any earlier in-flight response stale through the
        // requestPage check.
        page = 1;
        loadGrid();
    }

}
