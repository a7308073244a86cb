/*
 * Loads a paged product list and its filter options from the mall repository and pushes them to
 * the view. The page field tracks the current page: loadFirstPage resets it to 1, loadNextPage
 * advances it before requesting, and rollBackPage steps it back when a later page fails or comes
 * back empty. Loaded products build up in one shared list. That list is written to the cache after
 * each success and read from the cache only on the first loadFirstPage call.
 */
package shop.mall.shoplist;

import android.app.Activity;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.shop.app.R;
import com.shop.app.base.fragment.mall.model.BaseProductEntity;
import com.shop.app.mall.bean.ShaixuanPopBean;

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

public class ProductListPresenterImpl implements ProductListPresenter {

    public ProductListView view;

    public MallRepository api = new MallRepository();
    public Activity activity;
    /**
     * Last page requested; loadNextPage increments it before the request is sent.
     */
    public int page = 1;
    public Gson gson = new Gson();
    public CacheManager cache;
    public List<ProductEntity> products = new ArrayList<>();

    /**
     * Cleared by the first loadFirstPage, so the cache is read at most once per presenter.
     */
    public boolean firstLoad = true;

    public CompositeDisposable disposables = new CompositeDisposable();

    public ProductListPresenterImpl(Activity activity, ProductListView view) {
        this.activity = activity;
        this.view = view;
        this.cache = CacheManager.getInstance(activity);
    }

    @Override
    public void start() {
    }

    @Override
    public void detach() {
        view = null;
        if (disposables != null) {
            disposables.clear();
        }
    }

    /**
     * The page argument is this request's page and shadows the field; it is also written into
     * params, so the cache key below includes it.
     */
    public final void loadProducts(Map<String, Object> params, final int page) {
        params.put("page", "" + page);
        api.getProductList(params).observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiObserver<ResponseBody2<BaseProductEntity>>(activity, disposables) {
            @Override
            public void onSuccess(ResponseBody2<BaseProductEntity> response) {
                view.hideLoading();
                if (response.isSuccess()) {
                    // Page one replaces the list; later pages append.
                    if (page == 1) {
                        products.clear();
                    }
                    BaseProductEntity pagedData = response.getData();
                    // An empty or missing later page shows a message and rolls the counter back,
                    // so the next loadNextPage asks for that page number again.
                    if (page > 1) {
                        if (pagedData.getData() == null || pagedData.getData().size() < 1) {
                            Toast.makeText(activity, activity.getString(R.string.mall_148), Toast.LENGTH_SHORT).show();
                            rollBackPage(page);
                        }
                    }
                    // Needed because the empty-page branch above does not return.
                    if (pagedData.getData() != null) {
                        products.addAll(pagedData.getData());
                    }
                    // Key is the params map's text, which now includes this page; for example, a
                    // page-2 load caches the whole accumulated list under the page-2 key.
                    cache.put(params.toString(), gson.toJson(products));
                    view.showProducts(products);
                } else {
                    // Loading was already hidden above; a failed status only rolls the page back
                    // and the view gets no error.
                    rollBackPage(page);
                }

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Same rollback rule as a failed status.
                rollBackPage(page);
                view.hideLoading();
                view.showError();
            }
        });
    }


    @Override
    public void loadFirstPage(Map<String, Object> params) {
        if (firstLoad) {
            // Read before the request so cached products show while page one loads; entries of
            // four characters or fewer, such as "[]", are ignored.
            String cachedResponse = cache.get(params.toString());
            if (cachedResponse != null && cachedResponse.length() > 4) {
                products = gson.fromJson(cachedResponse, new TypeToken<List<ProductEntity>>() {
                }.getType());
                view.showProducts(products);
            }
            // Set even on a cache miss, so later calls skip the cache.
            firstLoad = false;
        }
        page = 1;
        loadProducts(params, 1);

    }

    @Override
    public void loadNextPage(Map<String, Object> params) {
        // Incremented before the request; rollBackPage undoes it if this page fails.
        page++;
        loadProducts(params, page);
    }

    private void rollBackPage(int failedPage) {
        // Only a page above one that is still current is undone: if page 3 fails while page is 3,
        // page becomes 2; if loadFirstPage has since reset page to 1, nothing changes.
        if (failedPage > 1 && page == failedPage) {
            page--;
        }
    }

    @Override
    public void loadFilter(Map<String, Object> params) {
        // Filter options load on their own, without touching the page counter or the product list.
        api.getShaixuanConditions(params).observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiObserver<ResponseBody2<ShaixuanPopBean>>(activity, disposables) {
            @Override
            public void onSuccess(ResponseBody2<ShaixuanPopBean> response) {
                view.hideLoading();
                if (response.isSuccess()) {
                    ShaixuanPopBean data = response.getData();
                    view.showFilter(data);
                } else {
                    // A failed status still calls showFilter, passing null instead of data.
                    view.showFilter(null);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                view.hideLoading();
                view.showError();
            }
        });
    }

}
