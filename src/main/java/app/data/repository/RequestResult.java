/*
 * Holds a request outcome: either a message with a code and typed data, or a message with an info
 * string. Unset fields keep Java defaults.
 */
package app.data.repository;

/**
 * 请求返回的结果
 */
public class RequestResult<T> {


    public int code;
    public String info;
    public String message;

    public T data;

    public RequestResult(String message,int code, T data){
        this.code =code;
        this.data = data;
        this.message = message;
    }

    public RequestResult(String message,String info){
        this.info = info;
        this.message = message;
    }


}
