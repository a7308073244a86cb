// Stand-in for the OSET ad SDK splash ad: there are no ads, so show() closes at once (on the
// main thread) and the app moves on.
package com.kc.openset;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

public class OSETSplash {

    static final String NO_AD = "no ad";

    private static final OSETSplash INSTANCE = new OSETSplash();

    public static OSETSplash getInstance() {
        return INSTANCE;
    }

    public void show(Activity activity, ViewGroup container, String posId, OSETListener listener) {
        if (listener != null) new Handler(Looper.getMainLooper()).post(listener::onClose);
    }
}
