/*
 * Process-wide access point to the XMPP service. A lazily created singleton keeps the Context and
 * ServerConfig given to init, starts and binds XMPPService, and looks up the Jaxmpp connection for
 * the static currentJid through the bound service. login and logout run UserLoginTask and
 * UserLogOutTask, and the task fields block a second concurrent run. Listener notifications go
 * through runExecutor, which exists only after init, so init must come before addListener, the
 * notify methods and runOnExecutor. connect and scheduleReconnect report state 2 when connected
 * and 0 otherwise.
 */
package xmpp.client;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import app.debug.log.DebugLog;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.logout.UserLogOutTask;
import lib.xmpp.client.logout.UserLoginTask;
import app.imagecache.AvatarBitmaps;
import app.message.ChatUtils;
import app.roster.ChatManager;
import app.service.AbstractServiceBinder;

import org.tigase.messenger.group.XsyGroupManager;
import org.tigase.messenger.phone.pro.service.XMPPService;

import tigase.jaxmpp.android.Jaxmpp;
import tigase.jaxmpp.core.client.BareJID;
import tigase.jaxmpp.core.client.JaxmppCore;

public class XmppClient extends AbstractServiceBinder {
    /**
     * Created on first use by getInstance.
     */
    public static XmppClient instance;
    /**
     * Static and shared across the process: "" means nobody is logged in. login and connect set
     * it, and logout clears it.
     */
    public static String currentJid = "";
    public Context context;
    public ServerConfig config;
    public ChatManager helper;
    /**
     * Together with reconnectTimer this allows at most one pending reconnect check;
     * scheduleReconnect cancels both before replacing them.
     */
    public TimerTask reconnectTask;
    public Timer reconnectTimer;
    /**
     * A single thread, so tasks from submitTask run one at a time in submission order.
     */
    public ExecutorService workExecutor = Executors.newSingleThreadExecutor();
    public ExecutorService callbackExecutor = Executors.newFixedThreadPool(2);
    /**
     * Null until init, so runOnExecutor, addListener and the notify methods throw
     * NullPointerException before init.
     */
    public ExecutorService runExecutor = null;
    public SharedPreferences prefs;
    public XsyGroupManager groupManager;
    /**
     * The synchronized wrapper guards single calls only; iteration locks the list explicitly, as
     * the notify methods do.
     */
    public List<ConnectionListener> listeners = Collections.synchronizedList(new ArrayList<>());
    /**
     * Non-null while a login is in progress; login returns early while it is set.
     */
    public UserLoginTask loginTask = null;
    public UserLogOutTask logoutTask = null;


    /**
     * Synchronized so threads racing on the first call all receive the same instance.
     */
    public static synchronized XmppClient getInstance() {
        if (instance == null) {
            instance = new XmppClient();
        }
        return instance;
    }

    public static String getCurrentJid() {
        return currentJid;
    }

    public Jaxmpp getJaxmpp() {
        // A lookup needs both a non-empty currentJid and a bound service. If the JID is set but
        // the service is missing, the service is restarted and this call still returns null.
        if (!TextUtils.isEmpty(currentJid)
                && getConnection() != null
                && getConnection().getService() != null) {
            return getConnection().getService().getJaxmpp(currentJid);
        } else {
            DebugLog.info("logXsyIMClient", "getJaxmpp() service == null");
            if (!TextUtils.isEmpty(currentJid)) {
                restartService();
            }
            return null;
        }

    }

    public boolean isAvailable() {
        return true;
    }

    @Override
    public void onBound() {
        DebugLog.info("logXsyIMClient", "onXMPPServiceConnected()");

    }

    @Override
    public void onUnbound() {
        DebugLog.info("logXsyIMClient", "onXMPPServiceDisconnected()");

    }

    /**
     * 获取SharedPreferences
     */
    public final SharedPreferences getPrefs() {
        // Before init there is no context, so the result is null; after that, the "API"
        // preferences are opened once and cached.
        if (context == null) {
            return null;
        }
        if (prefs == null) {
            prefs = context.getSharedPreferences("API",
                    Context.MODE_PRIVATE);
        }
        return prefs;
    }

    public Context getContext() {
        return context;
    }

    public ServerConfig getServerConfig() {
        return config;
    }

    public XsyGroupManager getGroupManager() {
        if (groupManager == null) {
            groupManager = new XsyGroupManager(this);
        }
        return groupManager;
    }

    public void init(Context context, ServerConfig config) {
        this.context = context;
        this.config = config;
        // Every init call creates a new two-thread pool for listener notifications.
        runExecutor = Executors.newFixedThreadPool(2);
        // Failures while starting or binding the service are printed and swallowed, so init always
        // returns normally.
        try {
            AvatarBitmaps.init2(context);
            Intent service = new Intent(context, XMPPService.class);
            context.startService(service);
            bindService(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isConnected() {
        // Also false when the service is not bound yet; getJaxmpp may then restart the service as
        // a side effect.
        JaxmppCore jaxmpp = getJaxmpp();
        if (jaxmpp == null) {
            return false;
        }
        return jaxmpp.isConnected();
    }

    public boolean isAppPack() {
        if (this.config != null && this.config.getClientName() != null) {
            if (this.config.getClientName().equals("APPACK")) {
                return true;
            }
        }
        return false;
    }


    /**
     * 判断指定会话是否是机器人
     */
    public boolean isRobot(String jid) {
        if (TextUtils.isEmpty(jid))
            return false;
        String jidKey = ChatUtils.getJidKey(jid);
        // True only when ChatUtils.getJidKey yields exactly "robot".
        if ("robot".equals(jidKey))
            return true;
        return false;
    }

    public boolean isRobotAllowed(String jid) {
        // isAvailable always returns true, so the result equals isRobot.
        return isAvailable() && isRobot(jid);
    }


    public void login(final String username, final String password, final LoginCallback callback) throws IllegalArgumentException {
        // Bad arguments throw, but a missing init is reported through the callback with code 110.
        if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
            throw new IllegalArgumentException(
                    "username or password is null or empty!");
        }
        if (callback == null) {
            throw new IllegalArgumentException("callback is null!");
        }
        if (context == null || config == null) {
            callback.onError(110, "sdk not initialized");
            return;
        }
        // A second login while one is running is dropped silently, and the second callback never
        // fires.
        if (loginTask != null) {
            DebugLog.info("logXsyIMClient", "loging... can not relogin retun!");
            return;
        }
        final String loginJid = username.contains("@") ? username : (
                username + "@" + config.getServerDomain());
        // Set before the task runs, so getJaxmpp and connect target this account even if the login
        // later fails.
        currentJid = loginJid;
        loginTask = new UserLoginTask(context, loginJid, password, config.getServerIp(), config.getClientName(), "", true, new LoginCallback() {
            @Override
            public void onSuccess() {
                loginTask = null;
                DebugLog.info("logXsyIMClient", "userLogin success（）" + loginJid);
                callback.onSuccess();

            }

            @Override
            public void onStatus(int status, String message) {
                callback.onStatus(status, message);
            }

            @Override
            public void onError(int err, String errMsg) {
                // Cleared first, so the retry on code 202 passes the in-progress guard in login;
                // any other code goes straight to the caller.
                loginTask = null;
                if (err == 202) {
                    loginWithCallback(username, password, callback);
                } else {
                    DebugLog.info("logXsyIMClient", "userLogin onError（）" + loginJid + ", code:" + err + ",message:" + errMsg);
                    callback.onError(err, errMsg);
                }

            }
        });
        loginTask.execute((Void) null);
    }

    public void logout() {
        // The caches and currentJid are cleared even when a logout is already running; only the
        // start of a new task is skipped.
        if (getChatManager() != null) {
            getChatManager().clearMessageCaches();
        }

        currentJid = "";
        if (logoutTask != null)
            return;
        // Both success and error clear logoutTask, so a later logout can start a fresh task.
        logoutTask = new UserLogOutTask(context, new LoginCallback() {
            @Override
            public void onSuccess() {
                logoutTask = null;
            }

            @Override
            public void onStatus(int status, String message) {
            }

            @Override
            public void onError(int err, String errMsg) {
                logoutTask = null;
            }
        });
        logoutTask.execute((Void) null);
    }

    public final void loginWithCallback(String username, String password, final LoginCallback callback) {
        login(username, password, callback);
    }

    public ExecutorService getCallbackExecutor() {
        return callbackExecutor;
    }

    public void addListener(final ConnectionListener listener) {
        if (listener == null) {
            return;
        }
        // Check and add happen under the list lock, so a listener added twice is stored once, yet
        // it still receives the immediate state below on every call.
        synchronized (listeners) {
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
        runOnExecutor(new Runnable() {

            @Override
            public void run() {
                // A new listener learns the current state at once on runExecutor: onConnected if
                // connected, otherwise state 2.
                if (isConnected()) {
                    listener.onConnected();
                } else {
                    listener.onStateChanged(2);
                }
            }
        });
    }

    public void notifyConnected() {
        runOnExecutor(new Runnable() {

            @Override
            public void run() {
                try {
                    // The lock is held during all callbacks, so addListener on another thread
                    // waits. An exception from one listener stops the remaining ones and is only
                    // printed.
                    synchronized (listeners) {
                        if (listeners == null) {
                            return;
                        }
                        for (ConnectionListener listener : listeners) {
                            listener.onConnected();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void notifyStatus(final int code) {
        runOnExecutor(new Runnable() {

            @Override
            public void run() {
                try {
                    synchronized (listeners) {
                        if (code != 207 && code != 206 && code != 305) {
                            int unmappedCode = code;
                        }
                        if (listeners == null) {
                            return;
                        }
                        for (ConnectionListener listener : listeners) {
                            listener.onStateChanged(code);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public ChatManager getChatManager() {
        if (helper == null) {
            helper = new ChatManager(this);
        }
        return helper;
    }


    public final void scheduleReconnect(final Jaxmpp jaxmpp, final ConnectionStatusCallback callback) {
        // The previous timer and task are cancelled and cancel errors are ignored, so only the
        // latest schedule ever fires.
        if (reconnectTimer != null) {
            try {
                reconnectTimer.cancel();
            } catch (Exception e) {

            }
            reconnectTimer = null;
        }
        if (reconnectTask != null) {
            try {
                reconnectTask.cancel();
            } catch (Exception e) {

            }
            reconnectTask = null;
        }
        // Each call starts a new Timer thread, and the task runs once after 3000 ms.
        reconnectTimer = new Timer();
        reconnectTask = new TimerTask() {
            public void run() {
                // Runs on the timer thread after the delay: a null connection restarts the service
                // and reports 0, a connected one reports 2, and otherwise the Reconnect broadcast
                // is sent and 0 is reported.
                if (jaxmpp == null) {
                    restartService();
                    callback.onState(0);
                } else {
                    if (jaxmpp.isConnected()) {
                        callback.onState(2);
                    } else {
                        try {
                            Intent serviceIntent = new Intent("org.tigase.messenger.Reconnect");
                            context.sendBroadcast(serviceIntent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        callback.onState(0);
                    }
                }
            }
        };
        reconnectTimer.schedule(reconnectTask, 3000);
    }

    public final void restartService() {
        // Before init there is no context, so nothing is started and no error is reported.
        if (null == context) {
            DebugLog.info("logXsyIMClient", "null == mContext");
            return;
        }
        try {
            AvatarBitmaps.init2(context);
            Intent service = new Intent(context, XMPPService.class);
            context.startService(service);
            bindService(context);

            // Sent after start and bind, announcing currentJid under "authAccount".
            Intent in = new Intent();
            in.setAction("org.tigase.messenger.phone.pro.ACCOUNT_MODIFIED_MSG");
            in.putExtra("authAccount", currentJid);
            context.sendBroadcast(in);
        } catch (Exception e) {
            DebugLog.error("logXsyIMClient", "error", e);
        }

    }


    public void connect(final String username, final ConnectionStatusCallback callback) {
        if (TextUtils.isEmpty(username)) {
            return;
        }
        // The argument is used only when no JID is set; an existing currentJid takes precedence
        // over username.
        if (TextUtils.isEmpty(currentJid)) {
            currentJid = ChatUtils.normalizeJid(username);
        }
        Jaxmpp jaxmpp = null;
        if (getConnection() != null && getConnection().getService() != null) {
            jaxmpp = getConnection().getService().getJaxmpp(currentJid);
        }
        // With a connection found, the result is state 2 at once if connected, otherwise a
        // reconnect check after 3 s.
        if (jaxmpp != null) {
            if (jaxmpp.isConnected()) {
                callback.onState(2);
            } else {
                scheduleReconnect(jaxmpp, callback);
            }
        } else {
            // wait for the service binding before looking up the connection
            runWhenBound(new Runnable() {
                @Override
                public void run() {
                    // Reads currentJid when the binding completes, so a change made in the
                    // meantime is honoured; a missing connection restarts the service and reports
                    // 0.
                    Jaxmpp jaxmpp = getConnection().getService().getJaxmpp(getCurrentJid());
                    if (jaxmpp == null) {
                        restartService();
                        callback.onState(0);
                    } else {
                        if (jaxmpp.isConnected()) {
                            callback.onState(2);
                        } else {
                            scheduleReconnect(jaxmpp, callback);
                        }
                    }
                }
            }, getContext());
        }
    }

    public void runOnExecutor(Runnable runnable) {
        runExecutor.execute(runnable);
    }

    public void submitTask(Runnable task) {
        workExecutor.submit(task);
    }


    public String getUsername() {
        if (TextUtils.isEmpty(currentJid))
            return "";
        return BareJID.bareJIDInstance(currentJid).getLocalpart();
    }

    /** The own bare JID (user@domain), "" when nobody is logged in. */
    public String getAccountJid() {
        if (TextUtils.isEmpty(currentJid))
            return "";
        return BareJID.bareJIDInstance(currentJid).toString();
    }

    /** Prefix of the message cache keys: the logged-in username. */
    public String getUserKey() {
        return getUsername();
    }

    /**
     * Mixed chat keeps single and group messages of one peer in one history. Only the app-pack
     * client uses it, for its service account "jackal".
     */
    public boolean isMixedChatEnabled() {
        return isAppPack();
    }

    public boolean isMixedChatUser(String jid) {
        return isMixedChatEnabled() && !TextUtils.isEmpty(jid) && "jackal".equals(ChatUtils.getJidKey(jid));
    }

    public boolean isMixedChat(String jid) {
        return isMixedChatUser(jid);
    }

    public String getJid() {
        return currentJid;
    }


    public String getFilePath(String folderName) {
        // Builds the path as the app's external files directory, then "examplecorp", then
        // folderName; the result is null before init.
        return context != null ? context.getExternalFilesDir("").getPath() + File.separator + "examplecorp" + File.separator + folderName : null;
    }

    /**
     * 取当前用户登录在首选项中存储的群里面清理时间
     */
    public String getGroupCleanTime(String jid) {
        if (TextUtils.isEmpty(jid))
            return "";
        if (getPrefs() != null) {
            String jidKey = ChatUtils.getJidKey(jid);
            // Read under "im_group_clean" plus the JID key; the result is "" for an empty jid,
            // before init, or when nothing is stored.
            return getPrefs().getString("im_group_clean" + jidKey, "");
        }
        return "";
    }
}
