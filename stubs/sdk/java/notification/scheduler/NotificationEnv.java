// Stand-in for the JPush SDK internals that the decompiled push code (app.push, app.notify) reads:
// the SDK's debug environment flag, always off here.
package notification.scheduler;

import android.content.Context;

public final class NotificationEnv {

    private NotificationEnv() {
    }

    public static boolean isEnabled(Context context) {
        return false;
    }
}
