// Stand-in for the JPush SDK internals that the decompiled push code (app.push, app.notify) reads:
// stored ids (device id and the like), read from the app's "push_sdk" SharedPreferences.
package app.push.util;

import android.content.Context;

public final class IdStore {

    private IdStore() {
    }

    public static String read(Context context, String key, String defaultValue) {
        return context.getSharedPreferences("push_sdk", Context.MODE_PRIVATE).getString(key, defaultValue);
    }
}
