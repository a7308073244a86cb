/*
 * Every public call builds a fresh Retrofit proxy and moves the request onto the IO scheduler. The
 * caller's map becomes the form fields, and nothing is sent until the returned Observable is
 * subscribed.
 */
package app.core.network.api.common.client;

import com.google.gson.JsonObject;

import java.util.Map;

import app.network.manager.HttpManager;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Sends crash reports, error reports and network-check logs (already signed by ErrorReporter) as
 * form posts under the API v1 base; the answer is passed on as raw JSON.
 */
public class ReportClient {

    interface Service {
        @FormUrlEncoded
        @POST("basic/report/Crash")
        Observable<JsonObject> reportCrash(@FieldMap Map<String, Object> params);

        @FormUrlEncoded
        @POST("basic/report/Error")
        Observable<JsonObject> reportError(@FieldMap Map<String, Object> params);

        @FormUrlEncoded
        @POST("basic/report/Log")
        Observable<JsonObject> uploadLog(@FieldMap Map<String, Object> params);
    }

    /**
     * The proxy is created on every call rather than kept, so each report uses whatever Retrofit
     * HttpManager returns at that moment.
     */
    private Service service() {
        return HttpManager.getInstance().getApiV1Retrofit().create(Service.class);
    }

    /**
     * subscribeOn only moves the request onto the IO scheduler; the caller still chooses the
     * thread that receives the JsonObject.
     */
    public Observable<JsonObject> reportCrash(Map<String, Object> params) {
        return service().reportCrash(params).subscribeOn(Schedulers.io());
    }

    public Observable<JsonObject> reportError(Map<String, Object> params) {
        return service().reportError(params).subscribeOn(Schedulers.io());
    }

    public Observable<JsonObject> uploadLog(Map<String, Object> params) {
        return service().uploadLog(params).subscribeOn(Schedulers.io());
    }
}
