/*
 * Generic form of the server envelope. The status, info and data keys map to these fields, and
 * isSuccess treats only status 1 as success.
 */
package app.net.api;

import com.google.gson.annotations.SerializedName;

/**
 * 描述说明 : http请求返回的原始格式
 **/
public class ResponseBody2<T> {

    @SerializedName("status")
    public int statusCode;

    @SerializedName("info")
    public String info;

    @SerializedName("data")
    public T data;

    public T getData() {
        return data;
    }

    public String getInfo() {
        return info;
    }

    public int getStatusCode() {
        return statusCode;
    }

    /**
     * Any other status counts as failure, including 0, the int default when the status key is
     * missing.
     */
    public boolean isSuccess() {
        return 1 == statusCode;
    }

    @Override
    public String toString() {
        return "ResponseBody{" +
                "statusCode=" + statusCode +
                ", info='" + info + '\'' +
                ", data=" + data +
                '}';
    }
}
