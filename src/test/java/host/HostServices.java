package host;

import android.app.ActivityManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Process;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Android's part in running the app's own services (the manifest's &lt;service&gt; entries), which Robolectric
 * only records: a start creates the service once and hands it the intent, a bind creates it if needed and
 * hands the connection that service's binder, all on the main thread as Android does. Other services are left
 * to Robolectric. Registered for every run in robolectric.properties.
 */
@Implements(className = "android.app.ContextImpl")
public class HostServices extends ShadowContextImpl {
    static final Map<ComponentName, ServiceController<? extends Service>> running = new HashMap<>();
    static final Map<ComponentName, IBinder> binders = new HashMap<>();
    static final Map<ServiceConnection, ComponentName> connections = new HashMap<>();
    static int startId;
    static Context owner;

    @Implementation
    @Override
    protected ComponentName startService(Intent intent) {
        ComponentName name = super.startService(intent);
        ComponentName own = own(intent);
        if (own == null) return name;
        Intent copy = new Intent(intent);
        main().post(() -> {
            Service service = create(own, copy);
            service.onStartCommand(copy, 0, ++startId);
        });
        return own;
    }

    @Implementation
    @Override
    protected ComponentName startForegroundService(Intent intent) {
        return startService(intent);
    }

    @Implementation
    @Override
    protected boolean stopService(Intent intent) {
        ComponentName own = own(intent);
        if (own == null) return super.stopService(intent);
        ServiceController<? extends Service> s = running.remove(own);
        binders.remove(own);
        listRunning();
        if (s != null) main().post(s::destroy);
        return s != null;
    }

    @Implementation
    @Override
    protected boolean bindService(Intent intent, ServiceConnection connection, int flags) {
        ComponentName own = own(intent);
        if (own == null) return super.bindService(intent, connection, flags);
        connections.put(connection, own);
        Intent copy = new Intent(intent);
        main().post(() -> {
            if (connections.get(connection) == null) return;
            create(own, copy);
            IBinder binder = binders.get(own);
            if (binder == null) binders.put(own, binder = running.get(own).get().onBind(copy));
            connection.onServiceConnected(own, binder);
        });
        return true;
    }

    @Implementation
    @Override
    protected void unbindService(ServiceConnection connection) {
        if (connections.remove(connection) == null) super.unbindService(connection);
    }

    /** The running instance of one of the app's services, or null. */
    public static <T extends Service> T service(Class<T> cls) {
        ServiceController<? extends Service> s = running.get(new ComponentName(RuntimeEnvironment.getApplication(), cls));
        return s == null ? null : cls.cast(s.get());
    }

    static Service create(ComponentName name, Intent intent) {
        ServiceController<? extends Service> s = running.get(name);
        if (s == null) {
            try {
                s = ServiceController.of((Service) Class.forName(name.getClassName()).getDeclaredConstructor().newInstance(),
                        intent);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            running.put(name, s);
            listRunning();
            s.create();
        }
        return s.get();
    }

    /** What the activity manager lists as running: the app's services that run now. */
    static void listRunning() {
        Context app = RuntimeEnvironment.getApplication();
        List<ActivityManager.RunningServiceInfo> list = new ArrayList<>();
        for (ComponentName name : running.keySet()) {
            ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
            info.service = name;
            info.started = true;
            info.pid = Process.myPid();
            info.process = app.getPackageName();
            list.add(info);
        }
        Shadows.shadowOf(app.getSystemService(ActivityManager.class)).setServices(list);
    }

    static ComponentName own(Intent intent) {
        Context app = RuntimeEnvironment.getApplication();
        if (app == null || intent.getComponent() == null) return null;
        if (owner != app) {
            // a new test's application: the last one's services are gone with it
            running.clear();
            binders.clear();
            connections.clear();
            owner = app;
        }
        ResolveInfo info = app.getPackageManager().resolveService(intent, 0);
        if (info == null || info.serviceInfo == null || !app.getPackageName().equals(info.serviceInfo.packageName)) {
            return null;
        }
        return new ComponentName(app.getPackageName(), info.serviceInfo.name);
    }

    static Handler main() {
        return new Handler(Looper.getMainLooper());
    }

}
