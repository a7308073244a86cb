// Stand-in for the JPush SDK internals that the decompiled push code (app.push, app.notify) reads:
// the SDK's global values. The contexts stay null (the SDK is never initialised here), so the
// notification code takes its no-context paths.
package app.push.core;

import android.content.Context;

public final class AppGlobals {

    public static Context context;
    public static Context appContext;
    public static int DEFAULT_ICON = android.R.drawable.stat_notify_chat;
    public static String DEFAULT_TITLE = "";
    public static String pushAction = "app.push.LOCAL_NOTIFICATION";

    private AppGlobals() {
    }
}
