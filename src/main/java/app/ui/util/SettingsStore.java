/*
 * Stores boolean flags in the private SharedPreferences file "newsc", reached through one lazily
 * created shared instance.
 */
package app.ui.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SettingsStore {
    public String prefsName = "newsc";
    public static SettingsStore instance = null;
    public SharedPreferences prefs;

    public SettingsStore(Context contxt) {
        prefs = contxt.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }

    public static SettingsStore getInstance(Context contxt) {
        // The first caller's context builds the instance; contexts passed on later calls are
        // ignored.
        if (instance == null) {
            instance = new SettingsStore(contxt);
        }
        return instance;
    }

    public boolean readFlag(String key) {
        // Keys that were never written read as false.
        return prefs.getBoolean(key, false);
    }

    public void writeFlag(String key, boolean value) {
        // apply() writes to disk in the background, while readFlag sees the new value at once.
        prefs.edit().putBoolean(key, value).apply();
    }
}
