// Stand-in for the JPush (JCore) SDK report internals that app.report.ReportManager drives:
// no task is scheduled.
package sdk.core.util;

import android.content.Context;

public final class TaskScheduler {

    public static void schedule(Context context, int taskType, int taskMode) {
    }
}
