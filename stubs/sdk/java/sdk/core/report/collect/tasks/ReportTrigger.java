// Stand-in for the JPush (JCore) SDK report internals that app.report.ReportManager drives:
// nothing is triggered.
package sdk.core.report.collect.tasks;

import android.content.Context;

public final class ReportTrigger {

    public static void trigger(Context context) {
    }
}
