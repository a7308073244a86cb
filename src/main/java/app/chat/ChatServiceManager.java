/*
 * Starts, checks and stops the chat service from the app side. startChatService launches
 * XsyChatService through login only when it is not already running, and sends an
 * XMPP_SERVICE_DESTROYED broadcast when XMPPService is not running. logout disconnects XmppClient,
 * then stops XsyChatService. init hands setup to ChatManager only in the main process, found by
 * matching the current process name against the package name.
 */
package app.chat;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import app.core.AppHolder;
import app.ui.loading.LoadingMarker;

import java.util.List;

import messager.app.im.model.sevices.XsyChatService;

import xmpp.client.XmppClient;

import org.tigase.messenger.phone.pro.service.XMPPService;

/**
 * @类名：ChatServiceManager
 * @包名: chat.im.manager
 */
public class ChatServiceManager {
    public static ChatServiceManager instance;

    /**
     * Synchronized so concurrent first calls create only one instance.
     */
    public static synchronized ChatServiceManager getInstance() {
        if (instance == null) {
            instance = new ChatServiceManager();
        }
        return instance;
    }

    /**
     * 启动聊天服务
     *
     * @param context
     */
    public void startChatService(Context context, String userName, String password) {
        // A null or empty user name or password ends the call with nothing launched or broadcast.
        if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(password)) {
            return;
        }
        // 启动即时通信服务
        if (!isServiceRunning(context, XsyChatService.class.getName())) {
            login(userName, password);
        }
        // XMPPService 未运行时发送广播
        if (!isServiceRunning(context, XMPPService.class.getName())) {
            context.sendBroadcast(new Intent("org.tigase.messenger.phone.pro.XMPP_SERVICE_DESTROYED"));
        }
    }


    /**
     * Returns the name of the running process with the given pid, or null when no running process
     * matches.
     */
    public final String getProcessName(Application mApplication, int pid) {
        ActivityManager am = (ActivityManager) mApplication
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningApps = am
                .getRunningAppProcesses();
        final PackageManager packageManager = mApplication.getPackageManager();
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

    public void loginWithListener(String userName, String psw, LoadingMarker loadingMarker) {
        login(userName, psw);
    }

    /** Signs out of chat and stops the chat service, so the next sign-in starts it for its user. */
    public void logout() {
        disconnect();
        // Uses the application context, the same kind login launches with, so stopService targets
        // that service.
        Context context = AppHolder.getApplication().getApplicationContext();
        context.stopService(new Intent(context, XsyChatService.class));
    }

    /**
     * 在主进程中初始化聊天
     *
     * @param context Application
     * @return 始终返回 true
     */
    public boolean init(Application context) {
        // ChatManager.init runs only in the process whose name equals the package name, ignoring
        // case; other processes skip it and still get true.
        if (isMainProcess(context)) {
            ChatManager.getInstance().init(context);
        }
        return true;
    }

    public final boolean isMainProcess(Application context) {
        String processName = getProcessName(context, android.os.Process.myPid());
        if (processName != null && processName.equalsIgnoreCase(context.getPackageName())) {
            return true;
        }
        return false;
    }

    /**
     * 检测服务是否运行
     *
     * @param mContext
     * @param className 判断的服务名字
     * @return true 在运行 false 不在运行
     */
    public final boolean isServiceRunning(Context mContext, String className) {
        // Lists every running service, since Integer.MAX_VALUE sets no cap, and compares class
        // names exactly; a null or empty className, or any exception during the scan, yields
        // false.
        boolean isRunning = false;
        try {
            if ("".equals(className) || className == null) {
                return false;
            }
            ActivityManager activityManager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningServiceInfo> serviceList =
                    activityManager.getRunningServices(Integer.MAX_VALUE);
            for (int i = 0; i < serviceList.size(); i++) {
                String name = serviceList.get(i).service.getClassName().toString();

                if (name.equals(className)) {
                    isRunning = true;
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isRunning;
    }


    public void login(String userName, String password) {
        // Launches XsyChatService with the application context from AppHolder rather than a
        // caller's context.
        XsyChatService.launch(AppHolder.getApplication().getApplicationContext(), userName, password);
    }

    public void disconnect() {
        XmppClient.getInstance().logout();
    }
}
