package app.core.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Small app-wide flags kept in the default preferences: the privacy-policy consent and the last
 * measured soft-keyboard height ("keyBoardHeight"); also the network type for screens.
 */
public class ErrorRouter {

    public static SharedPreferences.Editor editor(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).edit();
    }

    public static boolean isPrivacyAgreed(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("privacy_agreed", false);
    }

    public static void setPrivacyAgreed(Context context) {
        editor(context).putBoolean("privacy_agreed", true).apply();
    }

    /** The stored keyboard height in px, 0 when none was measured. */
    public static int getKeyboardHeight(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("keyBoardHeight", 0);
    }

    /** NetworkUtil's type: 0 none, 1 Wi-Fi, 2 mobile. */
    public static int getNetworkType(Context context) {
        return NetworkUtil.getNetworkType(context);
    }
}
