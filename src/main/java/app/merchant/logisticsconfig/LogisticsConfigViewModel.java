/*
 * Backs the freight cost configuration screen. loadCostConfig fetches the current setup into
 * costConfig. saveConfig sends values through insertFreight, and updateConfig sends them through
 * updateFreight. Each call reports its outcome through its own LiveData, so a screen can tell an
 * insert result from an update result.
 */
package app.merchant.logisticsconfig;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.shop.app.merchants.merchants.beans.LogisticsCostconfigBean;

import app.merchants.api.MerchantApi;

import app.base.ui.BaseViewModel;

import app.network.subscriber.ResultSubscriber;

import java.util.Map;
import java.util.TreeMap;

public class LogisticsConfigViewModel extends BaseViewModel {

    public MerchantApi api = MerchantApi.getInstance();
    /**
     * Holds the Boolean returned by insertFreight and changes only on success, so observers see
     * nothing after a failed request.
     */
    public MutableLiveData<Boolean> saveResult = new MutableLiveData<>();
    public MutableLiveData<LogisticsCostconfigBean> costConfig = new MutableLiveData<>();
    public MutableLiveData<Boolean> updateResult = new MutableLiveData<>();

    public LogisticsConfigViewModel(@NonNull Application application) {
        super(application);
    }

    public void saveConfig(Map<String, String> params) {
        api.insertFreight(params, new ResultSubscriber<Boolean>(this,true) {
            @Override
            public void onSuccess(Boolean venues) {
                saveResult.setValue(venues);
            }
        });
    }

    public void updateConfig(Map<String, String> params) {
        api.updateFreight(params, new ResultSubscriber<Boolean>(this,true) {
            @Override
            public void onSuccess(Boolean venues) {
                updateResult.setValue(venues);
            }
        });
    }

    /**
     * Sends an empty parameter map, and each successful response replaces costConfig.
     */
    public void loadCostConfig() {
        api.getFreightConfig(new TreeMap<>(), new ResultSubscriber<LogisticsCostconfigBean>(this,true) {
            @Override
            public void onSuccess(LogisticsCostconfigBean venues) {
                costConfig.setValue(venues);
            }
        });
    }

}
