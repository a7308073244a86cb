// Stand-in for the JPush SDK internals that the decompiled push code (app.push, app.notify) reads:
// SDK preferences, kept in the app's "push_sdk" SharedPreferences.
package app.base.config;

import android.content.Context;

public final class PrefStore {

    private PrefStore() {
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return context.getSharedPreferences("push_sdk", Context.MODE_PRIVATE).getBoolean(key, defaultValue);
    }

    public static String getString(Context context, String key, String defaultValue) {
        return context.getSharedPreferences("push_sdk", Context.MODE_PRIVATE).getString(key, defaultValue);
    }
}
