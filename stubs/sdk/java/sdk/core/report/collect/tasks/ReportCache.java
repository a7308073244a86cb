// Stand-in for the JPush (JCore) SDK report internals that app.report.ReportManager drives:
// the cache is always empty.
package sdk.core.report.collect.tasks;

import android.content.Context;

import org.json.JSONArray;

public final class ReportCache {

    public static JSONArray loadReports(Context context) {
        return new JSONArray();
    }

    public static String[] loadEntries(Context context) {
        return new String[0];
    }
}
