package app.core.util;

import h.a.g0.a_2;

/**
 * Rx统一线程自动转换
 *
 */
public class RxSchedulers {
    public static <T> h.a.q<T, T> applyIoSchedulers() {

        return upstream -> upstream.subscribeOn(a_2.a())
                .observeOn(a_2.a());
    }


    public static <T> h.a.q<T, T> applyIoToMainSchedulers() {

        return upstream -> upstream.subscribeOn(a_2.a())
                .observeOn(h.a.w.b.a_2.a());
    }

    /**
     * Differs from the method above only in calling b() instead of a() for subscribeOn.
     */
    public static <T> h.a.q<T, T> applyAltToMainSchedulers() {

        return upstream -> upstream.subscribeOn(a_2.b())
                .observeOn(h.a.w.b.a_2.a());
    }
}
