/*
 * Supplies RxJava ObservableTransformers, applied with compose(), that choose the scheduler an
 * Observable chain subscribes on and the one it delivers results on. applyIoSchedulers keeps both
 * on the io pool, while the two ToMain variants deliver on the Android main thread. The six
 * aliases at the end all return the io-subscribe, main-observe variant.
 */
package app.core.util;

import io.reactivex.schedulers.Schedulers;

/**
 * Rx统一线程自动转换
 *
 */
public class RxSchedulers {
    public static <T> io.reactivex.ObservableTransformer<T, T> applyIoSchedulers() {

        return upstream -> upstream.subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io());
    }


    public static <T> io.reactivex.ObservableTransformer<T, T> applyIoToMainSchedulers() {

        // The computation pool is sized to the CPU count, so upstream work that blocks on I/O can
        // tie up its few threads; the io-based variant below avoids that.
        return upstream -> upstream.subscribeOn(Schedulers.computation())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * Differs from the method above only in calling io() instead of computation() for subscribeOn.
     */
    public static <T> io.reactivex.ObservableTransformer<T, T> applyAltToMainSchedulers() {

        return upstream -> upstream.subscribeOn(Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    // Names the callers use for io -> main.
    public static <T> io.reactivex.ObservableTransformer<T, T> ioToMain() { return applyAltToMainSchedulers(); }

    public static <T> io.reactivex.ObservableTransformer<T, T> ioToMainResult() { return applyAltToMainSchedulers(); }

    public static <T> io.reactivex.ObservableTransformer<T, T> ioToMainSilent() { return applyAltToMainSchedulers(); }

    public static <T> io.reactivex.ObservableTransformer<T, T> io_main() { return applyAltToMainSchedulers(); }

    public static <T> io.reactivex.ObservableTransformer<T, T> applySchedulers() { return applyAltToMainSchedulers(); }

    public static <T> io.reactivex.ObservableTransformer<T, T> transformer() { return applyAltToMainSchedulers(); }
}
