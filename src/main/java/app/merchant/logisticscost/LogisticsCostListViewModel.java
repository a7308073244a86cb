/*
 * Serves the freight cost list screen with three requests: a paged list load, a single-item load,
 * and a submit that sends params to the API's deleteFreight call. Each request passes the caller's
 * params unchanged and publishes its success result to its own LiveData for the screen to observe.
 */
package app.merchant.logisticscost;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.shop.app.merchants.merchants.beans.LogisticsCostListBean;

import common.app.base.model.http.bean.PageData;

import app.merchants.api.MerchantApi;

import app.base.ui.BaseViewModel;

import app.network.subscriber.ResultSubscriber;

import java.util.Map;

public class LogisticsCostListViewModel extends BaseViewModel {

    public MerchantApi api = MerchantApi.getInstance();
    /**
     * Each successful page load replaces the whole value; nothing here merges pages, so an
     * observer that shows several pages must append them itself.
     */
    public MutableLiveData<PageData<LogisticsCostListBean>> costListPage = new MutableLiveData<>();
    public MutableLiveData<Boolean> submitResult = new MutableLiveData<>();
    public MutableLiveData<LogisticsCostListBean> costListItem = new MutableLiveData<>();

    public LogisticsCostListViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Only onSuccess writes submitResult, so a failed call leaves its last value in place.
     */
    public void submitCostList(Map<String, String> params) {
        api.deleteFreight(params, new ResultSubscriber<Boolean>(this,true) {
            @Override
            public void onSuccess(Boolean venues) {
                submitResult.setValue(venues);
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

    public void loadCostListItem(Map<String, String> params) {
        api.getFreightInfo(params, new ResultSubscriber<LogisticsCostListBean>(this,true) {
            @Override
            public void onSuccess(LogisticsCostListBean venues) {
                costListItem.setValue(venues);
            }
        });
    }

}
