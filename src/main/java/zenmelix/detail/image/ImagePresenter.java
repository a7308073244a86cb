/*
 * Pages through a supply's evaluations for the view, with the current type and the next page
 * number as state shared between onImageChanged and showImageProgress. Each request reads type and
 * page at the moment it is built. Each reply hides the loading indicator; on status 1 it passes
 * that page's list to the view, and on any other status it only toasts the server info.
 */
package zenmelix.detail.image;

import android.app.Activity;

import com.google.gson.Gson;
import com.shop.app.offlineshop.bean.BaseOfflineShopCommandBean;
import app.supply.data.SupplyRepository;

import app.core.ui.ToastUtil;
import app.core.util.CacheManager;

import common.app.base.fragment.mall.model.BaseEntity;

import app.core.base.net.rx.observer.ApiObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Loads a shop's reviews of one type page by page: onImageChanged starts again from the first page
 * of the type, showImageProgress asks for the next one.
 */
public class ImagePresenter implements ImageContract {
    private ImageLoadingView view;
    private Activity activity;
    private SupplyRepository api = new SupplyRepository();
    private CacheManager cache;
    private Gson gson = new Gson();
    private List<String> productImageList = new ArrayList<>();

    private String supplyId;
    private String type;
    /**
     * Next page to request, starting at 1; reset by onImageChanged and advanced in the reply.
     */
    private int page = 1;

    /**
     * Only shows the indicator; no request is made until onImageChanged or showImageProgress is
     * called.
     */
    @Override
    public void start() {
        view.showLoading();
    }


    public ImagePresenter(Activity activity, ImageLoadingView view, String productId) {
        this.activity = activity;
        this.view = view;
        this.supplyId = productId;
        this.cache = CacheManager.getInstance(activity);
    }

    @Override
    public void onImageChanged(String imagePath) {
        // The argument becomes the evaluation type sent as the type parameter.
        type = imagePath;
        page = 1;
        showImageProgress();
    }

    @Override
    public void detach() {
        this.view = null;
    }

    /**
     * Example: after onImageChanged, page 1 returns ten items, so page becomes 2; if page 2 comes
     * back empty, page stays 2 and the view still receives the empty or null list, so a further
     * call asks for page 2 again.
     */
    @Override
    public void showImageProgress() {
        view.showLoading();
        Map<String, Object> map = new TreeMap<>();
        map.put("supplyid", "" + supplyId);
        map.put("type", type);
        map.put("page", "" + page);
        api.getEvaluationsByType(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<BaseEntity>(activity, null) {
                    @Override
                    public void onResult(BaseEntity baseEntity) {
                        view.hideLoading();
                        if(1 == baseEntity.getStatus()){
                            BaseOfflineShopCommandBean bean = gson.fromJson(gson.toJson(baseEntity.getData()),BaseOfflineShopCommandBean.class);
                            // Only a page with reviews moves on, so the next load-more asks for the one after it.
                            if(bean.getData() != null && bean.getData().size() > 0){
                                page++;
                            }
                            view.showCommands(bean.getData());
                        }else {
                            ToastUtil.showShortToast(baseEntity.getInfo());
                        }
                    }
                });
    }
}
