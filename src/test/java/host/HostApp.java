package host;

import android.content.SharedPreferences;

import com.app.App;

/**
 * The app as the host starts it: before the app first reads its settings, the hosts in them (the "API"
 * preferences) are pointed at the stand-in backend and the chat server on this machine.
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
                .putInt("import", Stands.CHAT_PORT).apply();
        // The app's crash catcher runs the main looper inside a message of its own, forever; the host
        // drives the main looper from outside, so it is marked as installed and stays out.
        app.crash.CrashHandler.installed = true;
        super.onCreate();
    }
}
