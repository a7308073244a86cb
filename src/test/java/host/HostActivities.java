package host;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowInstrumentation;

/**
 * Android's answer to starting an activity that isn't installed: an intent naming a class that isn't in the build
 * (another app's activity, such as a share entry) throws ActivityNotFoundException from startActivity to the app,
 * as on a device. Registered for every run in robolectric.properties.
 */
@Implements(Instrumentation.class)
public class HostActivities extends ShadowInstrumentation {

    @Implementation
    @Override
    protected Instrumentation.ActivityResult execStartActivity(Context who, IBinder contextThread, IBinder token,
            Activity target, Intent intent, int requestCode, Bundle options) {
        installed(intent);
        return super.execStartActivity(who, contextThread, token, target, intent, requestCode, options);
    }

    @Implementation
    @Override
    protected Instrumentation.ActivityResult execStartActivity(Context who, IBinder contextThread, IBinder token,
            String target, Intent intent, int requestCode, Bundle options) {
        installed(intent);
        return super.execStartActivity(who, contextThread, token, target, intent, requestCode, options);
    }

    static void installed(Intent intent) {
        ComponentName name = intent.getComponent();
        if (name == null) return;
        try {
            Class.forName(name.getClassName(), false, HostActivities.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new ActivityNotFoundException("Unable to find explicit activity class " + name.toShortString());
        }
    }
}
