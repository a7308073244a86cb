// Stand-in for the JPush (JCore) SDK report internals that app.report.ReportManager drives:
// no cache to flush.
package sdk.core.report.collect.cache;

import android.content.Context;

public final class CacheFlusher {

    public static void flush(Context context) {
    }
}
