package app.data.api;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import common.app.base.model.http.bean.Request;
import common.app.base.model.http.bean.Result;

import java.io.File;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import app.network.api.ApiService;
import app.network.manager.HttpManager;
import app.network.subscriber.ResultSubscriber;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.Response;
import retrofit2.Retrofit;

/**
 * Base of the path-string APIs: signs the parameters (HttpManager), sends them to a path under
 * createRetrofit()'s base URL and hands the {@link Result} envelope to the ResultSubscriber on
 * the main thread.
 */
public class BaseApi {
    public HttpManager apiFactory = HttpManager.getInstance();
    private ApiService service;

    /** The Retrofit the paths are resolved against; subclasses may pick another. */
    public Retrofit createRetrofit() {
        return apiFactory.getApiV1Retrofit();
    }

    private ApiService service() {
        if (service == null) service = createRetrofit().create(ApiService.class);
        return service;
    }

    public Map toStringMap(Object data) {
        return apiFactory.objectToMap(data);
    }

    /** POST form: the signed parameters (a Map or a bean; null = none) to path. */
    public <T> void request(String path, Object params, ResultSubscriber<T> subscriber) {
        Request request = sign(path, params);
        send(service().postForm(path, request.map), subscriber, request);
    }

    public <T> void post(String path, Object params, ResultSubscriber<T> subscriber) {
        request(path, params, subscriber);
    }

    public <T> void postRequest(String path, Object params, ResultSubscriber<T> subscriber) {
        request(path, params, subscriber);
    }

    /** GET with the signed parameters as query; path may be a full URL. */
    public <T> void getRequest(String path, Object params, ResultSubscriber<T> subscriber) {
        Request request = sign(path, params);
        send(service().getWithQuery(path, request.map), subscriber, request);
    }

    /**
     * Multipart POST of the file (part "file") and the given form fields to an outside storage
     * host. Any 2xx answer is a success whose data is the answer's text.
     */
    public void uploadToHost(final String filePath, final Map<String, Object> params, final String host, ResultSubscriber<String> subscriber) {
        Observable.fromCallable(() -> {
            MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, Object> e : params.entrySet()) {
                body.addFormDataPart(e.getKey(), String.valueOf(e.getValue()));
            }
            File file = new File(filePath);
            body.addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), file));
            okhttp3.Request req = new okhttp3.Request.Builder().url(host).post(body.build()).build();
            try (Response response = new OkHttpClient().newCall(req).execute()) {
                Result<String> result = new Result<>();
                result.setStatus(response.isSuccessful() ? 1 : 0);
                result.setInfo(response.message());
                result.setData(response.body() == null ? "" : response.body().string());
                return result;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    /**
     * Multipart POST of the file (part "file") and the signed fields to url (a full URL, e.g. the
     * IM upload address); the answer is the usual envelope, data being the file's URL.
     */
    public void uploadFile(String filePath, Map<String, Object> params, String url, ResultSubscriber<String> subscriber) {
        Request request = sign(url, params);
        Map<String, RequestBody> parts = new HashMap<>();
        for (Map.Entry<String, Object> e : request.map.entrySet()) {
            parts.put(e.getKey(), RequestBody.create(MediaType.parse("text/plain"), String.valueOf(e.getValue())));
        }
        File file = new File(filePath);
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(),
                RequestBody.create(MediaType.parse("application/octet-stream"), file));
        send(service().uploadMultipart(url, parts, part), subscriber, request);
    }

    private Request sign(String path, Object params) {
        Request request = params == null || params instanceof Map
                ? apiFactory.buildRequestFromMap((Map) params) : apiFactory.buildRequestFromObject(params);
        request.api = path;
        return request;
    }

    private <T> void send(Observable<JsonObject> call, ResultSubscriber<T> subscriber, Request request) {
        subscriber.setRequest(request);
        final Type type = TypeToken.getParameterized(Result.class, dataType(subscriber)).getType();
        call.map(json -> (Result<T>) apiFactory.getGson().fromJson(json, type))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    /** The T of the subscriber's ResultSubscriber<T>, or Object when it cannot be seen. */
    private static Type dataType(Object subscriber) {
        for (Class<?> c = subscriber.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            Type s = c.getGenericSuperclass();
            if (s instanceof ParameterizedType && ((ParameterizedType) s).getRawType() == ResultSubscriber.class) {
                Type t = ((ParameterizedType) s).getActualTypeArguments()[0];
                return t instanceof Class || t instanceof ParameterizedType ? t : Object.class;
            }
        }
        return Object.class;
    }
}
