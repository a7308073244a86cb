/*
 * Converts any Throwable from a Retrofit call into a ResponseThrowable that carries a localized
 * message and a numeric code. The instanceof checks run from top to bottom and the first match
 * wins. HTTP errors are further split by status code, and an existing ResponseThrowable is passed
 * through unchanged. Messages come from string resources resolved through the Context that
 * AppState returns, so that context must be available before this method is called.
 */
package app.http.error;

import android.content.Context;
import android.net.ParseException;

import com.google.gson.JsonParseException;
import com.google.gson.stream.MalformedJsonException;

import common.app.R;
import common.app.base.model.http.exception.ResponseThrowable;

import app.core.AppState;

import java.io.FileNotFoundException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLException;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;

import retrofit2.HttpException;

public class ExceptionMapper{
    //对 retrofitHttp 请求错误异常进行处理
    public static ResponseThrowable toResponseThrowable(Throwable e) {
        ResponseThrowable responseThrowable;
        Context context = AppState.getContext();
        //根据不同的异常类型进行分开处理，目前这里只是显示 失败信息
        if (e instanceof HttpException) {
            // Every HTTP status gets code 1003 and only the message varies. For example, 404 picks
            // common_3_7_string_7, while 502, which is not listed, takes the default message.
            HttpException httpException = (HttpException) e;
            e.getMessage();

            String msg;
            switch (httpException.code()) {
                case 401:
                    msg = context.getString(R.string.common_3_7_string_5);
                    break;
                case 403:
                    msg = context.getString(R.string.common_3_7_string_6);
                    break;
                case 404:
                    msg = context.getString(R.string.common_3_7_string_7);
                    break;
                case 408:
                    msg = context.getString(R.string.common_3_7_string_8);
                    break;
                case 500:
                    msg = context.getString(R.string.common_3_7_string_9);
                    break;
                case 503:
                    msg = context.getString(R.string.common_3_7_string_10);
                    break;
                default:
                    msg = context.getString(R.string.common_3_7_string_11);
                    break;
            }
            responseThrowable = new ResponseThrowable(e, msg, 1003, true);
        }
        //解析数据失败的的异常ParseException（JSONException）
        else if (e instanceof JsonParseException
                || e instanceof JSONException
                || e instanceof ParseException
                || e instanceof MalformedJsonException
                ) {
            // All four JSON and parse exception types share code 1001 and a single message.
            responseThrowable = new ResponseThrowable(e, context.getString(R.string.common_3_7_string_12), 1001, true);
        }
        //连接无法建立的异常ConnectException
        else if (e instanceof ConnectException) {
            // ConnectException gets its own code, 1002, and it is checked before the timeout
            // branches.
            responseThrowable = new ResponseThrowable(e, context.getString(R.string.common_3_7_string_13), 1002, true);
        }
        //SSL证书异常SSLHandshakeException SSLHandshakeException
        else if (e instanceof SSLException) {
            // SSLException also matches its subclasses, such as SSLHandshakeException, so any TLS
            // failure ends up here with code 1005.
            responseThrowable = new ResponseThrowable(e, context.getString(R.string.common_3_7_string_14), 1005, true);
        }
        //连接超时ConnectTimeoutException SocketTimeoutException
        else if(e instanceof ConnectTimeoutException){
            // Connect timeouts, socket timeouts, unknown hosts and missing files all share code
            // 1006, but each has its own message resource.
            responseThrowable = new ResponseThrowable(e, context.getString(R.string.common_3_7_string_15), 1006, true);
        }
        else if(e instanceof SocketTimeoutException){
            responseThrowable = new ResponseThrowable(e, context.getString(R.string.common_3_7_string_16), 1006, true);
        }
            //域名解析失败UnknownHostException UnknownHostException
        else if (e instanceof UnknownHostException){
            responseThrowable = new ResponseThrowable(e, context.getString(R.string.common_3_7_string_17), 1006, true);
        }
        //文件没找到
        else if(e instanceof FileNotFoundException){
            responseThrowable = new ResponseThrowable(e, context.getString(R.string.common_3_7_string_18), 1006, true);
        }

        else if (e instanceof ResponseThrowable) {
            // A ResponseThrowable raised earlier is returned as it is, so it keeps its original
            // code and message instead of being wrapped again.
            responseThrowable = (ResponseThrowable) e;
        }

        //其他情况
        else {
            // Any other type gets code 1000 and a fixed English message that is not taken from a
            // resource.
            responseThrowable = new ResponseThrowable(e, "Unknown Error", 1000, true);
        }

        return responseThrowable;
    }
}
