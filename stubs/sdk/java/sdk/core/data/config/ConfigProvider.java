// Stand-in for the JPush (JCore) SDK report internals that app.report.ReportManager drives:
// reporting is switched off here, settings are not kept and load() gives back the defaults.
package sdk.core.data.config;

import android.content.Context;

import cn.jiguang.android.ShareValues;

public final class ConfigProvider {

    public static boolean isEnabled(Context context) {
        return false;
    }

    public static String getAppKey(Context context) {
        return "";
    }

    public static long getSid(Context context) {
        return 0L;
    }

    public static ShareValues load(Context context, ShareValues defaults) {
        return defaults;
    }

    public static void save(Context context, ShareValues values) {
    }
}
