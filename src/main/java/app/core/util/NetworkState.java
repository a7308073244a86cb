/*
 * Lets callers check connectivity without a Context by passing AppState's context to NetworkUtil.
 * The constants mirror NetworkUtil's type codes.
 */
package app.core.util;

import app.core.AppState;

/**
 * NetworkUtil for the app's own context.
 */
public class NetworkState {
    public static final int NONE = NetworkUtil.NONE;
    public static final int WIFI = NetworkUtil.WIFI;
    public static final int MOBILE = NetworkUtil.MOBILE;

    public static boolean isNetworkConnected() {
        return NetworkUtil.isNetworkAvailable(AppState.getContext());
    }

    public boolean isConnected() {
        return isNetworkConnected();
    }

    public int getNetworkType() {
        return NetworkUtil.getNetworkType(AppState.getContext());
    }
}
