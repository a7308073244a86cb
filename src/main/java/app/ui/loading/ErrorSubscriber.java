/*
 * Base RxJava observer that drives an optional loading view and turns failures into crash reports
 * and toasts. The constructors record the top activity from ActivityStack and may set the view's
 * title. onStart shows loading, and both onComplete and onError hide it. onError first recovers
 * request details, either by splitting the separator-joined message of a JsonSyntaxException or by
 * reading the raw OkHttp request of an HttpException. It then reports or only logs, depending on
 * the error type, and finally calls showError to pick a toast. Subclasses implement only
 * onSuccess.
 */
package app.ui.loading;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.JsonSyntaxException;

import common.app.R;
import common.app.im.exception.DbException;
import common.app.im.exception.RemoteServerException;

import app.core.AppHolder;
import app.core.ErrorReporter;
import app.util.ActivityStack;
import app.core.util.Logger;
import app.core.util.NetworkUtil;
import app.data.repository.LoginChecker;
import app.ui.base.BaseView;

import java.io.EOFException;
import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.nio.charset.Charset;
import java.util.ArrayList;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import retrofit2.HttpException;
import retrofit2.Response;

public abstract class ErrorSubscriber<T> extends io.reactivex.observers.DisposableObserver<T> {
    /**
     * The top activity captured at construction. It stays null when the stack is empty, and the
     * toasts that need an activity are then skipped.
     */
    public Activity activity;
    private BaseView view;
    /**
     * Default charset for reading a POST body whose content type names none.
     */
    public static final Charset UTF8 = Charset.forName("UTF-8");
    public abstract void onSuccess(T t);
    public ErrorSubscriber() {
        findTopActivity();
    }

    public ErrorSubscriber(BaseView v, String title) {
        view = v;
        if (view != null) {
            view.setTitle(title);
        }
        findTopActivity();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Assigning view to a LoadingView means BaseView is one. A subscriber built without a view
        // shows no loading state.
        LoadingView loadingView = view;
        if (loadingView != null) {
            loadingView.showLoading();
        }
    }

    @Override
    public void onComplete() {
        LoadingView loadingView = view;
        if (loadingView != null) {
            loadingView.hindeLoading();
        }
    }

    @Override
    public void onError(Throwable e) {
        LoadingView loadingView = view;
        if (loadingView != null) {
            loadingView.hindeLoading();
        }

        //获取接口信息
        String method = "";
        String url = "";
        String body = "";
        try {
            // The message is split into params, URL and response with the separator RequestHelper
            // uses. Anything that does not split into exactly three parts leaves body and url
            // empty. Example: "{a=1}=-=-=-=-=-=user/info=-=-=-=-=-={...}" gives body "{a=1}" and
            // url "user/info".
            if (e instanceof JsonSyntaxException && !TextUtils.isEmpty(e.getMessage())) {//解析错误
                String errorMessage = e.getMessage();
                String[] result = errorMessage.split("=-=-=-=-=-=");
                if (result.length == 3) {
                    body = result[0];
                    url = result[1];
                    String response = result[2];
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        //上报crash
        Throwable throwable = e.getCause();
        if (e instanceof HttpException) {
            HttpException httpException = (HttpException) e;
            int code = httpException.code();
            Response<?> httpResponse = httpException.response();
            if (httpResponse != null) {
                okhttp3.Response response = httpResponse.raw();
                if (response != null) {
                    Request request = response.request();
                    if (request != null) {
                        method = request.method();
                        HttpUrl httpUrl = request.url();//请求的url

                        if (httpUrl != null) {
                            url = httpUrl.toString();
                        }
                        if (!"GET".equalsIgnoreCase(method)) {
                            if ("POST".equalsIgnoreCase(method)) {//post请求的参数只读取，不打印、不上报
                                RequestBody requestBody = request.body();
                                if (requestBody != null) {
                                    try {
                                        okio.Buffer buffer = new okio.Buffer();
                                        requestBody.writeTo(buffer);
                                        Charset charset = UTF8;
                                        MediaType contentType = requestBody.contentType();
                                        if (contentType != null) {
                                            // charset(UTF8) falls back to UTF-8 when the content
                                            // type has no charset parameter.
                                            charset = contentType.charset(UTF8);
                                        }

                                        // Binary bodies are skipped, so only text is read into
                                        // body.
                                        if (isPlainText(buffer)) {
                                            body = buffer.readString(charset);//解析请求的参数
                                        }
                                    } catch (IOException ex) {
                                        ex.printStackTrace();
                                    }
                                }
                            }
                        }
                        Logger.log("NextSubscriber", code + "==========" + url);

                        //上报错误信息
                        ErrorReporter.reportCrash(AppHolder.getApplication().getApplicationContext(), 1, "", "", "", String.valueOf(code), url, "", "" + Log.getStackTraceString(e));
                    }
                }
            }
        } else {

            // Server-reported errors are only logged, never reported as crashes. Every other error
            // is reported with whatever url and body the parse step recovered.
            if (e instanceof RemoteServerException || throwable instanceof RemoteServerException) {
                Log.i("NextSubscriber", (e instanceof RemoteServerException) + "======");
                Log.i("NextSubscriber", (throwable instanceof RemoteServerException) + "======");

            } else {
                ErrorReporter.reportCrash(AppHolder.getApplication().getApplicationContext(), 1, "", "", "", "", url, body, "" + Log.getStackTraceString(e));
            }
        }

        showError(e);
    }

    @Override
    public void onNext(T t) {
        // Calling onComplete after each onSuccess hides the loading view once a value has been
        // handled. If onSuccess throws, the exception is reported and logged rather than rethrown,
        // and that onComplete call is skipped.
        try {
            onSuccess(t);
            onComplete();
        } catch (Exception e) {
            //上报错误信息
            ErrorReporter.reportCrash(AppHolder.getApplication().getApplicationContext(), 1, "", "", "", "", "", "", "" + ErrorReporter.stackTraceToString(e));
            Logger.log("NextSubscriber", Log.getStackTraceString(e));
        }
    }

    public void showError(Throwable e) {
        Throwable throwable = e.getCause();
        // Connectivity is checked first, so when the device is offline only the no-network toast
        // appears, whatever the error is.
        if (!NetworkUtil.isConnected(AppHolder.getApplication())) {
            Toast.makeText(AppHolder.getApplication(), AppHolder.getApplication().getString(R.string.net_work_unconnected), Toast.LENGTH_SHORT).show();
            return;
        }

        // Branches are tested in order. Database errors, and socket errors carried as the cause,
        // show no toast at all.
        if (e instanceof SocketTimeoutException) {
            Toast.makeText(AppHolder.getApplication(), AppHolder.getApplication().getString(R.string.error_net_timeout), Toast.LENGTH_SHORT).show();
        } else if (e instanceof ConnectException) {
            Toast.makeText(AppHolder.getApplication(), AppHolder.getApplication().getString(R.string.error_net_connect_ex), Toast.LENGTH_SHORT).show();
        } else if (e instanceof DbException || throwable instanceof DbException || throwable instanceof SocketTimeoutException || throwable instanceof SocketException) {

        } else if (e instanceof JsonSyntaxException) {
            //解析错误
            Toast.makeText(AppHolder.getApplication(), AppHolder.getApplication().getString(R.string.ex_parse_error), Toast.LENGTH_SHORT).show();
        } else if (throwable instanceof RemoteServerException) {
            // A server error with an empty message shows nothing. Otherwise its message is toasted
            // on the captured activity.
            if (TextUtils.isEmpty(throwable.getMessage())) {
                return;
            }

            //服务端返回 错误提示语
            if (activity != null) {
                Toast.makeText(activity, throwable.getMessage(), Toast.LENGTH_SHORT).show();
            }
        } else if (activity != null) {
            // Messages that LoginChecker treats as an expired login show no toast.
            if (!TextUtils.isEmpty(e.getMessage()) && LoginChecker.isLoginExpired(e.getMessage())) {
                return;
            }

            // A literal "null" message shows nothing. Otherwise only errors with both a cause and
            // a non-empty message show a toast, and the text shown is the cause's message.
            if ("null".equals(e.getMessage())) {
            } else if (e.getCause() != null) {
                if (!TextUtils.isEmpty(e.getMessage())) {
                    // Posts to the activity's UI thread, because onError runs on whatever thread
                    // the source signals on.
                    activity.runOnUiThread(() -> Toast.makeText(activity, e.getCause().getMessage(), Toast.LENGTH_SHORT).show());
                }
            }
        }

    }

    /**
     * Takes the last entry of ActivityStack's list as the top activity. A null or empty list
     * leaves activity unchanged.
     */
    public final void findTopActivity() {
        if (ActivityStack.getInstance().activities == null) return;
        if (ActivityStack.getInstance().activities.size() == 0) return;
        ArrayList<Activity> list = ActivityStack.getInstance().activities;
        activity = list.get(list.size() - 1);
    }

    public static boolean isPlainText(okio.Buffer buffer) {
        try {
            okio.Buffer prefix = new okio.Buffer();
            // Only the first 64 bytes are copied, so the original buffer is not consumed and can
            // still be read afterwards.
            long byteCount = buffer.size() < 64 ? buffer.size() : 64;
            buffer.copyTo(prefix, 0, byteCount);
            // At most 16 code points are checked, and any control character that is not whitespace
            // marks the body as binary. Example: "a=1\n" passes, while a body starting with byte
            // 0x00 fails.
            for (int i = 0; i < 16; i++) {
                if (prefix.exhausted()) {
                    break;
                }
                int codePoint = prefix.readUtf8CodePoint();
                if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                    return false;
                }
            }
            return true;
        } catch (EOFException e) {
            return false; // Truncated UTF-8 sequence.
        }
    }
}
