package common.app.base.fragment.mall.model;

import com.google.gson.JsonElement;

/**
 * The answer envelope with data left as raw JSON: {"status":1,"info":"...","data":...}.
 */
public class BaseEntity {
    public int status;
    public String info;
    public JsonElement data;

    public int getStatus() {
        return status;
    }

    public String getInfo() {
        return info;
    }

    public JsonElement getData() {
        return data;
    }

    public boolean isSuccess() {
        return status == 1;
    }
}
