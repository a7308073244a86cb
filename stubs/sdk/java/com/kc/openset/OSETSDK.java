// Stand-in for the OSET ad SDK entry point: there is no ad service, so init reports an error.
package com.kc.openset;

import android.app.Application;
import android.content.Context;

import com.kc.openset.listener.OSETInitListener;

public class OSETSDK {

    private static final OSETSDK INSTANCE = new OSETSDK();

    public static OSETSDK getInstance() {
        return INSTANCE;
    }

    public void init(Application application, String appKey, OSETInitListener listener) {
        if (listener != null) listener.onError(OSETSplash.NO_AD);
    }

    public void setIsDebug(boolean debug) {
    }

    public void setYMID(Context context, String ymid) {
    }
}
