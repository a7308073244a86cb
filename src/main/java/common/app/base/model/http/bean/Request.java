package common.app.base.model.http.bean;

import java.util.Map;

import okhttp3.RequestBody;

/**
 * A signed request: arg is the JSON of the sorted parameters, sign its signature; map holds the
 * parameters plus "sign" (sent as form fields), requestBody the same JSON as a body.
 */
public class Request {
    public String api;
    public String arg;
    public String sign;
    public Map<String, Object> map;
    public RequestBody requestBody;

    public Request(String arg, String sign) {
        this.arg = arg;
        this.sign = sign;
    }
}
