/*
 * Runs an RxJava request on the io scheduler and delivers its results on the Android main thread.
 * Failures never reach callers as exceptions: the error handler turns each one into a Result with
 * status 0 and a localized message, passes it to the success callback, then logs and reports the
 * throwable. A check at subscribe time stops the request when there is no network.
 */
package app.data.repository;

import android.content.Context;
import android.util.Log;

import app.core.AppState;
import app.core.ErrorReporter;
import app.core.util.Logger;
import app.core.util.NetworkState;

import common.app.R;
import common.app.base.model.http.bean.Result;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

/**
 * 仓库基类
 */

public class DataRepository {
    /**
     * Application context from AppState, used for error strings and crash reports.
     */
    public  Context context;

    public DataRepository() {
        this.context = AppState.getInstance().getApplicationContext();
    }


    /**
     * 执行网络请求
     */
    public <T> void execute(Observable<T> function, final Consumer callback) {

        // The callback receives T on success but a Result<T> on any failure, so it must accept
        // both types.
        final Consumer<Throwable> errorHandler = new Consumer<Throwable>() {

            @Override
            public void accept(Throwable throwable) throws Exception {

                if (throwable != null) {
                    throwable.printStackTrace();
                }

                //1.connect error
                Result<T> ret = new Result<T>();
                ret.setStatus(0);
                // Connectivity is checked first, so with no network the message is always the
                // unconnected one, whatever the exception. The null throwable from the
                // subscribe-time check also lands here.
                if (!new NetworkState().isConnected()) {
                    ret.setInfo(context.getString(R.string.net_work_unconnected));
                } else if (throwable instanceof SocketTimeoutException) {
                    ret.setInfo(context.getString(R.string.error_net_timeout));
                } else if (throwable instanceof ConnectException) {
                    ret.setInfo(context.getString(R.string.error_net_connect_ex));
                } else {
                    ret.setInfo(context.getString(R.string.error_unknow));

                }
                callback.accept(ret);

                //2.report to log service
                if (throwable != null) {
                    // Only a real throwable is reported; the null passed by the no-network check
                    // is not.
                    uploadException(Thread.currentThread(), throwable);
                }
            }

        };

        final Action onComplete = new Action() {
            @Override
            public void run() throws Exception {
            }
        };

        final Consumer<Disposable> onSubscribe = new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) throws Exception {
                // Runs as the subscription is set up. With no network it sends the unconnected
                // Result to the callback and disposes the subscription, so the request's own
                // results are not delivered.
                if (!new NetworkState().isConnected()) {

                    errorHandler.accept(null);
                    disposable.dispose();
                }
            }

        };

        function.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback, errorHandler, onComplete, onSubscribe);
    }



    public void uploadException(Thread t, Throwable e) {
        Logger.log("log",Log.getStackTraceString(e));

        ErrorReporter.reportCrash(context, 1,
                "DataRepositoryBase",
                "uploadExceptionToServer",
                "100",
                "200",
                "",
                "",
                e.toString() + Log.getStackTraceString(e));

    }

}
