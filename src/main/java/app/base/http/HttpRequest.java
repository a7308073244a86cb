package app.base.http;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A GET request: the url and its headers.
 */
public class HttpRequest {
    public final String url;
    public final Map<String, String> headers = new LinkedHashMap<>();

    public HttpRequest(String url) {
        this.url = url;
    }

    public void addHeader(String name, String value) {
        headers.put(name, value);
    }
}
