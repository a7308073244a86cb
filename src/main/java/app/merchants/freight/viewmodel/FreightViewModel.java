/*
 * Holds one sticky live-data stream that receives the result of a freight pickup-info request.
 * Observers get that stream through getLiveData. requestFreight forwards its five string arguments
 * unchanged to MallApi.getPickupInfo together with the stream.
 */
package app.merchants.freight.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;

import app.base.ui.BaseViewModel;
import app.data.repository.RequestResult;
import app.mall.remote.MallApi;
import app.mall.remote.StickyLiveData;

public class FreightViewModel extends BaseViewModel {

    public StickyLiveData<RequestResult> liveData = new StickyLiveData<>();

    public FreightViewModel(@NonNull Application application) {
        super(application);
    }

    public StickyLiveData<RequestResult> getLiveData() {

        return liveData;
    }

    public void requestFreight(String shop_id, String freight_id, String freight_config_id, String freight_c, String type) {
        MallApi.getInstance().getPickupInfo(shop_id, freight_id, freight_config_id, freight_c, type, liveData);
    }
}
