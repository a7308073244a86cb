// Stand-in for the JPush SDK internals that the decompiled push code (app.push, app.notify) reads:
// the push time window; none is set, so pushes are allowed at any time.
package app.push.core;

import android.content.Context;

public final class ScheduleStore {

    private ScheduleStore() {
    }

    public static String getSchedule(Context context) {
        return "";
    }
}
