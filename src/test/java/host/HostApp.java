package host;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.provider.ContactsContract;

import com.app.App;

/**
 * The app as the host starts it: before the app first reads its settings, the hosts in them (the "API"
 * preferences) are pointed at the stand-in backend and the chat server on this machine, and this build has no
 * WeChat or QQ app id.
 */
public class HostApp extends App {
    @Override
    public void onCreate() {
        String host = "http://127.0.0.1:" + Stands.backendPort() + "/";
        SharedPreferences.Editor api = getSharedPreferences("API", MODE_PRIVATE).edit();
        for (String key : new String[]{"host", "imhost", "shop_url", "mall_url", "article_url", "map_url"}) {
            api.putString(key, host);
        }
        api.putString("config_url", host + "static/common/config.json").putString("cloud_url", host + "api/v1/")
                .putString("imoss", host + "assist/up/fileUpload").putString("imip", "127.0.0.1")
                .putString("appid", "im.example")
                .putString("sharewx", "").putString("shareqq", "")   // no WeChat or QQ app id: shares go through the phone's apps
                .putInt("import", Stands.CHAT_PORT).apply();
        // The app's crash catcher runs the main looper inside a message of its own, forever, and its
        // uninstall (MainActivity.onDestroy) ends that loop by throwing on the main looper; the host drives
        // the main looper from outside, so the catcher counts as installed except while an activity is
        // destroyed, where uninstall then finds nothing to undo.
        app.crash.CrashHandler.installed = true;
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override public void onActivityPreDestroyed(Activity activity) { app.crash.CrashHandler.installed = false; }
            @Override public void onActivityPostDestroyed(Activity activity) { app.crash.CrashHandler.installed = true; }
            @Override public void onActivityCreated(Activity activity, Bundle state) { }
            @Override public void onActivityStarted(Activity activity) { }
            @Override public void onActivityResumed(Activity activity) { }
            @Override public void onActivityPaused(Activity activity) { }
            @Override public void onActivityStopped(Activity activity) { }
            @Override public void onActivitySaveInstanceState(Activity activity, Bundle state) { }
            @Override public void onActivityDestroyed(Activity activity) { }
        });
        // The device is on Wi-Fi, as the app's network checks (NetworkUtil) ask of the active network.
        android.net.ConnectivityManager cm = getSystemService(android.net.ConnectivityManager.class);
        android.net.NetworkCapabilities wifi = org.robolectric.shadows.ShadowNetworkCapabilities.newInstance();
        org.robolectric.Shadows.shadowOf(wifi).addTransportType(android.net.NetworkCapabilities.TRANSPORT_WIFI);
        org.robolectric.Shadows.shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), wifi);
        // The phone's shared storage is mounted, holds the public folders (Pictures, Download, …) as on a device,
        // and its media provider lists the pictures on it; its contacts are those the `contact` action adds.
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        org.robolectric.shadows.ShadowEnvironment.setExternalStoragePublicDirectory(
                android.os.Environment.getExternalStorageDirectory().toPath());
        org.robolectric.Robolectric.setupContentProvider(MediaStoreStandIn.class, "media");
        org.robolectric.Robolectric.setupContentProvider(ContactsStandIn.class, ContactsContract.AUTHORITY);
        // Each test's app is a new process with new storage folders: the FileProvider's roots, kept for the process
        // in a static map that outlives the test in Robolectric, are read afresh.
        try {
            java.lang.reflect.Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((java.util.Map<?, ?>) roots.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // The native graphics runtime looks its java.nio classes up (JniConstants) at its first use of a buffer or
        // a picture; made first on a background thread (a chat's pictures compressed there) that look-up fails and
        // aborts the JVM, so a picture is encoded and decoded here first, on the main thread.
        android.graphics.Bitmap dot = android.graphics.Bitmap.createBitmap(1, 1, android.graphics.Bitmap.Config.ARGB_8888);
        dot.copyPixelsToBuffer(java.nio.ByteBuffer.allocate(4));
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        dot.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, png);
        android.graphics.BitmapFactory.decodeStream(new java.io.ByteArrayInputStream(png.toByteArray()));
        super.onCreate();
    }

    /**
     * The test's end, where the phone's process would end: the app's windows stop, as when it goes to the background.
     * Robolectric's next test runs what this app's threads still post to the main looper while it sets up (before its
     * application exists); a window laid out then (a chat's layout listener asks for the display) would fail that test.
     */
    @Override
    public void onTerminate() {
        android.view.WindowManagerGlobal.getInstance().setStoppedState(null, true);
        super.onTerminate();
    }
}
