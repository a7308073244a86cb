/*
 * Loads one page of products for a ProductListView. loadProducts shows a loader and asks
 * MallRepository.getGroupBuyList for the page. On the main thread it converts the untyped response
 * into a MiaoShaProductListBean and hands the list to the view. The observer is given the
 * CompositeDisposable that onDestroy clears.
 */
package app.shop.miaosha.product;

import android.app.Activity;

import com.google.gson.Gson;
import com.shop.app.mall.miaosha.bean.MiaoShaProductBean;
import com.shop.app.mall.miaosha.bean.MiaoShaProductListBean;

import common.app.base.fragment.mall.model.BaseEntity;

import app.core.base.net.rx.observer.ApiObserver;

import app.mall.remote.MallRepository;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class ProductListPresenterImpl implements ProductListPresenter {
    public ProductListView view;
    public MallRepository model = new MallRepository();
    public Gson gson = new Gson();
    public Activity activity;
    /**
     * Each successful load replaces this list rather than appending to it, so it holds only the
     * last page fetched.
     */
    public List<MiaoShaProductBean> products = new ArrayList<>();
    public CompositeDisposable disposables = new CompositeDisposable();

    public ProductListPresenterImpl(Activity activity, ProductListView view) {
        this.view = view;
        this.activity = activity;
    }

    @Override
    public void onResume() {}

    @Override
    public void onDestroy() {
        if (disposables != null) disposables.clear();
    }

    @Override
    public void loadProducts(int page) {
        // A TreeMap keeps the keys sorted. The page number is sent as a string, so page 3 becomes
        // "3".
        final Map map = new TreeMap();
        map.put("page", page + "");
        view.showLoading();
        model.getGroupBuyList(map)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<BaseEntity>(activity, disposables) {
                    @Override
                    public void onSuccess(BaseEntity data) {
                        view.hideLoading();
                        if (data.getStatus() == 1) {
                            // data.getData() is untyped, so it is serialised back to JSON and
                            // parsed into the bean to obtain typed products.
                            MiaoShaProductListBean mbean = gson.fromJson(gson.toJson(data.getData()), MiaoShaProductListBean.class);
                            products = mbean.data;
                            view.showProducts(products, page);
                        } else {
                            // When the status is not 1, the last loaded list is shown again as
                            // page 1.
                            view.showProducts(products, 1);
                        }
                        view.onLoadFinished();
                    }

                    @Override
                    public void onError(final Throwable ex) {
                        // The base handler runs first, then the loader is hidden and the error
                        // state is shown; onLoadFinished is not called on this path.
                        super.onError(ex);
                        view.hideLoading();
                        view.showError();
                    }
                });
    }
}
