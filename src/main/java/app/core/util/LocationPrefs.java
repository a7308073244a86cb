/*
 * Stores the last known address, city id and coordinates in the app's default SharedPreferences.
 * Writes use apply(), so calls return before the disk write. Coordinates are kept as a Gson JSON
 * string of the LatLng, and getLatLng hands that string back unparsed.
 */
package app.core.util;

import android.content.Context;
import android.preference.PreferenceManager;

import com.baidu.mapapi.model.LatLng;
import com.google.gson.Gson;

import common.app.R;

public class LocationPrefs {


    public static void setAddress(Context context, String address) {
        try {
            // Failures are caught and logged rather than thrown; setLatLng below catches them
            // without logging.
            PreferenceManager.getDefaultSharedPreferences(context).edit().putString("address", address).apply();
        } catch (Exception e) {
            Logger.log("logN", e.toString() );
        }
    }

    public static void setCityId(Context context, String cityId) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("cityId", cityId).apply();
    }

    public static void setLatLng(Context context, LatLng latlng) {
        try {
            PreferenceManager.getDefaultSharedPreferences(context).edit().putString("latlng", new Gson().toJson(latlng)).apply();
        } catch (Exception e) {
        }
    }



    public static String getAddress(Context context) {
        // Falls back to a localized resource string when no address has been stored.
        return PreferenceManager.getDefaultSharedPreferences(context).getString("address", context.getString(R.string.common_string_94));
    }

    public static String getCityId(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("cityId", "");
    }

    public static String getLatLng(Context context) {
        // Returns "" when nothing has been stored. Otherwise it returns the JSON written by
        // setLatLng, which callers must parse back into a LatLng.
        return PreferenceManager.getDefaultSharedPreferences(context).getString("latlng", "");
    }
}
