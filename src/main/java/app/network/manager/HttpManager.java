/*
 * Provides the app's shared HTTP plumbing through one lazily created singleton. On construction it
 * captures device identity strings and builds several Retrofit instances for different base
 * addresses. Each instance has its own OkHttp client with 20-second timeouts, a persistent cookie
 * jar, Gson response conversion and RxJava2 call adaptation. A second path turns a parameter
 * object, map or key/value arrays into a sorted TreeMap, adds timestamp, token, device and app
 * fields, serializes it to JSON, signs that text and wraps both in a Request whose body is the
 * JSON.
 */
package app.network.manager;

import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebSettings;

import cn.areful.encrypt.Encryption;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import common.app.base.model.http.bean.Request;
import common.app.lg4e.entity.Account;

import app.core.AppState;
import app.core.ErrorReporter;
import app.core.util.ApiPrefs;
import app.core.util.DeviceInfo;
import app.core.util.LanguageUtils;
import app.cookie.PersistentCookieJar;
import app.cookie.PersistentCookieJarImpl;
import app.cookie.session.InMemoryCookieStore;
import app.cookie.store.SharedPreferencesStore;
import app.data.api.HeaderInterceptor;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

//http请求参数
public class HttpManager {
    /**
     * Base addresses are read once when the class loads, and each derived URL is the host plus a
     * fixed suffix. Retrofit rejects a base URL that does not end in a slash, and buildRetrofit
     * then returns null for that field.
     */
    public static final String rootUrl = ApiPrefs.getHost();
    public static final String apiV1Url = rootUrl + "api/v1/";
    public static final String baseUrl = rootUrl + "";
    public static final String apiUrl = ApiPrefs.getImHost() + "api/";
    public static final String gatewayApiV1Url = ApiPrefs.getImHost() + "api/v1/";
    public static final String appId = ApiPrefs.getAppId();
    /**
     * These are static but only written by the constructor, so buildParams sees them filled only
     * after getInstance has run once.
     */
    public static String mac = "";
    public static String userAgent;
    public static String[] excludedKeys = {};

    /**
     * HTML escaping is off, so characters such as < > = & stay literal in the JSON that
     * buildSignedRequest and buildArticleRequest sign and send.
     */
    public Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    public static Retrofit defaultRetrofit;
    public static Retrofit apiV1Retrofit;
    public static Retrofit rootRetrofit;
    public static Retrofit apiRetrofit;
    public static Retrofit cookieRetrofit;
    public static Retrofit mapRetrofit;
    public static Retrofit apiV1GatewayRetrofit;
    public static Retrofit cloudRetrofit;
    public static boolean initialized;
    /**
     * Replaced on every createClientBuilder call, so it holds the jar of the last client built,
     * which in the constructor is the one behind cloudRetrofit.
     */
    public PersistentCookieJar cookieStore;

    /**
     * Holder idiom: the JVM initializes this nested class, and so constructs the manager, only on
     * the first getInstance call, and only once.
     */
    public static class SingletonHolder {
        public static final HttpManager instance = new HttpManager();

        public static HttpManager getInstance() {
            return instance;
        }
    }


    public static synchronized HttpManager getInstance() {
        return SingletonHolder.getInstance();
    }

    /**
     * mac is assigned before userAgent because the user agent string embeds it. Every client built
     * here reads AppState's application context, so AppState must be ready before the first
     * getInstance call.
     */
    public HttpManager() {
        mac = DeviceInfo.getMacAddress(AppState.getContext());
        userAgent = "" + DeviceInfo.getDeviceBrand() + "" + DeviceInfo.getDeviceModel() + ",android版本"
                + DeviceInfo.getSystemVersion() + "" + ErrorReporter.getVersionName(AppState.getContext()) + "" + DeviceInfo.getDeviceId(AppState.getContext()) + "" + mac;

        defaultRetrofit = createRetrofit(rootUrl);
        apiV1Retrofit = createRetrofit(apiV1Url);
        createRetrofit(apiV1Url);
        rootRetrofit = createRetrofit(baseUrl);
        apiRetrofit = createRetrofit(apiUrl);
        createRetrofit(rootUrl);
        // Unlike the others, this client rewrites User-Agent and adds connection and guid headers
        // per request instead of using HeaderInterceptor.
        cookieRetrofit = createRetrofitWithHeaders(apiV1Url);
        mapRetrofit = createRetrofit(ApiPrefs.getMapUrl());
        apiV1GatewayRetrofit = createRetrofit(gatewayApiV1Url);
        createRetrofit(rootUrl + "api_module/shortvideo/");
        createRetrofit("");
        cloudRetrofit = createRetrofit(ApiPrefs.getCloudUrl());
    }

    public PersistentCookieJar getCookieStore() {
        return cookieStore;
    }

    public Retrofit getApiV1Retrofit() {
        return apiV1Retrofit;
    }

    public Retrofit getApiV1GatewayRetrofit() {
        return apiV1GatewayRetrofit;
    }

    public Retrofit getCookieRetrofit() {
        return cookieRetrofit;
    }

    public Retrofit getApiRetrofit() {
        return apiRetrofit;
    }

    public Retrofit getRootRetrofit() {
        return rootRetrofit;
    }

    public Retrofit getMapRetrofit() {
        return mapRetrofit;
    }

    /**
     * Each call gets a fresh client and a fresh cookie jar, so cookies are not shared in memory
     * between Retrofit instances except through the jar's SharedPreferences-backed store.
     */
    public Retrofit createRetrofit(String url) {
        OkHttpClient.Builder builder = createClientBuilder();
        builder.addInterceptor(new HeaderInterceptor());
        return buildRetrofit(url, builder);
    }

    public final OkHttpClient.Builder createClientBuilder() {
        cookieStore = new PersistentCookieJarImpl(new InMemoryCookieStore(), new SharedPreferencesStore(AppState.getInstance().getApplicationContext()));
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(20L, TimeUnit.SECONDS);
        builder.writeTimeout(20L, TimeUnit.SECONDS);
        builder.readTimeout(20L, TimeUnit.SECONDS);
        builder.cookieJar(cookieStore);
        return builder;
    }

    /**
     * Any builder exception, such as a malformed base URL, is printed and null is returned, so
     * callers of the getters can receive null.
     */
    public final Retrofit buildRetrofit(String url, OkHttpClient.Builder builder) {
        final Retrofit retrofitBuild;
        try {
            retrofitBuild = new Retrofit.Builder()
                    .client(builder.build())
                    .addConverterFactory(GsonConverterFactory.createDefault())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .baseUrl(url).build();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return retrofitBuild;
    }

    public Retrofit createRetrofitWithHeaders(String url) {
        OkHttpClient.Builder builder = createClientBuilder();
        builder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                String user_agent = "";
                // WebSettings.getDefaultUserAgent exists only from API 17 (JELLY_BEAN_MR1); older
                // devices send the fixed value "Android".
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    user_agent = WebSettings.getDefaultUserAgent(AppState.getInstance().getApplicationContext());
                } else {
                    user_agent = "Android";
                }
                String accessToken = "";
                // With no logged-in account the guid header is still added, with the token left at
                // its initial value.
                if (AppState.getInstance().getAccount() != null) {
                    accessToken = AppState.getInstance().getAccount().accessToken;
                }
                // Removing User-Agent first ensures only one such header is sent. "Connection:
                // close" asks the server to drop the connection after each response.
                okhttp3.Request build = chain.request().newBuilder()
                        .removeHeader("User-Agent").addHeader("User-Agent", user_agent)
                        .addHeader("Connection", "close")
                        .addHeader("guid", accessToken)
                        .build();
                return chain.proceed(build);
            }
        });
        return buildRetrofit(url, builder);
    }

    /**
     * Reads the whole body as text first, so that on a parse failure the raw response can become
     * the message of the JsonParseException. That exception is unchecked, so it reaches the Rx
     * stream as an error.
     */
    public static class GsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
        public final Gson gson;
        public final Type type;

        public GsonResponseBodyConverter(Gson gson, Type type) {
            this.gson = gson;
            this.type = type;
        }

        @Override
        public T convert(ResponseBody value) throws IOException {
            String response = value.string();
            try {
                return gson.fromJson(response, type);
            } catch (Exception e) {
                e.printStackTrace();
                throw new JsonParseException("" + response);
            }
        }
    }

    /**
     * Only response conversion is provided. A request body must therefore already be an okhttp
     * RequestBody, which the Request built below supplies.
     */
    public static class GsonConverterFactory extends Converter.Factory {

        public final Gson gson;

        public GsonConverterFactory(Gson gson) {
            if (gson == null) throw new NullPointerException("gson == null");
            this.gson = gson;
        }

        /**
         * Uses a plain Gson, not the manager's escaping-disabled instance.
         */
        public static GsonConverterFactory createDefault() {
            return create(new Gson());
        }

        public static GsonConverterFactory create(Gson gson) {
            return new GsonConverterFactory(gson);
        }

        @Override
        public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
            return new GsonResponseBodyConverter<>(gson, type);
        }
    }

    /**
     * Never returns null: a missing account, a null or empty token, or an exception while reading
     * the account all yield the initial value.
     */
    public static String getAccessToken()
    {
        String acc = "";
        try {
            Account account = AppState.getInstance().getAccount();
            if(account != null)
                acc = account.getAccessToken();
        } catch (Exception e) {
            e.printStackTrace();
        }
        String accessToken = "";
        if (!TextUtils.isEmpty(acc)) {
            accessToken = acc;
        }
        return accessToken;
    }

    /**
     * Nested objects and arrays become JSON text and primitives become their string form. For
     * example, {name:"a", tags:["x"]} gives name="a" and tags="[\"x\"]". Null fields are absent
     * from the tree because this Gson does not serialize nulls, so getAsString is never reached
     * for them.
     */
    public Map<String, Object> objectToMap(Object object) {
        JsonObject jsonObject = gson.toJsonTree(object).getAsJsonObject();
        TreeMap<String, Object> map = new TreeMap<>();
        if (null != jsonObject) {
            Set<Map.Entry<String, JsonElement>> entries = jsonObject.entrySet();

            for (Map.Entry<String, JsonElement> entry : entries) {
                String value = entry.getValue().isJsonObject() || entry.getValue().isJsonArray() ? gson.toJson(entry.getValue()) : entry.getValue().getAsString();
                map.put(entry.getKey(), value);
            }
        }
        return map;
    }

    /**
     * Returns an empty map unless both arrays are non-null, non-empty and of equal length. Pairs
     * with a null key or value are dropped, and a repeated key keeps its last value. For example,
     * keys {a,b,a} with values {1,null,3} give {a=3}.
     */
    public Map<String, String> arraysToMap(String[] keys, String[] values) {
        TreeMap<String, String> map = new TreeMap<>();
        if (null != keys
                && null != values && keys.length == values.length
                && keys.length > 0) {
            int i = 0;
            for (String key : keys) {
                if (null != key && null != values[i]) {
                    map.put(key, values[i]);
                }
                i++;
            }
        }
        return map;
    }

    public final Request buildArticleRequest(TreeMap<String, Object> map) {
        // The JSON is produced before "sign" is added, so the signature and the request body cover
        // the map without it, while arg.map includes it.
        String requestStr = gson.toJson(map);
        String signed = Encryption.signarticle(requestStr);
        map.put("sign", signed);
        Request arg = new Request(requestStr, signed);
        arg.map = map;
        arg.requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), requestStr);
        return arg;
    }

    //获取请求参数
    public final Request buildSignedRequest(TreeMap<String, Object> map, String extra) {
        // Same steps as buildArticleRequest, but signed with Encryption.sign instead of
        // signarticle.
        final String requestStr = gson.toJson(map);
        String signed = Encryption.sign(requestStr);
        map.put("sign", signed);
        Request arg = new Request(requestStr, signed);
        arg.map = map;
        arg.requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), requestStr);
        return arg;
    }

    /**
     * Object path: fields are flattened to strings, then enriched and signed like a plain map.
     */
    public Request buildRequestFromObject(Object object) {
        Map<String, Object> paramMap = objectToMap(object);
        return buildRequestFromMap(paramMap);
    }

    /**
     * Map path: buildParams adds the common fields, then the result is signed with
     * Encryption.sign.
     */
    public Request buildRequestFromMap(Map map) {
        return buildSignedRequest(buildParams(map), "");
    }

    public Request buildRequestFromArrays(String[] keys, String[] values) {
        Map<String, String> map = arraysToMap(keys, values);
        return buildRequestFromMap(map);
    }

    /**
     * Same enrichment as buildRequestFromMap, but signed with the article routine.
     */
    public Request buildRequest(Map map) {
        return buildArticleRequest(buildParams(map));
    }

    //多语言
    public static String getLanguageCode()
    {
        // The country is lowercased before comparison. For any other language the code stays
        // empty, and buildParams then omits the lang key.
        Locale language = LanguageUtils.getLocale(AppState.getInstance().getApplicationContext());
        String lan = language.getLanguage();
        String cou = language.getCountry().toLowerCase();
        String code = "";
        if (lan.equals(Locale.SIMPLIFIED_CHINESE.getLanguage())
                || lan.equals(Locale.CHINESE.getLanguage())) {

            if("".equals(cou)){
                code = "";
            }else {
                code = "";
            }
        } else if (lan.equals(Locale.TRADITIONAL_CHINESE.getLanguage())) {
            if("".equals(cou)){
                code = "";
            }else {
                code = "";
            }
        }

        return code;
    }

    public final TreeMap<String, Object> buildParams(Map map) {
        // Copying into a TreeMap sorts the keys, so the JSON text and therefore the signature
        // input have a fixed order; the caller's map is not modified.
        final TreeMap<String, Object> params = (null == map) ? new TreeMap<String, Object>() : new TreeMap<>(map);
        // 添加时间戳和ID
        params.put("TIMESTAMP", String.valueOf(System.currentTimeMillis() / 1000L));

        if (!params.containsKey("guid")) {
            params.put("guid", getAccessToken());
        }

        String language = getLanguageCode();
        if (!TextUtils.isEmpty(language) && !params.containsKey("lang")) {
            params.put("lang", language);
        }
        params.put("device", "app");
        params.put("", "android");
        params.put("appid", appId);
        params.put("mac", mac);
        params.put("", userAgent);
        Set<Map.Entry<String, Object>> sets = params.entrySet();
        // Replacing the value of an existing key is not a structural change, so iterating entrySet
        // while calling put is allowed. Non-string values become JSON text: 2 becomes "2", a
        // nested map becomes its JSON object text, and null becomes "null".
        for (Map.Entry<String, Object> entry : sets) {
            if (entry.getValue() instanceof String) {
                params.put(entry.getKey(), entry.getValue());
            } else {
                params.put(entry.getKey(), gson.toJson(entry.getValue()).toString());
            }
        }
        return params;
    }

    public Gson getGson() {
        return gson;
    }

    public Retrofit getCloudRetrofit() {
        return cloudRetrofit;
    }

    public static Retrofit getDefaultRetrofit() {
        return defaultRetrofit;
    }
}
