/*
 * View model that owns one MessageLiveData and fills it through the OrderRepository singleton;
 * logistics, order-status and user results all arrive asynchronously on that same stream, told
 * apart by their keys.
 */
package app.shop.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;

import app.base.ui.BaseViewModel;
import app.data.repository.RequestResult;

public class ShopViewModel extends BaseViewModel {
    /**
     * Shared by all three loaders.
     */
    public MessageLiveData<RequestResult> liveData = new MessageLiveData<>();

    public ShopViewModel(@NonNull Application application) {
        super(application);
    }

    public MessageLiveData<RequestResult> getLiveData() {
        return liveData;
    }

    public void loadLogistics() {
        OrderRepository.getInstance().getLogistics(liveData);
    }

    public void loadOrderStatus(String status) {
        OrderRepository.getInstance().getOrderStatusCount(liveData, status);
    }

    public void loadUserInfo() {
        OrderRepository.getInstance().getUserInfo(liveData);
    }
}
