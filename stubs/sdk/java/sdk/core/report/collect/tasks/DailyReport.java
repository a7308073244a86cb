// Stand-in for the JPush (JCore) SDK report internals that app.report.ReportManager drives:
// no daily report.
package sdk.core.report.collect.tasks;

import android.content.Context;

public final class DailyReport {

    public static void run(Context context) {
    }
}
