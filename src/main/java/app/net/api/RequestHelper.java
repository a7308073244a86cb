/*
 * Turns request parameters into form maps, sends them through one of ApiManager's three services,
 * and unwraps the server's status/info/data envelope into a typed Observable. Parameters are built
 * by HttpManager, and the service depends on the entry point. postForType and postForClass use the
 * other service. The get-named methods and getWithParams use the alt service, still as a form
 * POST. postWithQuery and postWithNames use the main service. Each of these paths ends in
 * parseResponse, with a diagnostic string of the params and URL joined by a fixed separator that
 * ErrorSubscriber later splits apart.
 */
package app.net.api;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

import common.app.im.exception.RemoteServerException;

import app.http.error.ExceptionMapper;
import app.network.manager.HttpManager;

import com.google.gson.reflect.TypeToken;

import io.reactivex.Observable;

import java.lang.reflect.Type;
import java.util.Map;

/**
 * 描述说明 :http请求的帮助类
 **/
public class RequestHelper {
    public static Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    /**
     * Takes a raw Map because callers pass untyped maps. The result is whatever map the request
     * built by HttpManager holds.
     */
    public static Map<String, Object> toParams(Map params) {
        return HttpManager.getInstance().buildRequest(params).map;
    }

    /**
     * post请求，服务端返回的data字段是解析json哪种类型，返回就走哪个方法
     * @param url  接口的url
     * @param params 参数map
     * @param token 要解析的类型
     * @param <T>
     * @return
     */
    public static <T> Observable<T> postForType(String url, Map params, TypeToken<T> token) {
        Map<String, Object> map = toParams(params);
        Observable<JsonObject> jsonObjectObservable = ApiManager.getInstance().postOther(url, map);
        // The separator joins the params and the URL. parseResponse appends the response with the
        // same separator, which gives ErrorSubscriber three parts to split.
        return parseResponse(jsonObjectObservable, map + "=-=-=-=-=-=" + url, token.getType());
    }

    /**
     * post请求，服务端返回的data字段是解析json哪种类型，返回就走哪个方法
     * @param url  接口的url
     * @param params 参数map
     * @param token 要解析的类型
     * @param <T>
     * @return
     */
    public static <T> Observable<T> postForClass(String url, Map params, Class<T> token) {
        Map<String, Object> map = toParams(params);
        Observable<JsonObject> jsonObjectObservable = ApiManager.getInstance().postOther(url, map);
        return parseResponse(jsonObjectObservable, map + "=-=-=-=-=-=" + url, token);
    }


    /**
     * 根据url接口请求 服务端返回的data字段是解析json哪种类型，返回就走哪个方法
     * @param url  接口的url
     * @param token 要解析的类型
     * @return
     */
    public static <T> Observable<T> getForType(String url, TypeToken<T> token) {
        // Despite the name, this goes out as a form POST through the alt service, by way of
        // getWithNames with null arrays.
        return getWithNames(url, null, null, token);
    }
    /**
     * 根据url接口请求 服务端返回的data字段是解析json哪种类型，返回就走哪个方法
     * @param url  接口的url
     * @param token 要解析的类型
     * @return
     */
    public static <T> Observable<T> getForClass(String url, Class<T> token) {
        // Class-token form of getForType: the same null arrays and the same alt-service POST.
        return getWithNamesForClass(url, null, null, token);
    }

    /**
     * 根据url接口请求 服务端返回的data字段是解析json哪种类型，返回就走哪个方法
     *
     * @param url   接口的url
     * @param params 参数
     * @param token 要解析的类型
     * @return
     */
    public static <T> Observable<T> getWithParams(String url, Map params, Class<T> token) {
        // Uses the map-based builder rather than buildRequest, and the request still goes out as a
        // POST on the alt service.
        Map<String, Object> map = toQueryParams(params);

        Observable<JsonObject> jsonObjectObservable = ApiManager.getInstance().postAlt(url, map);
        return parseResponse(jsonObjectObservable, map + "=-=-=-=-=-=" + url, token);
    }

    /**
     * 根据url接口请求 服务端返回的data字段是解析json哪种类型，返回就走哪个方法
     *
     * @param url   接口的url
     * @param names 参数名称
     * @param params 参数值 (两者顺序要对应)
     * @param token 要解析的类型
     * @return
     */
    public static <T> Observable<T> getWithNames(String url, String names[], String params[], TypeToken<T> token) {
        Map<String, Object> map = buildParams(names, params);

        Observable<JsonObject> jsonObjectObservable = ApiManager.getInstance().postAlt(url, map);
        return parseResponse(jsonObjectObservable, map + "=-=-=-=-=-=" + url, token.getType());
    }

    /**
     * 根据url接口请求 服务端返回的data字段是解析json哪种类型，返回就走哪个方法
     *
     * @param url   接口的url
     * @param names 参数名称
     * @param params 参数值 (两者顺序要对应)
     * @param token 要解析的类型
     * @return
     */
    public static <T> Observable<T> getWithNamesForClass(String url, String names[], String params[], Class<T> token) {
        Map<String, Object> map = buildParams(names, params);

        Observable<JsonObject> jsonObjectObservable = ApiManager.getInstance().postAlt(url, map);
        return parseResponse(jsonObjectObservable, map + "=-=-=-=-=-=" + url, token);
    }

    /**
     * Differs from toParams only in which HttpManager builder it calls. Both return that request's
     * map.
     */
    public static Map<String, Object> toQueryParams(Map params) {
        return HttpManager.getInstance().buildRequestFromMap(params).map;
    }

    public static Map<String, Object> buildParams(String names[], String params[]) {
        return HttpManager.getInstance().buildRequestFromArrays(names, params).map;
    }

    /**
     * 根据url接口请求 服务端返回的data字段是解析json哪种类型，返回就走哪个方法
     *
     * @param url   接口的url
     * @param token 要解析的类型
     * @return
     */
    public static <T> Observable<T> postForTypeNoParams(String url, TypeToken<T> token) {
        // Routes through postWithNames with null arrays, so the request goes to the main service.
        return postWithNames(url, null, null, token);
    }

    /**
     * 根据url接口请求 服务端返回的data字段是解析json哪种类型，返回就走哪个方法
     *
     * @param url   接口的url
     * @param token 要解析的类型
     * @return
     */
    public static <T> Observable<T> postForClassNoParams(String url, Class<T> token) {
        return postWithNamesForClass(url, null, null, token);
    }

    /**
     * 根据url接口请求 服务端返回的data字段是解析json哪种类型，返回就走哪个方法
     *
     * @param url   接口的url
     * @param params 参数
     * @param token 要解析的类型
     * @return
     */
    public static <T> Observable<T> postWithQuery(String url, Map params, TypeToken<T> token) {
        // The map comes from the query-style builder, but it is sent as a form POST on the main
        // service.
        Map<String, Object> map = toQueryParams(params);


        Observable<JsonObject> jsonObjectObservable = ApiManager.getInstance().postMain(url, map);
        return parseResponse(jsonObjectObservable, map + "=-=-=-=-=-=" + url, token.getType());
    }
    /**
     * 根据url接口请求 服务端返回的data字段是解析json哪种类型，返回就走哪个方法
     *
     * @param url   接口的url
     * @param params 参数
     * @param token 要解析的类型
     * @return
     */
    public static <T> Observable<T> postWithQueryForClass(String url, Map params, Class<T> token) {
        Map<String, Object> map = toQueryParams(params);


        Observable<JsonObject> jsonObjectObservable = ApiManager.getInstance().postMain(url, map);
        return parseResponse(jsonObjectObservable, map + "=-=-=-=-=-=" + url, token);
    }

    /**
     * 根据url接口请求 服务端返回的data字段是解析json哪种类型，返回就走哪个方法
     *
     * @param url   接口的url
     * @param names 参数名称
     * @param params 参数值 (两者顺序要对应)
     * @param token 要解析的类型
     * @return
     */
    public static <T> Observable<T> postWithNames(String url, String names[], String params[], TypeToken<T> token) {
        Map<String, Object> map = buildParams(names, params);

        Observable<JsonObject> jsonObjectObservable = ApiManager.getInstance().postMain(url, map);
        return parseResponse(jsonObjectObservable, map + "=-=-=-=-=-=" + url, token.getType());
    }

    /**
     * 根据url接口请求 服务端返回的data字段是解析json哪种类型，返回就走哪个方法
     *
     * @param url   接口的url
     * @param names 参数名称
     * @param params 参数值 (两者顺序要对应)
     * @param token 要解析的类型
     * @return
     */
    public static <T> Observable<T> postWithNamesForClass(String url, String names[], String params[], Class<T> token) {
        Map<String, Object> map = buildParams(names, params);

        Observable<JsonObject> jsonObjectObservable = ApiManager.getInstance().postMain(url, map);
        return parseResponse(jsonObjectObservable, map + "=-=-=-=-=-=" + url, token);
    }


    /**
     * 解析 ResponseBody<T> 将里面的data 解析成对应的 泛型
     *
     * @param observable
     * @param realParams
     * @param type
     * @param <T>
     * @return
     */
    public static <T> Observable<T> parseResponse(Observable<JsonObject> observable, final String realParams, final Type type) {
        // flatMap turns each response into either one parsed value or an error, so a null value is
        // never emitted.
        return observable.flatMap(response -> {
            ResponseBody2<JsonElement> body = null;
            try {
                // The JsonObject is serialized and parsed again to read the envelope with data
                // left as a raw JsonElement. The data is converted to the target type only after
                // the status check.
                body = GSON.fromJson(GSON.toJson(response), new TypeToken<ResponseBody2<JsonElement>>() {
                }.getType());
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
                return Observable.error(new JsonSyntaxException(realParams + "=-=-=-=-=-=" + response, e));
            }
            // Guards a null envelope before any of its fields are read.
            if (null == body) {
                return Observable.error(new JsonSyntaxException(realParams + "=-=-=-=-=-=" + response, new RuntimeException("解析获得ResponseBody失败")));
            }

            // Only status 1 counts as success. Example: {"status":0,"info":"denied"} becomes a
            // RemoteServerException built from info "denied" and status 0. ExceptionMapper maps it
            // before it is emitted.
            if (!body.isSuccess()) {
                RemoteServerException remoteServerException = new RemoteServerException(body.getInfo(), body.getStatusCode());
                // Any data returned along with the failure is kept on the exception for callers
                // that need it.
                if (body.getData() != null) {
                    remoteServerException.mData = body.getData();
                }
                return Observable.error(ExceptionMapper.toResponseThrowable(remoteServerException));
            } else if (body.getData() == null) {
                return Observable.error(ExceptionMapper.toResponseThrowable(new RemoteServerException(body.getInfo(), body.getStatusCode())));
            } else {
                try {
                    // Example: data {"id":5}, with a type for a class that holds an int id, yields
                    // that object with id 5.
                    T result = GSON.fromJson(body.getData(), type);
                    // Gson can return null here, for instance when data is a JSON null. The type
                    // is put in the error text to show what was expected.
                    if (result == null) {
                        return Observable.error(new JsonSyntaxException(realParams + "=-=-=-=-=-=" + response, new RuntimeException("" + type + "")));
                    }
                    return Observable.just(result);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    // Wrapping keeps the original parse error as the cause, while the message
                    // carries the request context.
                    return Observable.error(new JsonSyntaxException(realParams + "=-=-=-=-=-=" + response, e));
                }
            }
        });
    }


    /**
     * 解析 ResponseBody<T> data中的数据给map
     *
     * @param observable
     * @param params
     * @param realParams
     * @param type
     * @param <T>
     * @return
     */
    public static <T> Observable<T> parseResponseWithMap(Observable<JsonObject> observable, Map<String, Object> params, final String realParams, final Type type) {
        // Prepends the params as JSON, so error messages here are the params JSON, realParams and
        // the response joined by the separator.
        final String map = GSON.toJson(params) + "=-=-=-=-=-=" + realParams;
        return observable.flatMap(response -> {
            ResponseBody2<JsonElement> body = null;
            try {
                body = GSON.fromJson(GSON.toJson(response), new TypeToken<ResponseBody2<JsonElement>>() {
                }.getType());
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
                return Observable.error(new JsonSyntaxException(
                        map + "=-=-=-=-=-=" + response, e));
            }
            if (null == body) {
                return Observable.error(new JsonSyntaxException(
                        map + "=-=-=-=-=-=" + response, new RuntimeException("解析获得ResponseBody失败")));
            }

            // Here a failing status is not an error. The envelope object itself is emitted as T,
            // and the subscriber has to inspect it.
            if (!body.isSuccess()) {

                //直接将收到的结果 往下抛
                return Observable.just((T) body);
            } else {
                try {
                    // On success the whole response, not just data, is converted to the requested
                    // type.
                    return Observable.just(GSON.fromJson(GSON.toJson(response), type));
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    return Observable.error(new JsonSyntaxException(
                            map + "=-=-=-=-=-=" + response, e));
                }
            }
        });
    }


}
