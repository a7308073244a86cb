// Stand-in for the JPush (JCore) SDK report internals that app.report.ReportManager drives:
// report envelopes as {"type": type, "content": ...}; uploads are never allowed.
package sdk.core.util;

import android.content.Context;
import android.os.Build;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CommonUtils {

    public static JSONObject buildArrayReport(String type, JSONArray content) {
        return build(type, content);
    }

    public static JSONObject buildTextReport(String type, String content) {
        return build(type, content);
    }

    private static JSONObject build(String type, Object content) {
        try {
            return new JSONObject().put("type", type).put("content", content);
        } catch (JSONException e) {
            return null;
        }
    }

    public static String getDeviceName(Context context) {
        return Build.MANUFACTURER == null ? "" : Build.MANUFACTURER;
    }

    public static boolean isUploadAllowed(Context context) {
        return false;
    }
}
