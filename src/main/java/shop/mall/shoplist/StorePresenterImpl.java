/*
 * Presents a store page for one user id. start shows store details cached from the last load, then
 * fetches fresh details. When the stored system config turns on the voucher feature, it also
 * fetches the store's bonus info and its first page of orders. Details responses are cached as
 * JSON under a key built from the user id. onItemSelected adds or removes the store as a favorite
 * and reports the new state to the view. A failed status from the details, bonus or order request
 * shows its message and finishes the activity; a favorite failure only shows the message.
 */
package shop.mall.shoplist;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.shop.app.mall.bean.ShopElevInfo;
import com.shop.app.mall.bean.ShopElevOrder;

import common.app.base.fragment.mall.model.BaseEntity;
import common.app.mall.bean.StoreDetailsBean;
import common.app.pojo.ResultList;
import common.app.pojo.XsyConfigBean;

import app.mall.remote.MallRepository;

import app.core.ui.ToastUtil;
import app.core.util.ApiPrefs;
import app.core.util.CacheManager;

import app.core.base.net.rx.observer.ApiObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.Map;
import java.util.TreeMap;

public class StorePresenterImpl implements ItemSelectListener {

    public ShopDetailView view;
    /**
     * Sent as "uid" in every store request and appended to the cache key.
     */
    public String userId;
    public CacheManager cache;
    public MallRepository api=new MallRepository();
    public CompositeDisposable disposables = new CompositeDisposable();
    public Activity activity;
    public Gson gson=new Gson();

    public StorePresenterImpl(Activity activity, ShopDetailView view, String userId) {
        this.activity = activity;
        this.view = view;
        this.userId=userId;
        cache = CacheManager.getInstance(activity);
    }

    @Override
    public void start() {
        // Same key that loadStoreDetails writes; entries of four characters or fewer are ignored.
        String cachedDetail = cache.get("storeDetails"+ userId);
        if (cachedDetail != null && cachedDetail.length() > 4) {
            StoreDetailsBean entity = gson.fromJson(cachedDetail, StoreDetailsBean.class);
            view.showStoreDetails(entity);
        }

        // The loading indicator shows even after a cache hit; loadStoreDetails hides it when its
        // response arrives.
        view.showLoading();
        reload();
        // Runs alongside the details request; neither waits for the other.
        checkElectVoucher();
    }

    public final void checkElectVoucher() {
        // The config is a JSON string from ApiPrefs; a null parse result leaves the flag at 0.
        XsyConfigBean currentSystemSetting = gson.fromJson(ApiPrefs.getXsyConfig(), XsyConfigBean.class);
        int electVoucher = 0;
        if (currentSystemSetting != null) {
            electVoucher = currentSystemSetting.getElect_voucher();
        }
        // Only the exact value 1 turns the feature on; any other value, including a missing
        // config, takes the else branch.
        if (electVoucher == 1) {
            //开启了凭单无忧功能。
            loadShopElevator();
        } else {
            //关闭了无忧功能，则隐藏掉相应的菜单。
            view.showElevOrders(null);
            view.showElevInfo(null);
        }
    }


    public void loadShopElevator() {
        // TreeMap keeps parameter keys sorted; the same map serves both requests below.
        Map<String, Object> params = new TreeMap<>();
        params.put("uid", userId);
        api.getSupplyBonusInfo(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<BaseEntity>(activity, disposables) {
                    @Override
                    public void onSuccess(BaseEntity response) {
                        if (response.getStatus() == 1) {
                            // Round-trips the payload through JSON to read it as a ShopElevInfo.
                            ShopElevInfo data = gson.fromJson(gson.toJson(response.getData()), ShopElevInfo.class);
                            view.showElevInfo(data);
                        } else {
                            ToastUtil.showShortToast(response.getInfo());
                            activity.finish();
                        }
                    }
                });
        // Added after the bonus request was issued; the order request carries uid and page "1".
        params.put("page", "1");
        api.getSupplyOrderList(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<BaseEntity>(activity, disposables) {
                    @Override
                    public void onSuccess(BaseEntity response) {
                        if (response.getStatus() == 1) {
                            // TypeToken keeps the generic ShopElevOrder type, so the list holds
                            // typed orders.
                            ResultList<ShopElevOrder> data = gson.fromJson(gson.toJson(response.getData()), new TypeToken<ResultList<ShopElevOrder>>() {
                            }.getType());
                            view.showElevOrders(data.getData());
                        } else {
                            ToastUtil.showShortToast(response.getInfo());
                            activity.finish();
                        }
                    }
                });
    }

    @Override
    public void detach() {
        view = null;
        if (disposables != null) {
            disposables.clear();
        }
    }


    public void loadStoreDetails() {
        TreeMap trees = new TreeMap<String, String>();
        trees.put("uid", "" + userId);
        api.getSupplyQrcode(trees)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<BaseEntity>(activity, disposables) {
                    @Override
                    public void onSuccess(BaseEntity response) {
                        // Loading is hidden whether or not the status succeeds.
                        view.hideLoading();
                        if (response.getStatus() == 1) {
                            StoreDetailsBean entity=gson.fromJson(gson.toJson(response.getData()), StoreDetailsBean.class);
                            // The raw payload JSON is cached, and start later parses it back into
                            // a StoreDetailsBean.
                            cache.put("storeDetails"+ userId, gson.toJson(response.getData()));
                            view.showStoreDetails(entity);
                        } else {
                            ToastUtil.showShortToast(response.getInfo());
                            activity.finish();
                        }
                    }
                });
    }

    @Override
    public void onItemSelected(int position, String shopId) {
        // Position 0 adds a favorite; any other position removes it.
        if (position == 0) {
            Map<String, Object> params = new TreeMap<>();
            params.put("favType", "1");
            params.put("favId", "" + shopId);
            api.setFavorite(params).observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiObserver<BaseEntity>(activity, disposables) {
                @Override
                public void onSuccess(BaseEntity response) {
                    if (response.getStatus() == 1) {
                        // Reports 1 - position: after adding (position 0) that is 1; after
                        // removing at position 1 it is 0.
                        view.showPageCount(1 - position);
                    } else {
                        ToastUtil.showShortToast(response.getInfo());
                    }
                }
            });
        } else {
            Map<String, Object> params = new TreeMap<>();
            params.put("favType", "1");
            params.put("favId", "" + shopId);
            api.deleteFavorite(params).observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiObserver<BaseEntity>(activity, disposables) {
                @Override
                public void onSuccess(BaseEntity response) {
                    if (response.getStatus() == 1) {
                        view.showPageCount(1 - position);
                    } else {
                        ToastUtil.showShortToast(response.getInfo());
                    }
                }
            });
        }
    }

    /**
     * Fetches only the store details again, not the voucher data.
     */
    public void reload() {
        loadStoreDetails();
    }
}
