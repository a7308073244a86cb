// Stand-in for the JPush SDK internals that the decompiled push code (app.push, app.notify) reads:
// delivery statistics; nothing is reported.
package app.push.core.stats;

import android.content.Context;

public final class StatsReporter {

    private StatsReporter() {
    }

    public static void report(String messageId, int code, String detail, Context context) {
    }
}
