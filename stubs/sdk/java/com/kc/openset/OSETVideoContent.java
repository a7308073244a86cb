// Stand-in for the OSET ad SDK video-content feed: there are no ads, so it reports an error (on
// the main thread) and hands over no fragment.
package com.kc.openset;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.kc.openset.listener.OSETVideoContentFragmentListener;

public class OSETVideoContent {

    private static final OSETVideoContent INSTANCE = new OSETVideoContent();

    public static OSETVideoContent getInstance() {
        return INSTANCE;
    }

    public void showVideoContentForFragment(Activity activity, String posId, OSETVideoContentFragmentListener listener) {
        if (listener != null) new Handler(Looper.getMainLooper()).post(() -> listener.onError("-1", OSETSplash.NO_AD));
    }
}
