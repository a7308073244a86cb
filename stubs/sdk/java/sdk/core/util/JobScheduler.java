// Stand-in for the JPush (JCore) SDK report internals that app.report.ReportManager drives:
// no job is scheduled.
package sdk.core.util;

import android.content.Context;

public final class JobScheduler {

    public static void schedule(Context context, long intervalSeconds) {
    }
}
