// Stand-in for the JPush (JCore) SDK report internals that app.report.ReportManager drives:
// the thread ends at once.
package sdk.core.report.collect.tasks;

import android.content.Context;

public class ReportThread extends Thread {

    public ReportThread(Context context, String sinceId) {
    }
}
