/*
 * Lazily created shared client whose one request fetches entry info. It differs from MerchantApi's
 * call to the same path in building its Retrofit through the factory's cookie variant.
 */
package app.merchants.api;

import com.shop.app.merchants.merchants.beans.EnterInfoBean;

import java.util.Map;

import retrofit2.Retrofit;

import app.data.api.BaseApi;
import app.network.subscriber.ResultSubscriber;

public class RegisterApi extends BaseApi {
    /**
     * volatile supports the double-checked locking in getInstance, so every thread sees the
     * instance only after it is fully built.
     */
    public static volatile RegisterApi instance;

    public static RegisterApi getInstance() {
        if (instance == null) {
            synchronized (RegisterApi.class) {
                if (instance == null) {
                    instance = new RegisterApi();
                }
            }
        }
        return instance;
    }

    // Requests go through a separate Retrofit instance from the inherited factory.
    @Override
    public Retrofit createRetrofit() {
        return apiFactory.getCookieRetrofit();
    }

    public void getEnterInfo(Map params, ResultSubscriber<EnterInfoBean> subscriber) {
        request("user/register/EnterInfo", params, subscriber);
    }
}
