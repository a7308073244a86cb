package app.core.util;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import common.app.base.model.http.bean.Result;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The "API" settings (hosts, app ids, config). FeatureToggle holds them; this adds the getters
 * for the hosts that were written into the code, each keeping that text as its default.
 */
public class ApiPrefs extends FeatureToggle {

    public static String getConfigUrl() {
        return getPreferences().getString("config_url", "https://config.example/static/common/config.json");
    }

    public static String getCloudUrl() {
        return getPreferences().getString("cloud_url", "https://chat.example/api/v1/");
    }

    public static String getShopUrl() {
        return getPreferences().getString("shop_url", "https://shop.example/");
    }

    public static String getMallUrl() {
        return getPreferences().getString("mall_url", "https://mall.example/");
    }

    public static String getArticleUrl() {
        return getPreferences().getString("article_url", "https://articles.example/");
    }

    public static String getMapUrl() {
        return getPreferences().getString("map_url", "http://api.map.baidu.com/");
    }

    public static String getWxAppId() {
        return getShareWx();
    }

    public static String getQqAppId() {
        return getShareQq();
    }

    public static Boolean isCacheDisabled() {
        return getPreferences().getBoolean("cache_disabled", false);
    }

    public static void setSplashFlag(boolean shown) {
        getPreferences().edit().putBoolean("splash_flag", shown).commit();
    }

    /**
     * Fetches the config again (blocking; call off the main thread) and stores its data as
     * xsy_config when the answer is a success.
     */
    public static void refreshConfig() {
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(getConfigUrl()).build()).execute()) {
            if (response.body() == null) return;
            Result<JsonElement> result = new Gson().fromJson(response.body().string(), new TypeToken<Result<JsonElement>>() {}.getType());
            if (result != null && result.isSuccess() && result.getData() != null) {
                setXsyConfig(result.getData().toString());
            }
        } catch (Exception e) {
            Logger.error("ApiPrefs", "refreshConfig failed", e);
        }
    }
}
