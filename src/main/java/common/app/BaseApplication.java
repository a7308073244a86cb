/*
 * Extends MultiDexApplication to apply the saved language as soon as the base context attaches,
 * and in onCreate runs the shared app setup only when the current process is the main one.
 * isMainProcess finds the main process by looking up this process's pid among the running app
 * processes and comparing that entry's name with the package name.
 */
package common.app;

import android.app.ActivityManager;
import android.content.Context;

import androidx.multidex.MultiDexApplication;

import common.app.base.skinloader.base.SkinBaseApplication;

import app.core.AppHolder;
import app.core.AppState;
import app.core.util.LanguageUtils;

public class BaseApplication extends MultiDexApplication {
    public boolean isMainProcess() {
        int pid = android.os.Process.myPid();
        ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo appProcess : activityManager.getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                // Only a process whose name equals the package name counts as main, so any other
                // process of this app that has its own name gets false here.
                return getApplicationInfo().packageName.equals(appProcess.processName);
            }
        }
        // Reached when no running-process entry carries this pid, which is treated as not the main
        // process.
        return false;
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs right after the base context is attached, before onCreate and before any activity
        // exists.
        LanguageUtils.applySavedLanguage(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // In any other process the three setup steps are skipped, so AppHolder.application is not
        // assigned by this class there.
        if(isMainProcess()){
            AppHolder.application = this;
            AppState.init(this);
            SkinBaseApplication.initSkinLoader(this);
        }
    }
}
