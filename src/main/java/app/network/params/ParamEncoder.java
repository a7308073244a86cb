package app.network.params;

import java.util.Map;

import app.network.manager.HttpManager;

/**
 * Turns a caller's parameters into the signed form fields every API call sends (common fields
 * added, values as text, plus "sign"); see HttpManager.buildRequestFromMap.
 */
public class ParamEncoder {

    public Map<String, Object> encode(Map<String, Object> params) {
        return HttpManager.getInstance().buildRequestFromMap(params).map;
    }
}
