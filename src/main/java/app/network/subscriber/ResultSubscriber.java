/*
 * Consumes Result<T> items from an RxJava stream, routes each one to a success or failure path,
 * and drives an optional loading indicator on the bound BaseViewModel. onNext treats status 1 as
 * success and any other status as a ResponseThrowable; download results take their own branch,
 * which also reports progress through onDownloadStatus. Stream errors from onError are mapped the
 * same way. Subclasses implement onSuccess and may override handleError, which by default shows
 * the error text as a toast. Failures flagged for pushing go to the crash reporter, but only when
 * a Request was attached with setRequest.
 */
package app.network.subscriber;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import common.app.R;
import common.app.base.model.http.bean.Request;
import common.app.base.model.http.bean.Result;
import common.app.base.model.http.exception.ResponseThrowable;

import app.base.ui.BaseViewModel;
import app.core.AppState;
import app.core.ErrorReporter;
import app.http.error.ExceptionMapper;

import io.reactivex.observers.DisposableObserver;

/**
 * 拦截{@link Result}
 */
public abstract class ResultSubscriber<T> extends DisposableObserver<Result<T>> {
    //默认不显示 弹出加载框
    public boolean loadingEnabled = false;
    /**
     * May stay null; every UI call below checks it first.
     */
    public BaseViewModel view;
    /**
     * Used only for error reporting in handleFailure.
     */
    public Request request;

    /**
     * Leaves loadingEnabled false, so no loading dialog appears.
     */
    public ResultSubscriber(BaseViewModel view) {
        if (view != null) {
            this.view = view;
        }
    }

    /**
     * DisposableObserver calls this once on subscription, before any item arrives.
     */
    @Override
    public void onStart() {
        //Disposable 调用回调
        showLoading();
    }

    //隐藏加载框
    public void hideLoading() {
        if (view != null) view.dismissLoading();
    }

    //创建异常
    public final ResponseThrowable createThrowable(String msg, int code) {
        Exception exception = new Exception(msg);
        ResponseThrowable throwable = new ResponseThrowable(exception, msg, code, false);
        // The status code travels as the error code, and ExceptionMapper produces the final
        // throwable passed to handleFailure.
        return ExceptionMapper.toResponseThrowable(throwable);
    }

    public Request getRequest() {
        return request;
    }

    public BaseViewModel getView() {
        return view;
    }

    public void finishLoading() {
        hideLoading();
    }

    /**
     * Empty hook for download progress; subclasses override it.
     */
    public void onDownloadStatus(String url, int status) {
    }

    /**
     * The default shows only the message; data and e are available to overrides.
     */
    public void handleError(String errorInfo, T data, Throwable e) {
        if (!TextUtils.isEmpty(errorInfo)) {
            showToast(errorInfo);
        }
    }

    public abstract void onSuccess(T data);

    //执行next逻辑
    @Override
    public void onNext(Result<T> data) {
        if (data != null) {
            // Download results never fall through to the plain status check, because this branch
            // always returns.
            if (data.isDownload()) {
                // status 1 and 2 are the download progress states; anything else is a failure
                if (data.getStatus() == 1 || data.getStatus() == 2) {
                    // In progress states the payload is read as the URL string.
                    String url = (String) data.getData();
                    onDownloadStatus(url, data.getStatus());
                    // Status 1 also completes with success; status 2 only reports progress and
                    // leaves the loading indicator showing.
                    if (data.getStatus() == 1)
                        handleSuccess(data.getData());
                } else {
                    String info = data.getInfo();
                    // An empty server message is replaced by a string resource so the toast is not
                    // blank.
                    if (TextUtils.isEmpty(info))
                        info = AppState.getContext().getResources().getString(R.string.common_3_7_string_2);
                    onDownloadStatus(null, data.getStatus());
                    handleFailure(createThrowable(info, data.getStatus()), null);
                }
                return;
            }
            if (data.getStatus() == 1) {
                handleSuccess(data.getData());
            } else {
                handleFailure(createThrowable(data.getInfo(), data.getStatus()), data.getData());
            }
        } else {
            // A null result is reported with code 0.
            handleFailure(createThrowable("http Data is null", 0), null);
        }
    }

    public final void handleSuccess(T data) {
        //成功状态直接返回数据
        finishLoading();
        onSuccess(data);
    }

    //错误上报
    public final void handleFailure(ResponseThrowable throwable, T data) {
        //加载框消失
        finishLoading();
        String message = throwable.getErrorInfo();
        // Reporting needs both the throwable's push flag and an attached Request; otherwise only
        // handleError runs.
        if (throwable.isNeedPush() && getRequest() != null) {
            //错误上报
            Context application = AppState.getInstance().getApplicationContext();
            // Prefers the view model's application when one is bound.
            if (getView() != null) {
                application = getView().getApplication();
            }
            Request request = getRequest();
            String stacktraceStr = Log.getStackTraceString(throwable);
            String content = throwable.getErrorInfo() + stacktraceStr;
            // Sends the request's api and arg along with the error text and its stack trace.
            ErrorReporter.reportCrash(application, 1,
                    request.api, request.api, "", "", request.api, request.arg, content);
        }
        handleError(message, data, throwable);
    }

    public void setRequest(Request request) {
        this.request = request;
    }

    public void showLoading() {
        // Returns early unless loading was enabled through the two-argument constructor.
        if (!this.loadingEnabled) {
            //没有开启弹出框
            return;
        }
        if (null != view)
            view.showLoading("");
    }

    public void showToast(String message) {
        if (TextUtils.isEmpty(message))
            return;
        if (view != null) view.showToast(message);
    }

    @Override
    public void onComplete() {
        // Also hides loading, so after a success dismissLoading can run twice and must tolerate
        // that.
        finishLoading();
    }

    @Override
    public void onError(Throwable e) {
        //异常映射
        ResponseThrowable throwable = ExceptionMapper.toResponseThrowable(e);
        handleFailure(throwable, null);
    }

    /**
     * @param loadingEnabled ,是否弹出Loading弹窗
     */
    public ResultSubscriber(BaseViewModel view, boolean loadingEnabled) {
        if (view != null) {
            this.view = view;
        }
        this.loadingEnabled = loadingEnabled;
    }
}
