/*
 * Sets up the application process. onCreate works only in the main process: it runs initSdks,
 * registers activity lifecycle callbacks and applies the saved night-mode preference. The
 * lifecycle callbacks keep appContext pointing at the latest created, started or resumed activity,
 * using its parent when it has one. The network dialog is built on that activity. They also track
 * activities in AppState and ActivityStack. watchNetwork installs a single NetworkWatcher: a
 * disconnect builds and shows the dialog, and a reconnect dismisses it. A non-null netDialog is
 * carried into onActivityCreated, so each activity created while offline gets its own dialog.
 */
package com.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.ContextCompat;

import com.baidu.mapapi.CoordType;
import com.baidu.mapapi.SDKInitializer;
import com.facebook.stetho.Stetho;
import com.opensource.svgaplayer.SVGAParser;
import com.cytetro.app.R;
import com.cytetro.app.ads.AdUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.tencent.msdk.dns.MSDKDnsResolver;
import com.zxy.tiny.Tiny;

import common.app.ActivityRouter;
import common.app.BaseApplication;

import app.main.CrashHandler;
import app.main.ImManager;

import com.lxj.xpopup.XPopup;

import app.core.AppState;
import app.core.popup.AlertDialogHelper;
import app.core.ui.ToastUtil;
import app.core.util.ApiPrefs;
import app.core.util.LogManager;
import app.core.util.Logger;
import app.core.util.NetworkWatcher;
import app.network.manager.HttpManager;
import app.util.ActivityStack;
import app.util.TextMaskUtil;

import messager.app.im.ui.trtcvideo.TRTCMainActivity;

public class App extends BaseApplication {

    static {
        // The creator runs whenever a refresh layout needs its default header. Each time, the
        // popup primary colour is set from the theme colour, using that layout's context.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> {
            XPopup.setPrimaryColor(ContextCompat.getColor(context, R.color.default_theme_color));
            layout.setPrimaryColorsId(android.R.color.transparent, com.kc.openset.R.color.colorPrimary);//全局设置主题颜色
            return new ClassicsHeader(context);//指定为经典Header
        });
    }

    /**
     * Non-null from a disconnect that showed the dialog until the next reconnect.
     * onActivityCreated reads it as a sign that the network is still down.
     */
    public AlertDialogHelper netDialog;

    /**
     * Last activity seen by the lifecycle callbacks. It is null until the first activity starts,
     * and while it is null, disconnects show nothing.
     */
    public Context appContext;


    /**
     * Assigned in initSdks, so it stays null in secondary processes. initThirdParty hands it to
     * the SDKs, so it must run after initSdks.
     */
    public static App instance;

    public static App getInstance() {
        return instance;
    }

    public final void initSdks() {
        LogManager.init(this);
        instance = this;

        try {
            // A failure here is swallowed, so crash handling, text masking and toasts are still
            // set up.
            new WebView(instance).destroy();
        } catch (Exception e) {
        }
        CrashHandler.getInstance().init(instance);
        TextMaskUtil.init();
        ToastUtil.init(instance);
        HttpManager.initialized = false;
    }

    public NetworkWatcher networkWatcher;

    public final void watchNetwork() {
        // initThirdParty runs on every start of the welcome screen; one watcher serves the process.
        if (networkWatcher != null) {
            return;
        }
        NetworkWatcher watcher = new NetworkWatcher(this);
        networkWatcher = watcher;
        watcher.addListener(new NetworkWatcher.NetworkListener() {

            @Override
            public void onConnected(boolean isWifi) {
                Logger.log("logN", "网路连接上了啊");
                // Only a dialog still showing is dismissed. Either way netDialog is cleared, so
                // newly created activities stop getting the dialog.
                if (netDialog != null && netDialog.isShowing()) {
                    netDialog.dismiss();
                    netDialog = null;
                } else {
                    netDialog = null;
                }
            }

            @Override
            public void onDisconnected() {
                // Without an activity there is no context to build the dialog on, so netDialog
                // stays null and later activities show nothing either.
                if (appContext == null) {
                    return;
                }
                triggerNetDialog();
                netDialog.show();
                Logger.log("logN", "网路断开了啊");
            }
        });
        watcher.start();

    }

    /**
     * Builds a fresh dialog on the current appContext and stores it without showing it; callers
     * must call show. appContext must be non-null here. onYes opens the system wireless settings
     * from that same activity, and onNo does nothing.
     */
    public final void triggerNetDialog() {
        netDialog = new AlertDialogHelper(appContext, "当前网络不可用,请检查网络!!");
        netDialog.setCancelable(true);
        netDialog.hideButtons();
        netDialog.setListener(new AlertDialogHelper.AlertListener() {
            @Override
            public void onYes() {
                Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                appContext.startActivity(intent);
            }

            @Override
            public void onNo() {
            }
        });
    }

    /**
     * 移除activity
     */
    public void removeActivity(Activity activity) {
        AppState.synchronizedActivities.remove(activity);
    }

    /**
     * 添加activity
     */
    public void addActivity(Activity activity) {
        // The router's main activity is never added to AppState.synchronizedActivities, so
        // removeActivity has nothing to remove for it.
        if (activity.getClass().getName().equals(ActivityRouter.getMainActivityName()))
            return;
        AppState.synchronizedActivities.add(activity);
    }


    public final void registerLifecycle() {
        if (Build.VERSION.SDK_INT
                >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {

                @Override
                public void onActivityStopped(Activity activity) {
                }

                @Override
                public void onActivityStarted(Activity activity) {
                    // An embedded child activity is replaced by its parent, so dialogs and intents
                    // use the top-level activity.
                    if (activity.getParent() != null)
                        appContext = activity.getParent();
                    else
                        appContext = activity;
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity,
                                                        Bundle outState) {
                }

                @Override
                public void onActivityResumed(Activity activity) {
                    // While AppState still holds a TRTCMainActivity, resuming any other activity
                    // starts TRTCMainActivity again. appContext was already set to this activity
                    // in onActivityStarted. Example: a call screen stays alive and the user opens
                    // a list screen; the list screen resumes, and the call screen is started on
                    // top of it.
                    if (AppState.findActivity(TRTCMainActivity.class) != null) {
                        if (activity.getClass() != TRTCMainActivity.class) {
                            Intent intent = new Intent(appContext, TRTCMainActivity.class);
                            appContext.startActivity(intent);
                        }
                    }

                    if (activity.getParent() != null)
                        appContext = activity.getParent();
                    else
                        appContext = activity;
                }

                @Override
                public void onActivityPaused(Activity activity) {
                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                    // ActivityStack drops the activity on every destroy, before the AppState
                    // checks below.
                    ActivityStack.getInstance().activities.remove(activity);
                    if (AppState.synchronizedActivities == null
                            && AppState.synchronizedActivities.isEmpty())
                        return;
                    if (AppState.synchronizedActivities.contains(activity))
                        removeActivity(activity);
                }

                @Override
                public void onActivityCreated(Activity activity,
                                              Bundle savedInstanceState) {
                    if (activity.getParent() != null)
                        appContext = activity.getParent();
                    else
                        appContext = activity;

                    // appContext was just set to this activity, so the fresh dialog built here
                    // belongs to it rather than to the activity that showed the previous one.
                    if (netDialog != null) {
                        triggerNetDialog();
                        netDialog.show();
                    }
                    // Both lists gain the activity here and lose it in onActivityDestroyed. The
                    // main activity is kept only in ActivityStack.
                    addActivity(activity);
                    ActivityStack.getInstance().activities.add(activity);
                }
            });
        }
    }

    /**
     * Depends on instance from initSdks. The map SDK is initialised before its coordinate type is
     * set. Calling this again re-initialises each SDK, while watchNetwork returns early after the
     * first call.
     */
    public void initThirdParty() {
        Tiny.getInstance().debug(false).init(instance);
        SVGAParser.Companion.shareParser().init(instance);
        //在使用SDK各组间之前初始化context信息，传入ApplicationContext
        SDKInitializer.initialize(instance);
        SDKInitializer.setCoordType(CoordType.BD09LL);
        initDns();
        Stetho.initializeWithDefaults(instance);
        ImManager.getInstance().init(instance);
        watchNetwork();
        AdUtils.initSdk(this);
    }

    public final void initDns() {
        // A failure setting up the DNS resolver is only printed, so Stetho, IM, network watching
        // and ads still start.
        try {
            MSDKDnsResolver.getInstance().init(this);
            MSDKDnsResolver.getInstance().WGSetDnsOpenId(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Secondary processes skip all setup, so instance, the lifecycle callbacks and the network
        // watcher exist only in the main process.
        if (isMainProcess()) {
            initSdks();
            registerLifecycle();
            // Night mode is forced on only when the preference is set; otherwise the default mode
            // is left as it is.
            if (ApiPrefs.isNightStyle()) {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
            }
        }
    }

    /**
     * Static accessors and setters for appContext and netDialog; each setter returns the value it
     * assigned.
     */
    public static Context getAppContext(App x) {
        return x.appContext;
    }

    public static Context setAppContext(App x, Context newValue) {
        return x.appContext = newValue;
    }

    public static AlertDialogHelper getNetDialog(App x) {
        return x.netDialog;
    }

    public static AlertDialogHelper setNetDialog(App x, AlertDialogHelper newValue) {
        return x.netDialog = newValue;
    }

    /**
     * Static form of triggerNetDialog. Like the instance method, it builds the dialog without
     * showing it.
     */
    public static void triggerNetDialog(App x) {
        x.triggerNetDialog();
    }
}
