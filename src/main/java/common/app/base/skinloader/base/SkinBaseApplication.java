package common.app.base.skinloader.base;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * Application base of the skin loader. initSkinLoader reads the skin chosen earlier (the
 * "skin_path" entry of the "skin" preferences; empty means the built-in skin) so screens can ask
 * for it through getSkinPath.
 */
public class SkinBaseApplication extends Application {

    public static String skinPath = "";

    public static void initSkinLoader(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("skin", Context.MODE_PRIVATE);
        skinPath = prefs.getString("skin_path", "");
    }

    public static String getSkinPath() {
        return skinPath;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initSkinLoader(this);
    }
}
