package app.data.api;

import java.io.IOException;

import app.network.manager.HttpManager;
import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Adds the common headers to every request: the login token as "guid" (when logged in), the
 * language code as "lang" (when set) and "device: app".
 */
public class HeaderInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        okhttp3.Request.Builder builder = chain.request().newBuilder().header("device", "app");
        String token = HttpManager.getAccessToken();
        if (token.length() > 0 && chain.request().header("guid") == null) {
            builder.header("guid", token);
        }
        String lang = HttpManager.getLanguageCode();
        if (lang.length() > 0) {
            builder.header("lang", lang);
        }
        return chain.proceed(builder.build());
    }
}
