package common.app.pojo;

import java.util.Map;

/**
 * One sub-request of the execAll batch call: the api path and its parameters, serialized to JSON
 * inside the batch "payload".
 */
public class ExexAllBean {

    public String api;
    public Map<String, Object> params;

    public ExexAllBean(String api, Map<String, Object> params) {
        this.api = api;
        this.params = params;
    }
}
