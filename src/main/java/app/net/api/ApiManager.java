/*
 * Builds one ApiService proxy for each Retrofit instance that HttpManager supplies, and exposes a
 * form-POST method for each of them. Callers reach it through getInstance(). The constructor also
 * publishes the three Retrofit objects in static fields. Each post method only chooses which base
 * configuration the request goes through.
 */
package app.net.api;

import com.google.gson.JsonObject;

import app.network.manager.HttpManager;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.Retrofit;

/** 网络请求服务的管理类 */
public class ApiManager {

    public static Retrofit retrofitMain;
    public static Retrofit retrofitAlt;
    public static Retrofit retrofitOther;

    static {
        String mainUrl = HttpManager.apiV1Url;
        String altUrl = HttpManager.gatewayApiV1Url;
    }

    public ApiService mainService;
    public ApiService altService;
    public ApiService otherService;

    public static ApiManager getInstance() {
        return ApiManager.SingletonHolder.getInstance();
    }

    /**
     * Holder idiom: INSTANCE is created when this class is first touched. The JVM does that
     * exactly once even under concurrent calls, so the constructor runs on the first getInstance
     * call.
     */
    public static class SingletonHolder {
        public static final ApiManager INSTANCE = new ApiManager();

        public static ApiManager getInstance() {
            return INSTANCE;
        }
    }

    /**
     * Each create call returns a proxy bound to that Retrofit's base URL and converters.
     */
    public ApiManager() {
        retrofitMain = HttpManager.getInstance().getApiV1Retrofit();
        mainService = retrofitMain.create(ApiService.class);
        ApiService defaultService = HttpManager.getDefaultRetrofit().create(ApiService.class);

        retrofitAlt = HttpManager.getInstance().getApiV1GatewayRetrofit();
        altService = retrofitAlt.create(ApiService.class);

        retrofitOther = HttpManager.getInstance().getCloudRetrofit();
        otherService = retrofitOther.create(ApiService.class);
    }

    public Observable<JsonObject> postMain(String url, Map<String, Object> params) {
        return mainService.postForm(url, params);
    }

    public Observable<JsonObject> postOther(String url, Map<String, Object> params) {
        return otherService.postForm(url, params);
    }

    public Observable<JsonObject> postAlt(String url, Map<String, Object> params) {
        return altService.postForm(url, params);
    }
}
