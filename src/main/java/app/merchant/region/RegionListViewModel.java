/*
 * Loads the freight region list on each loadRegions call, sending an empty parameter map, and
 * publishes the returned list to regions for the UI to observe; a failed request leaves regions
 * unchanged.
 */
package app.merchant.region;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.shop.app.merchants.merchants.beans.RegionBean;

import app.merchants.api.MerchantApi;

import app.base.ui.BaseViewModel;

import app.network.subscriber.ResultSubscriber;

import java.util.List;
import java.util.TreeMap;

public class RegionListViewModel  extends BaseViewModel {
    public MerchantApi api = MerchantApi.getInstance();
    public MutableLiveData<List<RegionBean>> regions = new MutableLiveData<>();

    public RegionListViewModel(@NonNull Application application) {
        super(application);
    }

    public void loadRegions() {
        api.getFreightRegions(new TreeMap<>(), new ResultSubscriber<List<RegionBean>>(this,true) {
            @Override
            public void onSuccess(List<RegionBean> venues) {
                // The whole list replaces the previous value; no merging or sorting happens here.
                regions.setValue(venues);
            }
        });
    }

}
