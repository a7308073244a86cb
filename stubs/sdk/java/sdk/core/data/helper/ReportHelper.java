// Stand-in for the JPush (JCore) SDK report internals that app.report.ReportManager drives:
// nothing to process.
package sdk.core.data.helper;

import android.content.Context;

public final class ReportHelper {

    public static void process(Context context) {
    }
}
