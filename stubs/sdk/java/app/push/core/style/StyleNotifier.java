// Stand-in for the JPush SDK internals that the decompiled push code (app.push, app.notify) reads:
// removes a posted notification by id.
package app.push.core.style;

import android.app.NotificationManager;
import android.content.Context;

public final class StyleNotifier {

    private StyleNotifier() {
    }

    public static void cancelNotification(Context context, int id) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancel(id);
        }
    }
}
