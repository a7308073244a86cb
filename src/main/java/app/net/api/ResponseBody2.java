package app.net.api;

import d.i.b.a.c_2;

/**
 * 描述说明 : http请求返回的原始格式
 **/
public class ResponseBody2<T> {

    @c_2("status")
    public int statusCode;

    @c_2("info")
    public String info;

    @c_2("data")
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
