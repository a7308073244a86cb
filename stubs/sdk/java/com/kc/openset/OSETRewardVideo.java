// Stand-in for the OSET ad SDK reward video: there are no ads, so load() reports an error (on
// the main thread) and showRewardAd does nothing.
package com.kc.openset;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class OSETRewardVideo {

    public void load(Activity activity, String posId, OSETVideoListener listener) {
        if (listener != null) new Handler(Looper.getMainLooper()).post(() -> listener.onError("-1", OSETSplash.NO_AD));
    }

    public void showRewardAd(Activity activity) {
    }
}
