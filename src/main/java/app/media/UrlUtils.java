/*
 * Turns a relative server path into a full URL by prefixing the HTTP manager's root URL. Empty
 * input gives "", and text starting with "http" is returned unchanged.
 */
package app.media;

import android.text.TextUtils;

import app.network.manager.HttpManager;

public class UrlUtils {
    public static final String baseUrl = HttpManager.rootUrl;

    public static String toFullUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        if (!(url.startsWith("http") || url.startsWith("https"))) {
            return baseUrl + url;
        } else {
            return url;
        }
    }
}
