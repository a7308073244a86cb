/*
 * Keeps one shared chat setup for the app. init stores the context, starts counting started
 * activities and calls login, which in the main process builds a ServerConfig from FeatureToggle
 * values or given overrides, initializes XmppClient and creates the notifier. Getters for the
 * setting, settings provider and notifier supply a default when nothing has been set.
 * isMainProcess, getProcessName and login all read the context field, so init must run before any
 * of them.
 */
package app.chat;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import common.app.im.model.entity.ImSetting;

import app.core.AppState;
import app.core.util.FeatureToggle;
import app.core.util.Logger;

import chat.im.manager.settings.SettingsProvider;

import java.util.List;

import messager.app.im.pojo.EaseNotifier;

import xmpp.client.ServerConfig;
import xmpp.client.XmppClient;

/**
 * @类名：ChatManager
 * @包名: chat.im.manager
 */
public class ChatManager {
    /**
     * Set only by init and null until then; initNotifier skips notifier setup while it is null.
     */
    public Context context = null;
    public static String TAG = "COMMON_TAG";

    public ImSetting setting;
    public SettingsProvider settingsProvider;
    public EaseNotifier notifier;
    /**
     * Rises on each activity start and falls on each stop, so it equals the started, not yet
     * stopped activities; two starts and one stop give 1.
     */
    public int startedActivityCount = 0;

    public ChatManager() {
        notifier = null;
    }

    /**
     * The JVM creates instance when this holder is first used, giving lazy, thread-safe creation
     * without locking.
     */
    public static class InstanceHolder {
        public final static ChatManager instance = new ChatManager();

        public static ChatManager getInstance() {
            return instance;
        }
    }

    public static ChatManager getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * Each call registers one more callback, so calling it twice would move startedActivityCount
     * by two per start or stop.
     */
    public final void registerActivityCallbacks() {
        AppState.getInstance().registerLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {

            }

            @Override
            public void onActivityStarted(Activity activity) {
                startedActivityCount++;
            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {
                --startedActivityCount;
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });
    }

    /**
     * Compares the current process name with the package name, ignoring case; another process, or
     * a pid getProcessName cannot find, gives false and logs an error.
     */
    public final boolean isMainProcess() {
        String processName = getProcessName(android.os.Process.myPid());
        Logger.debug("InitData", "checkChat() processAppName=" + processName + ", package=" + context.getPackageName());
        if (processName != null && processName.equalsIgnoreCase(context.getPackageName())) {
            return true;
        }
        Log.e("InitData", "enter the service process!");
        return false;
    }


    public EaseNotifier createNotifier() {
        return new EaseNotifier();
    }

    /**
     * Returns the name of the first running process whose pid matches, or null when none does.
     */
    public final String getProcessName(int pid) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningApps = am.getRunningAppProcesses();
        final PackageManager packageManager = context.getPackageManager();
        for (ActivityManager.RunningAppProcessInfo procInfo : runningApps) {
            try {
                if (procInfo.pid == pid) {
                    return procInfo.processName;
                }
            } catch (Exception e) {
            }
        }

        return null;
    }

    /**
     * With no setting stored, each call returns a new ImSetting, so changes made to that object
     * are not kept.
     */
    public ImSetting getSetting() {
        return setting == null ? new ImSetting() : setting;
    }

    public void setSetting(ImSetting setting) {
        this.setting = setting;
    }

    /**
     * Creates the notifier on first use; before init it is created but not given a context.
     */
    public EaseNotifier getNotifier() {
        if (notifier == null) {
            initNotifier();
        }
        return notifier;
    }


    /**
     * Creates a DefaultSettingsProvider on first read and keeps it until setSettingsProvider
     * replaces it.
     */
    public SettingsProvider getSettingsProvider() {
        if (settingsProvider == null) {
            settingsProvider = new DefaultSettingsProvider();
        }

        return settingsProvider;
    }

    public void setSettingsProvider(SettingsProvider settingsProvider) {
        Logger.info(TAG, "setSettingsProvider");
        this.settingsProvider = settingsProvider;
    }

    /**
     * The context is stored before login because login reads it through isMainProcess; a null
     * context throws before any state changes.
     */
    public void init(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context can not be null");
        }

        this.context = context;
        registerActivityCallbacks();
        login(null, null);
    }

    /**
     * Replaces any existing notifier with a new one on each call.
     */
    public void initNotifier() {
        notifier = createNotifier();
        if (context != null) {
            notifier.init(context);
        }
    }

    /**
     * Does nothing outside the main process. A null or empty ip or upload falls back to
     * FeatureToggle, so login(null, null) and login("", "") configure the same server. The app id
     * serves as the server domain, and the group domain is "muc." followed by it.
     */
    public void login(String ip, String upload) {
        if (isMainProcess()) {
            ServerConfig serverConfig = new ServerConfig();
            serverConfig.setServerDomain(FeatureToggle.getAppId());// 域名
            serverConfig.setMucDomain("muc." + FeatureToggle.getAppId());// 群组域名
            serverConfig.setAppId(FeatureToggle.getAppId());
            serverConfig.setPort(FeatureToggle.getImport());// 端口号
            if (TextUtils.isEmpty(ip)) {
                serverConfig.setServerIp(FeatureToggle.getImIp());
            } else {
                serverConfig.setServerIp(ip);
            }
            if (TextUtils.isEmpty(upload)) {
                serverConfig.setUploadUrl(FeatureToggle.getImOss());
            } else {
                serverConfig.setUploadUrl(upload);
            }
            XmppClient.getInstance().init(context, serverConfig);
            initNotifier();
        }
    }

    /**
     * Fixed answers: voice, notices, stranger chat and vibrate are on. Do-not-disturb, receiver
     * voice and enter-to-send are off. The disturb time is 0 to 0.
     */
    public class DefaultSettingsProvider implements SettingsProvider {

        @Override
        public boolean isVoiceAvailable() {
            Logger.info(TAG, "isRNoticeOpen");
            return true;
        }

        @Override
        public boolean isRNoticeOpen() {
            Logger.info(TAG, "isRNoticeOpen");
            return true;
        }

        @Override
        public boolean isDisturbPattern() {
            Logger.info(TAG, "isDisturbPattern");
            return false;
        }

        @Override
        public long[] getDisturbPatternTime() {
            Logger.info(TAG, "getDisturbPatternTime");
            return new long[]{0, 0};
        }

        @Override
        public boolean isReceiver2VoiceOpen() {
            Logger.info(TAG, "isReceiver2VoiceOpen");
            return false;
        }

        @Override
        public boolean canTalkStrange() {
            Logger.info(TAG, "canTalkStrange");
            return true;
        }

        @Override
        public boolean isVibrateOpen() {
            Logger.info(TAG, "isVibrateOpen");
            return true;
        }

        @Override
        public boolean isEnter4SendMsg() {
            Logger.info(TAG, "isEnter4SendMsg");
            return false;
        }
    }
}
