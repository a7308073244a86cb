/*
 * Supplies the release screen with five independent requests, each forwarding the caller's params
 * to one MerchantApi method and putting the success result in its own LiveData. saveReleases and
 * updateSettings keep the untyped response as Object, loadReleasesConfig returns a typed config,
 * and loadCostListPage repeats the freight list query. Failures write nothing, so observers see
 * only successes.
 */
package app.merchant.releases;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.shop.app.merchants.merchants.beans.LogisticsCostListBean;
import com.shop.app.merchants.merchants.beans.ReleasesPeiZhiBean;

import common.app.base.model.http.bean.PageData;

import app.merchants.api.MerchantApi;

import app.network.subscriber.ResultSubscriber;
import app.base.ui.BaseViewModel;

import java.util.Map;

public class ReleasesViewModel extends BaseViewModel {


    public MerchantApi api = MerchantApi.getInstance();
    public MutableLiveData<PageData<LogisticsCostListBean>> costListPage = new MutableLiveData<>();
    public MutableLiveData<Object> saveResult = new MutableLiveData<>();
    public MutableLiveData<Object> settingResult = new MutableLiveData<>();
    public MutableLiveData<ReleasesPeiZhiBean> releasesConfig = new MutableLiveData<>();
    /**
     * Only ever set to a String by loadReleasesText, which turns the response into text with
     * toString.
     */
    public MutableLiveData<String> releasesText = new MutableLiveData<>();
    public ReleasesViewModel(@NonNull Application application) {
        super(application);
    }


    public void saveReleases(Map<String, String> params) {
        api.submitForm(params, new ResultSubscriber<Object>(this,true) {
            @Override
            public void onSuccess(Object venues) {
                saveResult.setValue(venues);
            }
        });
    }

    /**
     * Takes a raw Map, so entries are sent exactly as the caller built them.
     */
    public void updateSettings(Map params) {
        api.saveSettings(params, new ResultSubscriber<Object>(this,true) {
            @Override
            public void onSuccess(Object venues) {
                settingResult.setValue(venues);
            }
        });
    }

    public void loadReleasesText(Map params) {
        api.uploadData(params, new ResultSubscriber<Object>(this,true) {
            @Override
            public void onSuccess(Object venues) {
                // A null response becomes an empty string, so observers never receive null after a
                // success and can put the value straight into a text view. For example, a null
                // response yields "", while a number 12 yields "12".
                if(venues==null){
                    releasesText.setValue("");
                    return;
                }
                releasesText.setValue(venues.toString());
            }
        });
    }

    public void loadReleasesConfig(Map params) {
        api.getReleasesConfig(params, new ResultSubscriber<ReleasesPeiZhiBean>(this,true) {
            @Override
            public void onSuccess(ReleasesPeiZhiBean venues) {
                releasesConfig.setValue(venues);
            }
        });
    }

    public void loadCostListPage(Map<String, String> params) {
        api.getFreightList(params, new ResultSubscriber<PageData<LogisticsCostListBean>>(this,true) {
            @Override
            public void onSuccess(PageData<LogisticsCostListBean> venues) {
                costListPage.setValue(venues);
            }
        });
    }
}
