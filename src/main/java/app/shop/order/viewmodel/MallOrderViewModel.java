/*
 * Forwards order requests to the shared MallApi instance, and every method hands it the same
 * result object, so all responses arrive on one StickyLiveData that the screen reads through
 * getResult. Which request a method sends is shown by the API call in its body.
 */
package app.shop.order.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;

import app.mall.remote.MallApi;
import app.mall.remote.StickyLiveData;

import app.data.repository.RequestResult;
import app.base.ui.BaseViewModel;

import java.util.Map;

public class MallOrderViewModel extends BaseViewModel {
    public StickyLiveData<RequestResult> result = new StickyLiveData<>();

    public MallOrderViewModel(@NonNull Application application) {
        super(application);
    }

    public void loadDetail(String orderId) {
        MallApi.getInstance().getAddressInfo(orderId, result);
    }

    public StickyLiveData<RequestResult> getResult() {
        return result;
    }

    public void loadCoupons() {
        MallApi.getInstance().getDefaultAddress(result);
    }

    public void updateStatus(String order_id, String order_status) {
        MallApi.getInstance().getCouponList(order_id, order_status, result);
    }

    /**
     * The params map goes to submitOrder as given, with no keys added here.
     */
    public void submitForm(Map<String, Object> params) {
        MallApi.getInstance().submitOrder(params, result);
    }

    /**
     * All six arguments go to previewOrder unchanged and in the same order, followed by the shared
     * result.
     */
    public void createOrder(int model, String cart_ids, String coupon_ids, String give_status, String delivery_id, String is_pick) {
        MallApi.getInstance().previewOrder(model, cart_ids, coupon_ids, give_status, delivery_id, is_pick, result);
    }
}
