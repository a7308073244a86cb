/*
 * Exposes merchant back-end calls through one lazily created shared instance. Every method passes
 * its parameter map and a result subscriber to the inherited request method along with a fixed
 * endpoint. That endpoint is either a path string written here or a constant from ApiUrls or
 * CommonUrls. The subscriber's type argument names the expected result. Freight templates are
 * listed, read, inserted, updated and deleted through the supply/freight paths; store settings,
 * entry info, user info, release configuration, operation reports and uploads use the other
 * endpoints.
 */
package app.merchants.api;

import com.shop.app.merchants.merchants.beans.EnterInfoBean;
import com.shop.app.merchants.merchants.beans.LogisticsCostListBean;
import com.shop.app.merchants.merchants.beans.LogisticsCostconfigBean;
import com.shop.app.merchants.merchants.beans.OperationReportBean;
import com.shop.app.merchants.merchants.beans.RegionBean;
import com.shop.app.merchants.merchants.beans.ReleasesPeiZhiBean;
import com.shop.app.merchants.merchants.beans.StoreSettingsBean;

import common.app.base.model.http.bean.PageData;
import common.app.im.pojo.UserInfo;

import app.common.api.CommonUrls;
import app.data.api.BaseApi;
import app.network.subscriber.ResultSubscriber;

import java.util.List;
import java.util.Map;

public class MerchantApi extends BaseApi {

    /**
     * volatile makes the fully constructed instance visible to other threads once it is assigned,
     * which the double-checked locking in getInstance relies on.
     */
    public static volatile MerchantApi instance;


    public static MerchantApi getInstance() {
        // The outer check skips locking once the instance exists. The inner check, inside the
        // lock, stops two threads that both passed the outer check from each creating an instance.
        if (instance == null) {
            synchronized (MerchantApi.class) {
                if (instance == null) {
                    instance = new MerchantApi();
                }
            }
        }
        return instance;
    }

    /**
     * Like every method here it returns nothing; the outcome reaches the caller only through the
     * subscriber.
     */
    public void deleteFreight(Map params, ResultSubscriber<Boolean> subscriber) {
        request("supply/freight/FreightDelete", params, subscriber);
    }

    public void submitForm(Map params, ResultSubscriber<Object> subscriber) {
        request(ApiUrls.submitFormUrl, params, subscriber);
    }

    public void insertFreight(Map params, ResultSubscriber<Boolean> subscriber) {
        request("supply/freight/FreightInsert", params, subscriber);
    }

    public void getFreightRegions(Map params, ResultSubscriber<List<RegionBean>> subscriber) {
        request("supply/freight/FreightRegion", params, subscriber);
    }

    public void uploadData(Map params, ResultSubscriber<Object> subscriber) {
        request(CommonUrls.uploadDataUrl, params, subscriber);
    }

    public void getReleasesConfig(Map params, ResultSubscriber<ReleasesPeiZhiBean> subscriber) {
        request(ApiUrls.releasesConfigUrl, params, subscriber);
    }

    public void getStoreSettings(Map params, ResultSubscriber<StoreSettingsBean> subscriber) {
        request(ApiUrls.storeSettingsUrl, params, subscriber);
    }

    /**
     * Uses the same path as RegisterApi.getEnterInfo, but without the createRetrofit override that
     * RegisterApi applies.
     */
    public void getEnterInfo(Map params, ResultSubscriber<EnterInfoBean> subscriber) {
        request("user/register/EnterInfo", params, subscriber);
    }

    public void getOperationReport(Map params, ResultSubscriber<OperationReportBean> subscriber) {
        request(ApiUrls.operationReportUrl, params, subscriber);
    }

    public void updateFreight(Map params, ResultSubscriber<Boolean> subscriber) {
        request("supply/freight/FreightUpdate", params, subscriber);
    }

    public void getUserInfo(Map params, ResultSubscriber<UserInfo> subscriber) {
        request(ApiUrls.userInfoUrl, params, subscriber);
    }

    public void getFreightConfig(Map params, ResultSubscriber<LogisticsCostconfigBean> subscriber) {
        request("supply/freight/FreightConfig", params, subscriber);
    }

    /**
     * The result is a PageData of freight entries, unlike getFreightInfo, which yields a single
     * entry.
     */
    public void getFreightList(Map params, ResultSubscriber<PageData<LogisticsCostListBean>> subscriber) {
        request("supply/freight/FreightList", params, subscriber);
    }

    public void getFreightInfo(Map params, ResultSubscriber<LogisticsCostListBean> subscriber) {
        request("supply/freight/FreightInfo", params, subscriber);
    }

    public void saveSettings(Map params, ResultSubscriber<Object> subscriber) {
        request(ApiUrls.saveSettingsUrl, params, subscriber);
    }
}
