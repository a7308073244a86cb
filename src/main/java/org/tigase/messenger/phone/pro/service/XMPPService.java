/*
 * Android service that keeps one Jaxmpp client per saved account in clients, keyed by bare JID,
 * with a RoomsManager per account in roomsManagers. loadAccounts copies the JSON entries of
 * "xmpp_accounts" into session properties. connectAll and connect schedule a ConnectTask on the
 * scheduler, and connectPending allows at most one waiting attempt per account. The state handler
 * schedules a reconnect after a drop, and SessionConnectedRunnable rejoins the rooms after a
 * login. Outgoing message intents run in order on sendExecutor: each message is first stored
 * through ChatProvider as an unsent row (state 3), then sent only if the account is online. A
 * session with DISABLED_KEY set is skipped by connectAll, scheduleReconnect and the state handler.
 */
package org.tigase.messenger.phone.pro.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;

import org.json.JSONObject;
import org.tigase.messenger.chat.XsyMessage;
import org.tigase.messenger.phone.pro.providers.ChatProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import app.attachment.MobileModeManager;
import app.attachment.UnsentMessageSender;
import app.attachment.UnsentMucSender;
import app.chat.store.ChatStore;
import app.debug.log.DebugLog;
import app.message.MessageReceiveUtils;
import app.muc.MucRoomModule;
import tigase.jaxmpp.android.Jaxmpp;
import tigase.jaxmpp.core.client.BareJID;
import tigase.jaxmpp.core.client.Connector;
import tigase.jaxmpp.core.client.JID;
import tigase.jaxmpp.core.client.SessionObject;
import tigase.jaxmpp.core.client.exceptions.JaxmppException;
import tigase.jaxmpp.core.client.xml.Element;
import tigase.jaxmpp.core.client.xml.ElementFactory;
import tigase.jaxmpp.core.client.xmpp.modules.chat.Chat;
import tigase.jaxmpp.core.client.xmpp.modules.chat.MessageModule;
import tigase.jaxmpp.core.client.xmpp.modules.muc.AbstractRoomsManager;
import tigase.jaxmpp.core.client.xmpp.modules.muc.MucModule;
import tigase.jaxmpp.core.client.xmpp.modules.muc.Room;
import tigase.jaxmpp.core.client.xmpp.stanzas.Message;
import tigase.jaxmpp.core.client.xmpp.stanzas.StanzaType;
import xmpp.client.XmppClient;

/**
 * Keeps one {@link Jaxmpp} client per chat account and keeps it connected.
 * <p>
 * Accounts are saved by {@link #saveAccount} (UserLoginTask) in the private preferences
 * "xmpp_accounts". Incoming chat and room messages are stored through MessageReceiveUtils.
 * Outgoing messages arrive as intents (see roster.ChatManager.sendMessage2 and IntentSender):
 * SEND_CHAT_MESSAGE / SEND_GROUPCHAT_MESSAGE store the message as unsent (state 3) and send it
 * when the account is connected; SEND_RECEIVED_MESSAGE_ACTION / SEND_ACK_MESSAGE_ACTION send
 * a read receipt / an ack. Broadcasts: "org.tigase.messenger.Reconnect" reconnects,
 * ACCOUNT_MODIFIED_MSG reloads the accounts, PRESENCE_CHANGED with presence 0 signs out.
 */
public class XMPPService extends Service {

    /**
     * handle() compares the full action strings that start with this prefix.
     */
    public static final String ACTION_PREFIX = "org.tigase.messenger.phone.pro.service.MessageSender.";
    public static final String SEND_CHAT_MESSAGE = ACTION_PREFIX + "SEND_CHAT_MESSAGE";
    public static final String SEND_GROUPCHAT_MESSAGE = ACTION_PREFIX + "SEND_GROUPCHAT_MESSAGE";
    public static final String SEND_RECEIVED_MESSAGE_ACTION = ACTION_PREFIX + "SEND_RECEIVED_MESSAGE_ACTION";
    public static final String SEND_ACK_MESSAGE_ACTION = ACTION_PREFIX + "SEND_ACK_MESSAGE_ACTION";
    public static final String RECONNECT = "org.tigase.messenger.Reconnect";
    public static final String ACCOUNT_MODIFIED = "org.tigase.messenger.phone.pro.ACCOUNT_MODIFIED_MSG";
    public static final String PRESENCE_CHANGED = "org.tigase.messenger.phone.pro.PRESENCE_CHANGED";
    public static final String SERVICE_DESTROYED = "org.tigase.messenger.phone.pro.XMPP_SERVICE_DESTROYED";
    /** Signature permission (declared in the manifest) a sender needs to reach the receiver before API 33. */
    public static final String BROADCAST_PERMISSION = "com.app.permission.CHAT_BROADCAST";

    /**
     * Keys are bare JID strings. Values are JSON with password, host, port, resource and disabled.
     */
    public static final String ACCOUNTS_PREFS = "xmpp_accounts";
    /**
     * A session property: Boolean.TRUE keeps the account from being connected or reconnected, and
     * null clears it.
     */
    public static final String DISABLED_KEY = "ACC:DISABLED";
    /**
     * Session property written by setLastError; loadAccounts clears it when the password changes.
     */
    public static final String ERROR_KEY = "messenger#error";

    /**
     * onBind returns this binder, so clients in the same process call the service directly.
     */
    public class LocalBinder extends Binder {
        public XMPPService getService() {
            return XMPPService.this;
        }
    }

    /** Rooms of one client; the joined ones are joined again after a reconnect. */
    public static class RoomsManager extends AbstractRoomsManager {
        /**
         * Rooms are added when their instance is created and dropped on remove;
         * SessionConnectedRunnable rejoins this set.
         */
        public final Set<BareJID> joined = Collections.newSetFromMap(new ConcurrentHashMap<BareJID, Boolean>());
        /**
         * The nickname each room was joined with, so a rejoin uses the same one.
         */
        public final Map<BareJID, String> nicknames = new ConcurrentHashMap<>();

        @Override
        public Room createRoomInstance(BareJID roomJid, String nickname) {
            // A room counts as joined as soon as its instance is created, before the server
            // confirms the join.
            joined.add(roomJid);
            nicknames.put(roomJid, nickname);
            return super.createRoomInstance(roomJid, nickname);
        }

        @Override
        public boolean remove(Room room) {
            joined.remove(room.getRoomJid());
            return super.remove(room);
        }
    }

    /**
     * Last step after a login: the rooms joined before are joined again, their unsent messages
     * are sent, and the client hears that the account is connected.
     */
    public class SessionConnectedRunnable implements Runnable {
        final SessionObject sessionObject;

        public SessionConnectedRunnable(SessionObject sessionObject) {
            this.sessionObject = sessionObject;
        }

        @Override
        public void run() {
            // The client can be gone if the account was removed after login; then nothing happens
            // and notifyConnected is not called.
            Jaxmpp jaxmpp = getJaxmpp(sessionObject.getUserBareJid());
            if (jaxmpp == null) {
                return;
            }
            RoomsManager rooms = roomsManagers.get(sessionObject.getUserBareJid());
            if (rooms != null) {
                MucModule muc = jaxmpp.getModule(MucModule.class);
                // Iterates over a copy, so rooms added or removed during the joins do not disturb
                // the loop.
                for (BareJID roomJid : new ArrayList<>(rooms.joined)) {
                    try {
                        Room room = muc.join(roomJid, rooms.nicknames.get(roomJid));
                        // The unsent messages of each rejoined room are sent on
                        // connectionExecutor, after the tasks already queued there.
                        getConnectionExecutor(XMPPService.this).execute(new UnsentMucSender(XMPPService.this, jaxmpp, room));
                    } catch (JaxmppException e) {
                        DebugLog.warn("logXMPPService", "rejoin " + roomJid + " failed: " + e);
                    }
                }
            }
            // Runs after every rejoin has been tried, including those that failed.
            XmppClient.getInstance().notifyConnected();
        }
    }

    private final IBinder binder = new LocalBinder();
    private final Map<BareJID, Jaxmpp> clients = new ConcurrentHashMap<>();
    private final Map<BareJID, RoomsManager> roomsManagers = new ConcurrentHashMap<>();
    /**
     * add() returns false when an attempt is already waiting, so a second connect() for the same
     * account is dropped. ConnectTask and LoginRunnable clear the entry through setConnectPending.
     */
    private final Set<BareJID> connectPending = Collections.newSetFromMap(new ConcurrentHashMap<BareJID, Boolean>());
    /**
     * Single thread, so disconnects and room sends run one at a time in order.
     */
    private final ExecutorService connectionExecutor = Executors.newSingleThreadExecutor();
    /**
     * Single thread, so outgoing messages and receipts are stored and sent in the order the
     * intents arrived.
     */
    private final ExecutorService sendExecutor = Executors.newSingleThreadExecutor();
    /**
     * Runs the delayed ConnectTasks of connect().
     */
    private final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
    private MobileModeManager mobileModeFeature;
    /**
     * -1 until prepareLogin records the network that a login used.
     */
    private int usedNetworkType = -1;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (RECONNECT.equals(action)) {
                connectAll();
            } else if (ACCOUNT_MODIFIED.equals(action)) {
                loadAccounts();
                connectAll();
            } else if (PRESENCE_CHANGED.equals(action) && intent.getLongExtra("presence", -1) == 0) {
                signOut();
            } else if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                // Only a network that is present triggers reconnects; losing the network is left
                // to the state handler's reconnect.
                if (getActiveNetworkType(XMPPService.this) != -1) {
                    connectAll();
                }
            }
        }
    };

    // ---- accounts ----

    /**
     * Saves the chat account, replacing any other (one account is signed in at a time); the
     * password is kept in the app's private preferences.
     */
    public static void saveAccount(Context context, String jid, String password, String host, Integer port, String resource) {
        try {
            JSONObject json = new JSONObject();
            json.put("password", password);
            json.put("host", host);
            // A null port is stored as 0, which loadAccounts reads as no port, because it only
            // keeps values above 0.
            json.put("port", port == null ? 0 : port);
            json.put("resource", resource);
            json.put("disabled", false);
            // clear() removes every other account, so the next loadAccounts closes their clients.
            // commit() writes synchronously, before the method returns.
            context.getSharedPreferences(ACCOUNTS_PREFS, Context.MODE_PRIVATE).edit().clear()
                    .putString(BareJID.bareJIDInstance(jid).toString(), json.toString()).commit();
        } catch (Exception e) {
            DebugLog.warn("logXMPPService", "saveAccount failed: " + e);
        }
    }

    /** Keeps the account but stops connecting it (after a sign-out). */
    public static void disableAccounts(Context context) {
        // Only the preferences are changed; running sessions keep their state until they are
        // flagged themselves, as signOut does.
        SharedPreferences prefs = context.getSharedPreferences(ACCOUNTS_PREFS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
            try {
                // Each entry is parsed as JSON and flagged disabled, and the other fields are
                // kept.
                JSONObject json = new JSONObject(String.valueOf(entry.getValue()));
                json.put("disabled", true);
                editor.putString(entry.getKey(), json.toString());
            } catch (Exception e) {
                // An entry that is not valid JSON is removed.
                editor.remove(entry.getKey());
            }
        }
        editor.commit();
    }

    /** Creates or updates the client of every saved account; clients of removed accounts are closed. */
    public synchronized void loadAccounts() {
        // Synchronized, so two reloads at once cannot both create a client for the same account.
        SharedPreferences prefs = getSharedPreferences(ACCOUNTS_PREFS, Context.MODE_PRIVATE);
        // Iterates over a copy of the keys, because closed clients are removed from the map inside
        // the loop.
        for (final BareJID jid : new ArrayList<>(clients.keySet())) {
            if (!prefs.contains(jid.toString())) {
                final Jaxmpp old = clients.remove(jid);
                roomsManagers.remove(jid);
                // The flag is set before the disconnect runs, so the state handler does not
                // schedule a reconnect for the closed client.
                old.getSessionObject().setProperty(DISABLED_KEY, Boolean.TRUE);
                connectionExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        old.disconnect();
                    }
                });
            }
        }
        for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
            try {
                JSONObject json = new JSONObject(String.valueOf(entry.getValue()));
                BareJID jid = BareJID.bareJIDInstance(entry.getKey());
                Jaxmpp jaxmpp = clients.get(jid);
                if (jaxmpp == null) {
                    // A client is created once per account and reused by later reloads, which only
                    // refresh its properties.
                    jaxmpp = createJaxmpp(jid);
                    clients.put(jid, jaxmpp);
                }
                SessionObject so = jaxmpp.getSessionObject();
                so.setUserProperty(SessionObject.USER_BARE_JID, jid);
                // a refusal of the account's old password does not hold for a new one
                if (!json.optString("password").equals(so.getProperty(SessionObject.PASSWORD))) setLastError(so, null);
                so.setUserProperty(SessionObject.PASSWORD, json.optString("password"));
                String resource = json.optString("resource", "");
                // An empty resource or host becomes null, and a port of 0 or less becomes null, so
                // these properties are unset rather than empty.
                so.setUserProperty(SessionObject.RESOURCE, TextUtils.isEmpty(resource) ? null : resource);
                String host = json.optString("host", "");
                so.setUserProperty(Jaxmpp.SERVER_HOST, TextUtils.isEmpty(host) ? null : host);
                int port = json.optInt("port", 0);
                so.setUserProperty(Jaxmpp.SERVER_PORT, port > 0 ? Integer.valueOf(port) : null);
                // disabled false clears the property. Example: saveAccount writes false, so after
                // a reload connectAll connects the account again.
                so.setProperty(DISABLED_KEY, json.optBoolean("disabled", false) ? Boolean.TRUE : null);
            } catch (Exception e) {
                // A bad entry is logged and skipped; the other accounts still load.
                DebugLog.warn("logXMPPService", "bad account " + entry.getKey() + ": " + e);
            }
        }
    }

    private Jaxmpp createJaxmpp(final BareJID jid) {
        final Jaxmpp jaxmpp = new Jaxmpp();
        // One RoomsManager is shared by MucModule and MucRoomModule, so both see the same rooms.
        // It is stored in roomsManagers before any event can arrive.
        RoomsManager rooms = new RoomsManager();
        roomsManagers.put(jid, rooms);
        jaxmpp.register(new MessageModule(new app.chat.store.ChatManager(new ChatStore(this))));
        jaxmpp.register(new MucModule(rooms));
        jaxmpp.register(new MucRoomModule(rooms));
        jaxmpp.getEventBus().addHandler(MessageModule.MessageReceivedHandler.MessageReceivedEvent.class,
                new MessageModule.MessageReceivedHandler() {
                    @Override
                    public void onMessageReceived(SessionObject sessionObject, Chat chat, Message message) {
                        try {
                            // A message with a muc#user invite is an invitation. It goes to the
                            // group manager with the room's bare JID and is not stored as a chat
                            // message.
                            Element x = message.getChildrenNS("x", "http://jabber.org/protocol/muc#user");
                            Element invite = x == null ? null : x.getFirstChild("invite");
                            if (invite != null && message.getFrom() != null) {
                                XmppClient.getInstance().getGroupManager().onInvited(
                                        message.getFrom().getBareJid().toString(), invite.getAttribute("from"));
                                return;
                            }
                            MessageReceiveUtils.storeChatMessage2(XMPPService.this, sessionObject, chat, message, MucModule.delayStamp(message));
                        } catch (Exception e) {
                            DebugLog.warn("logXMPPService", "cannot store message: " + e);
                        }
                    }
                });
        jaxmpp.getEventBus().addHandler(MucModule.MucMessageReceivedHandler.MucMessageReceivedEvent.class,
                new MucModule.MucMessageReceivedHandler() {
                    @Override
                    public void onMucMessageReceived(SessionObject sessionObject, Message message, Room room, String nickname, Date timestamp) {
                        // Room messages without a timestamp are stored with the time of arrival.
                        MessageReceiveUtils.storeMucMessage2(XMPPService.this, sessionObject, message, room, nickname,
                                timestamp == null ? new Date() : timestamp);
                    }
                });
        jaxmpp.getEventBus().addHandler(Connector.StateChangedHandler.StateChangedEvent.class,
                new Connector.StateChangedHandler() {
                    @Override
                    public void onStateChanged(SessionObject sessionObject, Connector.State oldState, Connector.State newState) {
                        // Only a drop from connected to disconnected of an enabled account
                        // reconnects. A failed attempt that never reached connected is not
                        // rescheduled here.
                        if (newState == Connector.State.disconnected && oldState == Connector.State.connected
                                && !isDisabled(sessionObject)) {
                            notifyConnectionStatus(XMPPService.this, 2, "连接断开 " + sessionObject.getUserBareJid());
                            // The reconnect is tried 5000 ms after the drop.
                            scheduleReconnect(XMPPService.this, jaxmpp, 5000);
                        }
                    }
                });
        return jaxmpp;
    }

    public Jaxmpp getJaxmpp(BareJID jid) {
        return jid == null ? null : clients.get(jid);
    }

    public Jaxmpp getJaxmpp(String jid) {
        // A missing ACCOUNT extra therefore gives a null client, which handle() treats as offline.
        if (TextUtils.isEmpty(jid)) {
            return null;
        }
        return getJaxmpp(BareJID.bareJIDInstance(jid));
    }

    public boolean isDisabled(SessionObject sessionObject) {
        // Only Boolean.TRUE counts; null or any other value means enabled.
        return Boolean.TRUE.equals(sessionObject.getProperty(DISABLED_KEY));
    }

    public void setLastError(SessionObject sessionObject, Object error) {
        sessionObject.setProperty(ERROR_KEY, error);
    }

    /** Connects every enabled account that is not connected or connecting. */
    public void connectAll() {
        // Skips clients that are connected or disabled; connect() also drops accounts that already
        // have an attempt waiting.
        for (Jaxmpp jaxmpp : clients.values()) {
            if (!jaxmpp.isConnected() && !isDisabled(jaxmpp.getSessionObject())) {
                connect(jaxmpp, 0);
            }
        }
    }

    private void connect(Jaxmpp jaxmpp, long delay) {
        BareJID jid = jaxmpp.getSessionObject().getUserBareJid();
        // A client whose bare JID is not set yet cannot be tracked in connectPending and is not
        // connected.
        if (jid == null || !connectPending.add(jid)) {
            return;
        }
        // The attempt runs on the scheduler after the delay; connectAll passes 0.
        scheduler.schedule(new ConnectTask(this, jaxmpp, 1), delay, TimeUnit.MILLISECONDS);
    }

    /** Disconnects every account and stops reconnecting them until the next login. */
    public void signOut() {
        // The preferences are flagged first, so an account reload during sign-out also reads the
        // accounts as disabled.
        disableAccounts(this);
        disconnectAll();
    }

    /** Disconnects every account off the main thread and keeps it from reconnecting. */
    private void disconnectAll() {
        for (final Jaxmpp jaxmpp : clients.values()) {
            // The flag is set on the calling thread before the disconnect is queued, so the state
            // handler sees it when the connection drops.
            jaxmpp.getSessionObject().setProperty(DISABLED_KEY, Boolean.TRUE);
            connectionExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    jaxmpp.disconnect();
                }
            });
        }
    }

    // ---- static hooks used by ConnectTask and LoginRunnable ----

    public static void setConnectPending(XMPPService service, SessionObject sessionObject, boolean pending) {
        BareJID jid = sessionObject.getUserBareJid();
        if (jid == null) return;
        // Lets ConnectTask and LoginRunnable mark an attempt as started or finished, which decides
        // whether connect() accepts the next one.
        if (pending) service.connectPending.add(jid); else service.connectPending.remove(jid);
    }

    /** The type of the active network (ConnectivityManager.TYPE_*), or -1 when offline. */
    @SuppressWarnings("deprecation")
    public static int getActiveNetworkType(XMPPService service) {
        ConnectivityManager cm = (ConnectivityManager) service.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) return -1;
        NetworkInfo info = cm.getActiveNetworkInfo();
        // No active network, or one that is not connected, gives -1. Example: a connected Wi-Fi
        // network returns ConnectivityManager.TYPE_WIFI.
        if (info == null || !info.isConnected()) return -1;
        return info.getType();
    }

    public static void setUsedNetworkType(XMPPService service, int type) {
        service.usedNetworkType = type;
    }

    public static int getUsedNetworkType(XMPPService service) {
        return service.usedNetworkType;
    }

    /** 1 connected, 2 failed: passed on to the client's connection listeners. */
    public static void notifyConnectionStatus(XMPPService service, int status, String message) {
        DebugLog.info("logXMPPService", "status " + status + ": " + message);
        // The status number is passed to XmppClient as it is, and the message is only logged.
        XmppClient.getInstance().notifyStatus(status);
    }

    public static void scheduleReconnect(XMPPService service, Jaxmpp jaxmpp, long delay) {
        // Disabled accounts are never rescheduled; connect() then drops the call when an attempt
        // is already waiting.
        if (jaxmpp == null || service.isDisabled(jaxmpp.getSessionObject())) return;
        service.connect(jaxmpp, delay);
    }

    public static Executor getConnectionExecutor(XMPPService service) {
        return service.connectionExecutor;
    }

    public static MobileModeManager getMobileModeFeature(XMPPService service) {
        return service.mobileModeFeature;
    }

    /** Called right before a login. */
    public static void prepareLogin(XMPPService service) {
        // Records the network type a login starts on, readable later through getUsedNetworkType.
        setUsedNetworkType(service, getActiveNetworkType(service));
    }

    /** The server certificate was refused: the account stays disabled until the next login. */
    public static void processCertificateError(XMPPService service, Jaxmpp jaxmpp, SecureTrustManagerFactory.DataCertificateException e) {
        // The refused chain stays in the session as the last error until loadAccounts sees a new
        // password.
        service.setLastError(jaxmpp.getSessionObject(), e);
        notifyConnectionStatus(service, 2, "证书错误 " + jaxmpp.getSessionObject().getUserBareJid() + " " + e.getMessage());
    }

    // ---- service ----

    @Override
    public void onCreate() {
        super.onCreate();
        mobileModeFeature = new MobileModeManager(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction(RECONNECT);
        filter.addAction(ACCOUNT_MODIFIED);
        filter.addAction(PRESENCE_CHANGED);
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // From API 33 the receiver is registered as not exported; before that, senders must hold
        // BROADCAST_PERMISSION.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, filter, BROADCAST_PERMISSION, null);
        }
        // Accounts are loaded before connectAll, which only iterates existing clients.
        loadAccounts();
        connectAll();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // With START_STICKY the system may restart the service with a null intent; such starts
        // only keep the service running.
        if (intent != null && intent.getAction() != null) {
            handle(intent);
        }
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        try {
            // Unregistering throws when the receiver is not registered; that is ignored so the
            // shutdown continues.
            unregisterReceiver(receiver);
        } catch (Exception ignored) {
        }
        // The disconnects are queued before shutdown(), which still runs tasks already queued.
        // shutdownNow on the scheduler drops pending reconnects.
        disconnectAll();
        connectionExecutor.shutdown();
        sendExecutor.shutdown();
        scheduler.shutdownNow();
        sendBroadcast(new Intent(SERVICE_DESTROYED));
        super.onDestroy();
    }

    /** Handles one of the MessageSender actions (see the class comment). */
    public void handle(final Intent intent) {
        handle(intent, null);
    }

    /**
     * Like handle(Intent); message, when given, is the message the intent carries: it gets the
     * stored row's id, goes into its conversation's cache and hears its send status.
     */
    public void handle(final Intent intent, final XsyMessage message) {
        final String action = intent.getAction();
        // The ACCOUNT extra picks the client; it may be null, and message storing still goes ahead
        // then.
        final Jaxmpp jaxmpp = getJaxmpp(intent.getStringExtra("ACCOUNT"));
        if (SEND_CHAT_MESSAGE.equals(action) || SEND_GROUPCHAT_MESSAGE.equals(action)) {
            sendExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    storeAndSend(intent, jaxmpp, SEND_GROUPCHAT_MESSAGE.equals(action), message);
                }
            });
        } else if (SEND_RECEIVED_MESSAGE_ACTION.equals(action) || SEND_ACK_MESSAGE_ACTION.equals(action)) {
            // Receipts and acks are dropped when the account is offline; unlike messages, they are
            // not stored for later.
            if (jaxmpp == null || !jaxmpp.isConnected()) {
                return;
            }
            sendExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        Message message = Message.create();
                        message.setTo(JID.jidInstance(intent.getStringExtra("JID")));
                        if (SEND_ACK_MESSAGE_ACTION.equals(action)) {
                            // an ack names the acknowledged stanza by its own id
                            message.setType(StanzaType.ack);
                            message.setId(intent.getStringExtra("MSG_ID"));
                        } else {
                            message.setType(StanzaType.chat);
                            // A read receipt: a chat message with a receipts "received" child
                            // naming the confirmed message's id.
                            Element received = ElementFactory.create("received", null, "urn:xmpp:receipts");
                            received.setAttribute("id", intent.getStringExtra("MSG_ID"));
                            message.addChild(received);
                        }
                        jaxmpp.getModule(MessageModule.class).sendMessage(message);
                    } catch (Exception e) {
                        DebugLog.warn("logXMPPService", "cannot send receipt: " + e);
                    }
                }
            });
        }
    }

    /**
     * Writes the outgoing message as an unsent row (state 3) of the conversation; the unsent
     * senders then upload its attachment if needed, send it and mark it sent. Without a
     * connection the row waits for the next login.
     */
    private void storeAndSend(Intent intent, Jaxmpp jaxmpp, boolean group, XsyMessage message) {
        // Without an account or a peer or room JID, nothing is stored or sent.
        String account = intent.getStringExtra("ACCOUNT");
        String jid = group ? intent.getStringExtra("ROOM_JID") : intent.getStringExtra("JID");
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(jid)) {
            return;
        }
        String type = intent.getStringExtra("MSG_TYPE");
        android.content.ContentValues values = new android.content.ContentValues();
        // The account is stored as its bare JID, which also builds the row's URI below.
        values.put("account", BareJID.bareJIDInstance(account).toString());
        values.put("author_jid", BareJID.bareJIDInstance(account).toString());
        values.put("jid", jid);
        values.put("chat_type", group ? 1 : 0);
        if (group) {
            // the own nickname in the rooms; the room's echo of this message is matched by it
            values.put("author_nickname", BareJID.bareJIDInstance(account).getLocalpart());
        }
        // State 3 makes the row match ChatProvider's unsent URIs until a sender marks it sent.
        values.put("state", 3);
        values.put("item_type", app.message.ChatUtils.itemTypeOf(type));
        values.put("body", intent.getStringExtra("BODY"));
        values.put("ext_body", intent.getStringExtra("EXT_BODY"));
        values.put("ext_data", intent.getStringExtra("EXT_DATA"));
        String stanzaId = intent.getStringExtra("STANZE_ID");
        // A stanza id is generated when the intent has none, so every stored row has one.
        values.put("stanza_id", TextUtils.isEmpty(stanzaId) ? tigase.jaxmpp.core.client.UIDGenerator.next() : stanzaId);
        values.put("timestamp", System.currentTimeMillis());
        values.put("oob_length", intent.getLongExtra("DATA_LENGTH", 0));
        values.put("file_name", intent.getStringExtra("DISPlAY_NAME"));
        values.put("file_size", intent.getStringExtra("FILE_SIZE"));
        values.put("latitude", intent.getDoubleExtra("LATITUDE", 0));
        values.put("longitude", intent.getDoubleExtra("LONGITUDE", 0));
        Uri local = intent.getParcelableExtra("LOCAL_CONTENT_URI");
        Uri remote = intent.getParcelableExtra("REMOTE_CONTENT_URI");
        Uri localThumb = intent.getParcelableExtra("LOCAL_THUMB");
        if (local != null) values.put("content_uri", local.toString());
        if (remote != null) values.put("data", remote.toString());
        if (localThumb != null) values.put("thumb_content", localThumb.toString());
        String thumb = intent.getStringExtra("THUMB");
        if (!TextUtils.isEmpty(thumb)) values.put("thumb", thumb);
        // For messages that are not location messages and have no body, the ADDRESS extra becomes
        // the body.
        if (!"location".equals(type) && !TextUtils.isEmpty(intent.getStringExtra("ADDRESS"))
                && TextUtils.isEmpty(values.getAsString("body"))) {
            values.put("body", intent.getStringExtra("ADDRESS"));
        }
        // A positive MSG_ID is a resend: the row with that id is updated. When no row matches, a
        // new row is inserted.
        long msgId = intent.getLongExtra("MSG_ID", 0);
        // Example: chat_history/<bare account>/<jid>, so insert returns .../<id>, which
        // ChatProvider reads by id alone.
        Uri base = Uri.parse((group ? ChatProvider.MUC_HISTORY_URI : ChatProvider.CHAT_HISTORY_URI)
                + "/" + values.getAsString("account") + "/" + jid);
        Uri row = null;
        if (msgId > 0 && getContentResolver().update(Uri.parse(base + "/" + msgId), values, null, null) > 0) {
            // the row of this message exists already (a resend)
            row = Uri.parse(base + "/" + msgId);
        } else {
            row = getContentResolver().insert(base, values);
        }
        // Null means the insert failed; the message is then neither shown nor sent.
        if (row == null) {
            return;
        }
        boolean online = jaxmpp != null && jaxmpp.isConnected();
        if (message != null) {
            // The stored row's id is the last segment of its URI.
            message.setMsgId(row.getLastPathSegment());
            message.setStanzaId(values.getAsString("stanza_id"));
            message.setMsgTime(values.getAsLong("timestamp"));
            // Offline messages are marked FAIL right away, although their row stays unsent.
            message.setStatus(online ? XsyMessage.Status.INPROGRESS : XsyMessage.Status.FAIL);
            XmppClient.getInstance().getChatManager().updateConversationMessage(message);
        }
        // the chat screen and the conversation list show the stored message
        XmppClient.getInstance().getChatManager().refreshConversation(BareJID.bareJIDInstance(jid).getLocalpart());
        XmppClient.getInstance().getChatManager().notifyStatusListeners();
        if (!online) {
            return;
        }
        if (group) {
            // A room not known to the client leaves the row unsent; SessionConnectedRunnable's
            // UnsentMucSender handles rows after a later rejoin.
            Room room = jaxmpp.getModule(MucModule.class).getRoom(BareJID.bareJIDInstance(jid));
            if (room == null) {
                return;
            }
            UnsentMucSender sender = new UnsentMucSender(this, jaxmpp, room, message);
            sendRow(row, sender.projection, sender, null);
        } else {
            UnsentMessageSender sender = new UnsentMessageSender(this, jaxmpp, message);
            sendRow(row, sender.columns, null, sender);
        }
    }

    /**
     * Reads the stored row back through the provider with the sender's own columns, so the sender
     * works from what was written. Exactly one of the two senders is non-null.
     */
    private void sendRow(Uri row, String[] projection, UnsentMucSender mucSender, UnsentMessageSender chatSender) {
        Cursor cursor = getContentResolver().query(row, projection, null, null, null);
        if (cursor == null) {
            return;
        }
        try {
            if (cursor.moveToFirst()) {
                if (mucSender != null) {
                    mucSender.sendFromCursor(cursor);
                } else {
                    chatSender.resendRow(cursor);
                }
            }
        } finally {
            cursor.close();
        }
    }
}
