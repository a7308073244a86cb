// Stand-in for the QQ Open SDK: QQ is not available, so every share and login answers onError (on
// the main thread); nothing is sent and no one is signed in.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class Tencent {

    private final String appId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        if (listener == null) return;
        final UiError error = new UiError(-1, "QQ unavailable", "QQ unavailable");
        new Handler(Looper.getMainLooper()).post(() -> listener.onError(error));
    }

    public int login(Activity activity, String scope, IUiListener listener) {
        if (listener == null) return -1;
        final UiError error = new UiError(-1, "QQ unavailable", "QQ unavailable");
        new Handler(Looper.getMainLooper()).post(() -> listener.onError(error));
        return -1;
    }

    public static boolean handleResultData(Intent data, IUiListener listener) {
        return false;
    }
}
