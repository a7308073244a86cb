/*
 * Shares one sticky live-data stream between two requests. saveSettings forwards a user id to
 * MallApi.getOtherUserInfo, and submitRecord forwards shop, order and sku-list strings to
 * MallApi.createQuickOrder. Both pass the same stream, so an observer cannot tell from the stream
 * alone which call produced a result.
 */
package app.merchants.supply.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;

import app.base.ui.BaseViewModel;
import app.data.repository.RequestResult;
import app.mall.remote.MallApi;
import app.mall.remote.StickyLiveData;

public class SupplyViewModel extends BaseViewModel {

    public StickyLiveData<RequestResult> liveData = new StickyLiveData<>();

    public SupplyViewModel(@NonNull Application application) {
        super(application);
    }

    public StickyLiveData<RequestResult> getLiveData() {

        return liveData;
    }

    public void saveSettings(String user_id) {
        MallApi.getInstance().getOtherUserInfo(user_id, liveData);
    }

    public void submitRecord(String shop_id, String order_id, String sku_list) {
        MallApi.getInstance().createQuickOrder(shop_id, order_id, sku_list, liveData);
    }
}
