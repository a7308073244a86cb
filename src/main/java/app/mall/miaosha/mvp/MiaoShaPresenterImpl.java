/*
 * Loads one page of products for a MiaoShaView. loadPage shows loading, sends the page number to
 * getShareOrderList, and on the main thread hides loading and hands the parsed list and page
 * number to the view. A status other than 1 passes no products, but the content is still shown.
 * Errors hide loading and show the error state instead. unsubscribe drops pending requests, and
 * subscribe does nothing.
 */
package app.mall.miaosha.mvp;

import android.app.Activity;

import com.google.gson.Gson;
import com.shop.app.mall.miaosha.bean.MiaoShaProductBean;
import com.shop.app.mall.miaosha.bean.MiaoShaProductListBean;

import common.app.base.fragment.mall.model.BaseEntity;

import app.mall.remote.MallRepository;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import app.core.base.net.rx.observer.ApiObserver;

import java.util.List;
import java.util.TreeMap;

public class MiaoShaPresenterImpl implements MiaoShaPresenter {
    private MiaoShaView view;
    /**
     * Holds only the most recently loaded page.
     */
    private List<MiaoShaProductBean> products;
    private MallRepository apiService = new MallRepository();
    private Gson gson = new Gson();
    private CompositeDisposable disposables = new CompositeDisposable();
    private Activity activity;

    public MiaoShaPresenterImpl(Activity activity, MiaoShaView view) {
        this.view = view;
        this.activity = activity;
    }


    @Override
    public void unsubscribe() {
        if (disposables != null) disposables.clear();
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void loadPage(int page) {
        TreeMap<String, Object> param = new TreeMap<>();
        // The page is sent as text, so page 3 becomes "3".
        param.put("page", page + "");
        view.showLoading();
        apiService.getShareOrderList(param)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<BaseEntity>(activity, disposables) {
                    @Override
                    public void onSuccess(BaseEntity entity) {
                        view.hideLoading();
                        if (entity.getStatus() == 1) {
                            // The data is written back to JSON and parsed again to turn it into
                            // the list bean.
                            MiaoShaProductListBean bean = gson.fromJson(gson.toJson(entity.getData()), MiaoShaProductListBean.class);
                            products = bean.data;
                            // The page number is passed along so the view knows which page these
                            // products belong to.
                            view.showProducts(products, page);
                        }
                        view.showContent();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.hideLoading();
                        // Only the error state is shown here; showContent is not called.
                        view.showError();
                    }
                });
    }
}
