// Stand-in for the JPush SDK internals that the decompiled push code (app.push, app.notify) reads:
// SDK settings. No channel or app key, pop-up windows off, service availability only remembered;
// sendAction broadcasts the bundle to this app's own receivers.
package app.base.config;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public final class SdkSettings {

    private static boolean serviceAvailable;

    private SdkSettings() {
    }

    public static String getChannel() {
        return "";
    }

    public static String getAppIdentifier() {
        return "";
    }

    public static String getServiceAction() {
        return "";
    }

    public static void setServiceAvailable(boolean available) {
        serviceAvailable = available;
    }

    public static boolean isPopWindowEnabled() {
        return false;
    }

    public static void sendAction(Context context, String action, Bundle extras) {
        Intent intent = new Intent(action);
        intent.setPackage(context.getPackageName());
        if (extras != null) {
            intent.putExtras(extras);
        }
        context.sendBroadcast(intent);
    }
}
