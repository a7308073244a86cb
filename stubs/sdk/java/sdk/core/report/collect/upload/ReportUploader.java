// Stand-in for the JPush (JCore) SDK report internals that app.report.ReportManager drives:
// nothing is uploaded.
package sdk.core.report.collect.upload;

import android.content.Context;

public final class ReportUploader {

    public static void upload(Context context) {
    }
}
