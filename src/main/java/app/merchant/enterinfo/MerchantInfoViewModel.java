/*
 * Holds merchant profile data for the UI as LiveData, each filled by one network call. Every load
 * method sends a request through a shared API singleton and, on success, sets the result into its
 * own LiveData for observers to read. Only loadStoreSettings takes parameters from the caller; the
 * rest send an empty TreeMap. Nothing here sets a LiveData on failure, so after an error each
 * keeps its last value, or null before any success.
 */
package app.merchant.enterinfo;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.shop.app.merchants.merchants.beans.EnterInfoBean;
import com.shop.app.merchants.merchants.beans.OperationReportBean;
import com.shop.app.merchants.merchants.beans.StoreSettingsBean;

import common.app.im.pojo.UserInfo;

import app.merchants.api.MerchantApi;
import app.merchants.api.RegisterApi;

import app.base.ui.BaseViewModel;

import app.network.subscriber.ResultSubscriber;

import java.util.Map;
import java.util.TreeMap;

public class MerchantInfoViewModel extends BaseViewModel {

    public MerchantApi   api    = MerchantApi.getInstance();
    public RegisterApi userApi = RegisterApi.getInstance();

    /**
     * Filled from the merchant API's getEnterInfo, while enterInfo below comes from the register
     * API's call of the same name; the two sources never share a LiveData.
     */
    public MutableLiveData<EnterInfoBean>       enterInfoDetail = new MutableLiveData<>();
    public MutableLiveData<EnterInfoBean>              enterInfo = new MutableLiveData<>();
    public MutableLiveData<UserInfo>                    userInfo = new MutableLiveData<>();
    public MutableLiveData<StoreSettingsBean>       storeSettings = new MutableLiveData<>();
    public MutableLiveData<OperationReportBean> operationReport = new MutableLiveData<>();

    public MerchantInfoViewModel(@NonNull Application application) {
        super(application);
    }

    public void loadEnterInfo(){
        userApi.getEnterInfo(new TreeMap<>(), new ResultSubscriber<EnterInfoBean>(this,true) {
            @Override
            public void onSuccess(EnterInfoBean result) {
                enterInfo.setValue(result);
            }

            // An error reaches this empty handler, so enterInfo is left as it was.
            @Override
            public void handleError(String code, EnterInfoBean errorResult, Throwable e) {

            }
        });
    }

    /**
     * Params are passed through unchanged as a raw Map, so their keys and value types are whatever
     * the caller builds.
     */
    public void loadStoreSettings(Map params){
        api.getStoreSettings(params, new ResultSubscriber<StoreSettingsBean>(this,true) {
            @Override
            public void onSuccess(StoreSettingsBean result) {
                storeSettings.setValue(result);
            }
        });
    }


    public void loadEnterInfoDetail(){
        api.getEnterInfo(new TreeMap<>(), new ResultSubscriber<EnterInfoBean>(this,true) {
            @Override
            public void onSuccess(EnterInfoBean result) {
                enterInfoDetail.setValue(result);
            }

            @Override
            public void handleError(String code, EnterInfoBean errorResult, Throwable e) {

            }
        });
    }

    public void loadOperationReport(){
        api.getOperationReport(new TreeMap<>(), new ResultSubscriber<OperationReportBean>(this,true) {
            @Override
            public void onSuccess(OperationReportBean result) {
                operationReport.setValue(result);
            }
        });
    }

    public void loadUserInfo(){
        api.getUserInfo(new TreeMap<>(), new ResultSubscriber<UserInfo>(this,true) {
            @Override
            public void onSuccess(UserInfo result) {
                userInfo.setValue(result);
            }
        });
    }
}
