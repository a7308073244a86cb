package app.core.base.net.rx.observer;

import android.content.Context;
import android.widget.Toast;

import app.core.util.Logger;
import app.http.error.ExceptionMapper;
import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Observer for one API call: its subscription joins the caller's CompositeDisposable (when given),
 * the answer goes to onSuccess, and a failure is shown as a toast. Callers override the answer
 * handler under one of its names (onSuccess, onResult, handleResult, onResponse); each name by
 * default hands on to the next.
 */
public class ApiObserver<T> implements Observer<T> {
    public Context context;
    private final CompositeDisposable disposables;

    public ApiObserver(Context context, CompositeDisposable disposables) {
        this.context = context;
        this.disposables = disposables;
    }

    @Override
    public void onSubscribe(Disposable d) {
        if (disposables != null) disposables.add(d);
    }

    @Override
    public void onNext(T t) {
        try {
            onSuccess(t);
        } catch (Exception e) {
            onError(e);
        }
    }

    public void onSuccess(T t) throws Exception {
        onResult(t);
    }

    public void onResult(T t) throws Exception {
        handleResult(t);
    }

    public void handleResult(T t) throws Exception {
        onResponse(t);
    }

    public void onResponse(T t) throws Exception {
    }

    @Override
    public void onError(Throwable e) {
        Logger.error("ApiObserver", "request failed", e);
        String msg = ExceptionMapper.toResponseThrowable(e).getErrorInfo();
        if (context != null && msg != null) Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onComplete() {
    }
}
