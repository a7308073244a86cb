/*
 * Bridges the chat screens and the XMPP service: it reads the conversation list from
 * ChatProvider's content URIs into XsyImConversation objects, each carrying its last message as an
 * XsyMessage, and sends messages, acks and read receipts as Intents to XMPPService through
 * IntentSender. Outgoing messages in progress are recorded in sendingMessages, and a 5-second Rx
 * timer keeps rescheduling itself until each of them is confirmed by onMessageSent or is marked
 * failed after 30 seconds. Per-conversation MessageCache objects in messageCaches are updated in
 * place when messages arrive, are sent or fail. Changes reach the registered listener lists
 * through tasks submitted to the XmppClient executor. The timer handle and the pending map are
 * guarded by this instance's monitor.
 */
package app.roster;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import app.debug.log.DebugLog;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.disposables.Disposable;

import xmpp.client.ThreadPools;
import xmpp.client.XmppClient;
import app.attachment.FileUploader;
import app.attachment.IntentSender;
import app.attachment.OobDownloader;
import app.message.ChatUtils;
import im.xmpp.core.db.chat.dao.ChatDao;
import app.service.AbstractServiceBinder;
import app.service.XmppServiceConnection;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import org.tigase.messenger.chat.MessageBody;
import org.tigase.messenger.chat.XsyImConversation;
import org.tigase.messenger.chat.XsyMessage;
import org.tigase.messenger.phone.pro.providers.ChatProvider;
import org.tigase.messenger.phone.pro.service.XMPPService;

import tigase.jaxmpp.android.Jaxmpp;
import tigase.jaxmpp.core.client.BareJID;
import tigase.jaxmpp.core.client.JID;
import tigase.jaxmpp.core.client.JaxmppCore;
import tigase.jaxmpp.core.client.exceptions.JaxmppException;
import tigase.jaxmpp.core.client.xmpp.modules.chat.Chat;
import tigase.jaxmpp.core.client.xmpp.modules.chat.MessageModule;
import tigase.jaxmpp.core.client.xmpp.modules.muc.MucModule;
import tigase.jaxmpp.core.client.xmpp.modules.muc.Room;

/**
 * Service binding comes from AbstractServiceBinder: the send paths take the bound XMPPService from
 * getConnection(), which may not be ready, so they check it for null before use.
 */
public class ChatManager extends AbstractServiceBinder {
    /**
     * Supplies the context, the account JID and username, and the executor that runs the listener
     * notifications.
     */
    public XmppClient xmppClient;
    /**
     * Its executor runs the OobDownloader tasks started by downloadAttachment.
     */
    public ThreadPools threadPool;
    /**
     * Projection for every OPEN_CHATS_URI query here; conversationFromCursor finds columns by
     * name, so their order does not matter, but each column it reads must stay in this list or
     * getColumnIndex gives -1 and the read fails.
     */
    public final String[] conversationColumns = {"_id",        // 0
            "account",    // 1
            "jid",        // 2
            "contact_name",    // 3
            "unread",
            "type",
            "contact_presence",
            "last_message",
            "last_message_type",
            "last_message_timestamp",
            "last_message_state",
            "last_message_extdata",
            "last_message_nickname",
            "last_message_extbody",
            "ext_data",
    };
    /**
     * Handle of the pending timeout check; null or disposed means no check is scheduled. It is
     * read and replaced only while holding this instance's monitor.
     */
    public Disposable timeoutDisposable;
    /**
     * Keyed by the message id (see addSendingMessage) and created lazily, so it stays null until
     * the first message is tracked.
     */
    public ConcurrentHashMap<String, PendingMessage> sendingMessages; // 存放等待发送成功的消息，超时后判断是否发送失败
    /**
     * Keys are the account username joined directly to the conversation id with no separator, so
     * username "a" and conversation "b@c" give "ab@c". This class only reads entries or clears
     * them all.
     */
    public Map<String, XsyImConversation.MessageCache> messageCaches = new Hashtable<String, XsyImConversation.MessageCache>();
    /**
     * A synchronized list: the loops over it in storeMessages and notifyMessageReceived hold its
     * lock, as iteration over such a list requires.
     */
    public List<MessageListListener> messageListeners = Collections.synchronizedList(new ArrayList<MessageListListener>());
    public List<PresenceListener> contactListeners;
    /**
     * Receive onComplete when the conversation list or the unread counts may have changed.
     */
    public List<CompletionListener> statusListeners = Collections.synchronizedList(new ArrayList<CompletionListener>());
    /**
     * Receive onNotify with a peer's local part when that chat's messages changed and the screen
     * should reload.
     */
    public List<NotificationListener> sendListeners = Collections.synchronizedList(new ArrayList<NotificationListener>());
    /**
     * One reused buffer: notifyMessageReceived clears it and puts only the newest incoming message
     * into it before handing it to listeners.
     */
    public List<XsyMessage> cachedMessages = new ArrayList<XsyMessage>();
    /**
     * Snapshot of the last full provider load; loadAllConversations replaces its contents on each
     * successful login check.
     */
    public Map<String, XsyImConversation> conversations = new HashMap<>();
    /**
     * Binding starts at once, so messages sent before the service is bound go to IntentSender with
     * a null service.
     */
    public ChatManager(XmppClient xsyIMClient){
        this.xmppClient = xsyIMClient;
        this.contactListeners = Collections.synchronizedList(new ArrayList<PresenceListener>());
        threadPool = new ThreadPools();
        bindService(this.xmppClient.getContext());
    }

    /**
     * Needs a message with a remote URL and an id. A message that already has a local path and a
     * status callback only gets onSuccess; with a local path but no callback it is downloaded
     * again.
     */
    public void downloadAttachment(XsyMessage message) {
        if (message != null && !TextUtils.isEmpty(message.getBody().getRemoteUrl()) && message.getMsgId() != null) {
            if (!TextUtils.isEmpty(message.getBody().getLocalPath()) && message.getMessageStatusCallback() != null) {
                message.getMessageStatusCallback().onSuccess();
                return;
            }
            String remoteUrl = message.getBody().getRemoteUrl();
            Context context = XmppClient.getInstance().getContext();
            String fileName = FileUploader.getFileName(remoteUrl);
            String account = XmppClient.getInstance().getJid();
            // The task gets the media type as the lower-case enum name, e.g. IMAGE becomes
            // "image".
            AsyncTask<Uri, Integer, Uri> task = new OobDownloader(context, remoteUrl, fileName,
                    message.getType().name().toLowerCase(), message);
            // Only ChatType.Chat uses the chat history table; GroupChat, ChatRoom and any other
            // type go to the MUC history row keyed by room JID.
            if (message.getChatType() == XsyMessage.ChatType.Chat) {
                // For a one-to-one message the row is addressed by the sender's user JID, e.g.
                // CHAT_HISTORY_URI/<account>/<sender jid>/<msg id>.
                String jid = ChatUtils.toUserJid(message.getFrom());
                Uri uri = Uri.parse(ChatProvider.CHAT_HISTORY_URI + "/" + account + "/" + jid + "/" + message.getMsgId());
                if (uri != null) {
                    task.executeOnExecutor(threadPool.getExecutor(), new Uri[]{uri});
                }
            } else {
                String roomJid = ChatUtils.toRoomJid(message.getConversationId());
                Uri uri = Uri.parse(ChatProvider.MUC_HISTORY_URI + "/" + account + "/" + roomJid + "/" + message.getMsgId());
                if (uri != null) {
                    task.executeOnExecutor(threadPool.getExecutor(), new Uri[]{uri});
                }
            }
        }
    }

    /**
     * 求得所有未读消息数量的总数
     */
    public int getTotalUnreadCount() {
        // Each call re-queries the provider through loadAllConversations and also replaces the
        // conversations snapshot, so it costs one full query per call.
        int total = 0;
        Map<String, XsyImConversation> allConversations = loadAllConversations();
        if (allConversations != null && allConversations.size() > 0) {
            for (Map.Entry<String, XsyImConversation> entry : allConversations.entrySet()) {
                total += entry.getValue().getCount(1);
            }
        }
        return total;
    }
    /**
     * 获取所有会话列表
     */
    public Map<String, XsyImConversation> loadAllConversations() {
        // Without a logged-in JID the empty map is returned before the snapshot is touched, so the
        // previous snapshot stays in place.
        Map<String, XsyImConversation> conversations = new HashMap<>();
        if (xmppClient == null || TextUtils.isEmpty(xmppClient.getJid())) {
            Log.e("logXsyChatManager","imClient data error " + xmppClient);
            return conversations;
        }
        Cursor c = null;
        try {
            // Rows come sorted by newest message, but they are put into a HashMap, so callers get
            // no order from the result.
            c = xmppClient.getContext().getContentResolver().query(ChatProvider.OPEN_CHATS_URI, conversationColumns, "open_chats.account =? ", new String[]{xmppClient.getJid()}, "last_message_timestamp DESC");
            if (c != null) {
                while (c.moveToNext()) {
                    XsyImConversation conversation = conversationFromCursor(c);
                    // Keys are normalized through JID.jidInstance(...).toString(); if two rows
                    // normalize to the same key, the later row replaces the earlier one.
                    String jid = JID.jidInstance(conversation.getConversationId()).toString();
                    conversations.put( jid,conversation);
                }
                c.close();
            } else {
                DebugLog.warn("logXsyChatManager", "getAllConversations() cursor == null");
            }
        } catch (Exception e) {
            e.printStackTrace();
            DebugLog.warn("logXsyChatManager", "getAllConversations()" + e);
        } finally {
            if (c != null) {
                c.close();
            }
        }
        this.conversations.clear();
        this.conversations.putAll(conversations);
        return conversations;
    }
    /**
     * 将会话消息数据从数据库中重新加载到内存
     */
    public XsyImConversation getConversation2(final String conversationId) {
        // Returns null for an empty id, no logged-in account, no matching row, or a read error; it
        // never creates anything.
        if (TextUtils.isEmpty(conversationId)) {
            DebugLog.i("logXsyChatManager", "getConversation() return null conversationId=null ");
            return null;
        }
        String account = xmppClient.getJid();
        if(TextUtils.isEmpty(account)){
            DebugLog.i("logXsyChatManager", "getConversation() return null account=null ");
            return null;
        }
        // An id containing "@muc." is normalized as a room JID, any other as a user JID, so "x"
        // and its full user JID find the same row. Only the first row is used.
        Cursor c = xmppClient.getContext().getContentResolver().query(ChatProvider.OPEN_CHATS_URI, conversationColumns, "open_chats.account = ? AND open_chats.jid = ?", new String[]{xmppClient.getJid(), conversationId.contains("@muc.") ? ChatUtils.toRoomJid(conversationId) : ChatUtils.toUserJid(conversationId)}, "last_message_timestamp DESC");
        if (c == null || c.getCount() == 0) {
            if (c != null) {
                c.close();
            }
            DebugLog.i("logXsyChatManager", "getConversation() return null 未查询到 " + account +"/"+conversationId);
            return null;
        }
        try {
            if (c.moveToFirst()) {
               XsyImConversation  conversation = conversationFromCursor(c);
                c.close();
                return conversation;
            } else {
                DebugLog.warn("logXsyChatManager", "getConversation() cursor move to next false");
            }
        } catch (Exception e) {
            DebugLog.warn("logXsyChatManager", "getConversation() "+ conversationId + e );
            if (c != null) {
                c.close();
            }
            return null;
        }
        return null;
    }
    /**
     * Prefers the stored conversation row; only when none exists does it wrap a live Chat or Room
     * from the XMPP session in a new XsyImConversation.
     */
    public XsyImConversation findOrCreateConversation(String withOrRoom, XsyImConversation.EMConversationType type, boolean includeMessage) throws JaxmppException {
        if(TextUtils.isEmpty(withOrRoom)){
            return null;
        }
        String conversationId = "";
        // The same input is normalized by the requested type, not by the "@muc." test used inside
        // getConversation2.
        if(type == XsyImConversation.EMConversationType.Chat){
            conversationId = ChatUtils.toUserJid(withOrRoom);
        }else{
            conversationId = ChatUtils.toRoomJid(withOrRoom);
        }
        XsyImConversation conversation = getConversation2(conversationId);
        if (conversation != null) {
            return conversation;
        }
        // Runs after the stored lookup, which already yields null without an account, so this
        // check mainly catches an id that normalizes to empty.
        if(TextUtils.isEmpty(xmppClient.getJid()) || TextUtils.isEmpty(conversationId)){
            DebugLog.warn("logXsyChatManager","getConversation () not login return or jid="+conversationId);
            return null;
        }
        if(type == XsyImConversation.EMConversationType.Chat){
            // findOrCreateChat turns a JaxmppException into a RuntimeException, which is not
            // caught here and reaches the caller.
            final Chat chat = findOrCreateChat(BareJID.bareJIDInstance(xmppClient.getJid()), JID.jidInstance(conversationId));
            if (chat == null) {
                DebugLog.warn("logXsyChatManager","getConversation () chat = null"+" jid="+conversationId);
                return null;
            }
            conversation = new XsyImConversation(chat);
            conversation.setConversationType(XsyImConversation.EMConversationType.Chat);
            // The id is the chat's bare JID, so any resource given in withOrRoom is dropped.
            conversation.setConversationId(""+chat.getJid().getBareJid());
            return conversation;
        }
        // Every type other than Chat, ChatRoom included, takes the room route; a room unknown to
        // the MUC module makes this return null.
        Room room = findOrCreateRoom(BareJID.bareJIDInstance(xmppClient.getJid()), JID.jidInstance(conversationId));
        if(room == null){
            DebugLog.warn("logXsyChatManager","getConversation () create room == null return"+" jid="+conversationId);
            return null;
        }
        conversation = new XsyImConversation(room);
        conversation.setConversationType(XsyImConversation.EMConversationType.GroupChat);
        conversation.setConversationId(""+room.getRoomJid());
        return conversation;
    }
    /**
     * 从游标构建会话及其最后一条消息
     */
    public final XsyImConversation conversationFromCursor(final Cursor cursor) {
        XsyMessage.ChatType chatType;
        int id = cursor.getInt(cursor.getColumnIndex("_id"));
        String jid = cursor.getString(cursor.getColumnIndex("jid"));
        String account = cursor.getString(cursor.getColumnIndex("account"));
        int typeIndex = cursor.getInt(cursor.getColumnIndex("type"));
        String contact = cursor.getString(cursor.getColumnIndex("contact_name"));
        String message = cursor.getString(cursor.getColumnIndex("last_message"));
        int messageType = cursor.getInt(cursor.getColumnIndex("last_message_type"));
        long timestamp = cursor.getLong(cursor.getColumnIndex("last_message_timestamp"));
        int status = cursor.getInt(cursor.getColumnIndex("contact_presence"));
        int msgStatus = cursor.getInt(cursor.getColumnIndex("last_message_state"));
        int unReadCount = cursor.getInt(cursor.getColumnIndex("unread"));
        String extData = cursor.getString(cursor.getColumnIndex("last_message_extdata"));
        String nickName = cursor.getString(cursor.getColumnIndex("last_message_nickname"));
        String extBody = cursor.getString(cursor.getColumnIndex("last_message_extbody"));
        String eData = cursor.getString(cursor.getColumnIndex("ext_data"));
        XsyImConversation conversation = new XsyImConversation();
        // Type 0 is a one-to-one chat; every other stored value is treated as a group chat.
        if (typeIndex == 0) {
            chatType = XsyMessage.ChatType.Chat;
            conversation.setConversationType(XsyImConversation.EMConversationType.Chat);
        } else {
            chatType = XsyMessage.ChatType.GroupChat;
            conversation.setConversationType(XsyImConversation.EMConversationType.GroupChat);
            conversation.setGroup(true);
        }
        conversation.setId(id);
        conversation.setConversationId(jid);
        //加载扩展消息
        if(!TextUtils.isEmpty(eData)){
            HashMap map = ChatUtils.deserializeMap(eData);
            conversation.setExtras(map);
        }
        //非机器人消息才增加角标红点
        if(!xmppClient.isRobotAllowed(conversation.getLocalPart())){
            conversation.setCursorCount(unReadCount);
        }

        XsyMessage.Type type = ChatUtils.toMessageType(messageType);
        // Whether the last message was received or sent is derived from its stored state, not from
        // a separate column.
        XsyMessage.Direct direct = ChatUtils.toDirect(msgStatus);
        //构建消息
        XsyMessage msg = null;
        // A received message's sender is the peer JID in a chat but the stored nickname in a
        // group.
        if (direct ==  XsyMessage.Direct.RECEIVE) {
            if(chatType == XsyMessage.ChatType.Chat){
                msg = XsyMessage.createReceivedMessageFrom(type,jid);
            }else{
                msg = XsyMessage.createReceivedMessageFrom(type,nickName);
            }
        }else{
            // For a sent message only the recipient's username part is kept, e.g. "user@host"
            // gives "user".
            msg = XsyMessage.createSentMessage(type);
            msg.setTo(ChatUtils.toUsername(jid));
        }
        // The stored body text is parsed first and the separate ext body is attached afterwards,
        // so the parsed body must not be null.
        MessageBody msgBody = ChatUtils.parseBody(message);
        msgBody.setExtBody(extBody);
        msg.setBody(msgBody);
        msg.setDirect(direct);
        msg.setType(type);
        msg.setMsgTime(timestamp);
        if(!TextUtils.isEmpty(extData)){
            HashMap attributes = ChatUtils.deserializeMap(extData);
            msg.setAttributeMap(attributes);
        }
        msg.setChatType(chatType);

        conversation.setCurrentMessage(msg);

        return conversation;
    }

    /**
     * A null JID is ignored. Each listener's onUnsubscribe gets the local part; because the catch
     * wraps the whole loop, one listener throwing stops the rest.
     */
    public void notifyContactOnline(JID jid) {
        if (jid ==  null) {
            return;
        }
        synchronized (contactListeners) {
            if (contactListeners == null) {
                return;
            }
            try {
                for (PresenceListener listener : contactListeners) {
                    listener.onUnsubscribe(jid.getLocalpart());
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Each listener's onRemove gets the sender's local part; one throwing listener ends the loop
     * for all later ones.
     */
    public void notifyContactOffline(BareJID from) {
        if (contactListeners == null) {
            return;
        }
        synchronized (contactListeners) {
        try {
            for (PresenceListener presence : contactListeners) {
                presence.onRemove(from.getLocalpart());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        }
    }
    /**
     * After this no cache is found, so the store, send and failure paths skip cache updates until
     * caches are registered again.
     */
    public void clearMessageCaches() {
        this.messageCaches.clear();
    }

    /**
     * Called when the server confirms stanzaId for conversation jid: the cached copy is marked
     * SUCCESS, the chat is told to reload, and the id stops being tracked for timeout.
     */
    public void onMessageSent(String jid, String stanzaId) {
        if (TextUtils.isEmpty(jid) || TextUtils.isEmpty(stanzaId)) {
            DebugLog.i("logXsyChatManager", "消息发送成功回执异常" + jid + ", " + stanzaId);
            return;
        }
        String account = XmppClient.getInstance().getUsername();
        // Same key format as messageCaches: username followed directly by the JID as received.
        String cacheKey = account + jid;
        try {
            final XsyImConversation.MessageCache cache = messageCaches.get(cacheKey);
            if (cache != null) {
                XsyMessage msg = cache.getById(stanzaId);
                if (msg != null) {
                    if (msg.getType() != XsyMessage.Type.CMD) {
                        msg.setStatus(XsyMessage.Status.SUCCESS);
                        // Send listeners are keyed by local part, so the JID is cut to its
                        // username before notifying.
                        jid = ChatUtils.toUsername(jid);
                        notifySendListeners(jid);
                    }
                }
            }
        } catch (Exception e) {
            Log.d("logXsyChatManager", "消息发送成功状态异常 " + e);
            e.printStackTrace();
        }
        try {
            // The last confirmation cancels the timer; this check runs under the instance lock so
            // it cannot interleave with scheduleTimeoutCheck or addSendingMessage changing the
            // handle.
            if (sendingMessages != null && sendingMessages.containsKey(stanzaId)) {
                sendingMessages.remove(stanzaId);
                synchronized (this) {
                if (sendingMessages == null || sendingMessages.size() == 0) {
                    if (timeoutDisposable != null) {
                        timeoutDisposable.dispose();
                        timeoutDisposable = null;
                    }
                }
                }
            }
        } catch (Exception e) {
            DebugLog.i("logXsyChatManager", "删除发送中消息记录失败：" + e);
            e.printStackTrace();
        }
    }

    /**
     * Runs later on the client executor, not on the caller's thread; a throwing listener ends the
     * loop for the remaining ones.
     */
    public void notifySendListeners (final String jid) {
        xmppClient.submitTask(new Runnable() {
            @Override
            public void run() {
                synchronized (sendListeners) {
                    try {
                        for (final NotificationListener listener : sendListeners) {
                            listener.onNotify(jid);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        });
    }
    /**
     * 通知消息接受监听器
     */
    public void notifyMessageReceived(final XsyMessage incoming) {
        // The null and empty checks run inside the task, so a bad message is dropped silently on
        // the executor.
        xmppClient.submitTask(new Runnable() {
            @Override
            public void run() {
                if(incoming == null || TextUtils.isEmpty(incoming.getConversationId())){
                    return;
                }
                final  String conversationId = incoming.getConversationId();
                synchronized (messageListeners) {
                    // Clearing and refilling the shared buffer happens under the messageListeners
                    // lock, so two concurrent calls cannot mix their messages.
                    cachedMessages.clear();
                    cachedMessages.add(incoming);
                    String account = XmppClient.getInstance().getUsername();
                    String cacheKey = account + conversationId;
                    final XsyImConversation.MessageCache cache = messageCaches.get(cacheKey);
                    if (cache != null) {
                        // The cache receives the incoming message through markSentMessages before
                        // listeners are told.
                        cache.markSentMessages(incoming);
                    } else {
                        DebugLog.warn("logXsyChatManager", incoming.getConversationId() + " messageCache= null");
                    }
                    if (messageListeners != null && messageListeners.size() > 0) {
                        for (final MessageListListener listener : messageListeners) {
                            // Every listener gets the same list instance, which the next call
                            // clears, so a listener that keeps it will see its contents change.
                            listener.onMessagesUpdated(cachedMessages);
                        }
                    } else {
                        DebugLog.warn("logXsyChatManager", "message Listeners == null");
                    }
                }
            }
        });
    }

    public void onNewMessages(final List<XsyMessage> messages) {
        // New messages reach listeners through onMessagesAdded.
        storeMessages(messages, true);
    }

    public void onMessagesUpdated(final List<XsyMessage> messages) {
        // Updated messages reach listeners through onMessagesRemoved, the branch storeMessages
        // takes when isNew is false.
        storeMessages(messages, false);
    }

    /**
     * Wraps one message in a list and takes the same update path as onMessagesUpdated.
     */
    public void saveMessage(final XsyMessage message) {
        List<XsyMessage> messages = new ArrayList<XsyMessage>();
        messages.add(message);
        onMessagesUpdated(messages);
    }

    /**
     * Same path as saveMessage.
     */
    public void storeMessage(final XsyMessage message) {
        List<XsyMessage> messages = new ArrayList<XsyMessage>();
        messages.add(message);
        onMessagesUpdated(messages);
    }

    /**
     * Does nothing unless isAppPack() is true; an empty field or a zero timestamp also leaves the
     * message untracked. Otherwise the record is stored and the timeout timer is started if idle.
     */
    public void trackSendingMessage(String msgId, String jid, String account, long timestamp) {
        if (!xmppClient.isAppPack()) {
            return;
        }
        if (TextUtils.isEmpty(jid) || TextUtils.isEmpty(msgId) || TextUtils.isEmpty(account) || timestamp == 0) {
            return;
        }
        PendingMessage msg = new PendingMessage(msgId, jid, account, timestamp);
        addSendingMessage(msg);
    }

    /**
     * 更新会话缓存列表
     */
    public void updateConversationMessage(final XsyMessage message) {
        // Only outgoing, non-CMD, in-progress messages whose cache exists are tracked for the send
        // timeout. Without a cache, nothing is added or tracked; an empty one (not loaded) is not
        // started with this message alone.
        synchronized (messageCaches) {
            if (message == null) {
                return;
            }
            String account = XmppClient.getInstance().getUsername();
            String cacheKey = account + message.getConversationId();
            final XsyImConversation.MessageCache cache = messageCaches.get(cacheKey);
            if (cache != null) {
                if (message.getType() != XsyMessage.Type.CMD) {
                    if (!cache.isEmpty()) cache.add(message);
                    if (message.getDirect() != XsyMessage.Direct.RECEIVE && message.getStatus() == XsyMessage.Status.INPROGRESS) {
                        // The conversation id is passed as the jid and the sender as the account,
                        // and PendingMessage keeps them in those fields.
                        trackSendingMessage(message.getMsgId(), message.getConversationId(), message.getFrom(), message.getMsgTime());
                    }
                }
            }
        }
    }

    /**
     * Asynchronous like notifySendListeners; one throwing listener ends the loop.
     */
    public void notifyStatusListeners() {
        xmppClient.submitTask(new Runnable() {
            @Override
            public void run() {
                synchronized (statusListeners) {
                    try {
                        for (final CompletionListener listener : statusListeners) {
                            listener.onComplete();
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        });
    }
    /**
     * Synchronized with addSendingMessage and the timer callback. At most one timer is live: a
     * call while one is pending does nothing. The timer fires once after 5 seconds and its
     * callback runs on a new thread.
     */
    public final synchronized void scheduleTimeoutCheck() {
        // 已有未结束的定时器，则不重复启动
        if (timeoutDisposable != null && !timeoutDisposable.isDisposed()) {
            return;
        }
        timeoutDisposable = Observable.timer(5, TimeUnit.SECONDS) //延时5秒后执行
                .observeOn(Schedulers.newThread())//指定回调所在的 Scheduler
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long consumer) throws Exception {
                        List<String> messages = new ArrayList<String>();  // 当前超时消息
                        // ConcurrentHashMap allows this loop while other threads add or remove
                        // entries; expired ids are collected and removed only after the loop.
                        for (Map.Entry<String, PendingMessage> entry : sendingMessages.entrySet()) {
                            String msgId = entry.getKey();
                            long sendingTime = entry.getValue().getTimestamp();
                            // Elapsed milliseconds are divided by 1000 before the test, so 29,999
                            // ms counts as 29 and is kept, while 30,000 ms counts as 30 and fails.
                            // With 5-second checks, a message sent at 0 s is normally failed at
                            // the check near 30 s.
                            if ((System.currentTimeMillis() - sendingTime) / 1000 >= 30 ) {//超过30秒的消息，算成是失败了
                                // The provider row and the cached copy are marked failed before
                                // the id is dropped from the map.
                                markSendFailed(ChatManager.this, entry.getValue());
                                messages.add(msgId);
                            }
                        }
                        if (messages.size() > 0) {
                            for (int i = 0; i < messages.size(); i++) {
                                sendingMessages.remove(messages.get(i));
                            }
                        }
                        synchronized (ChatManager.this) {
                        // Nothing left to watch: the timer is cancelled and no further check is
                        // scheduled.
                        if (sendingMessages == null || sendingMessages.size() == 0) {
                            if (timeoutDisposable != null) {
                                timeoutDisposable.dispose();
                                timeoutDisposable = null;
                                DebugLog.warn("logXsyChatManager","已经没任何待判断发送的消息了，清除定时器");
                                return;
                            }
                        }
                        // 超时检测，继续调度
                        if (timeoutDisposable != null) {
                            // Inside this callback the current subscription is still live, so it
                            // is disposed first; otherwise scheduleTimeoutCheck would see an
                            // active timer and return without rescheduling. The re-entry into the
                            // synchronized method is allowed because Java monitors are reentrant.
                            timeoutDisposable.dispose();
                        }
                        triggerTimeoutCheck(ChatManager.this);
                        }
                    }
                });
    }
    /**
     * CMD messages skip both the cache and the ack, but they stay in the list handed to the
     * listeners.
     */
    public final void storeMessages(List<XsyMessage> messages, boolean isNew) {
        if(messages == null || messages.size() == 0){
            return;
        }
        for (int i = 0; i < messages.size(); i++) {
            final XsyMessage msg = messages.get(i);
            String account = XmppClient.getInstance().getUsername();
            String cacheKey = account + msg.getConversationId();
            if (msg != null) {
                if(msg.getType() == XsyMessage.Type.CMD){
                   continue;
                }
                // The key depends on the message's own conversation id, so messages of several
                // conversations in one list reach their own caches.
                final XsyImConversation.MessageCache cache = messageCaches.get(cacheKey);
                // Only a loaded cache takes it: an empty one (made by a look-up, as a revoke's) would
                // start with this message alone and the chat would take it for its whole history.
                if (cache != null && !cache.isEmpty()) {
                    cache.add(msg);
                }
                //发送消息确认
                sendAckMessage(msg);
            }
        }

        // Listeners receive the whole original list once, after all messages have been cached and
        // acked.
        synchronized (messageListeners) {
        if (messageListeners != null && messageListeners.size() > 0) {
            for (final MessageListListener listener : messageListeners) {
                if (isNew) {
                    listener.onMessagesAdded(messages);
                } else {
                    listener.onMessagesRemoved(messages);
                }
            }
        }
        }
    }
    /**
     * A null listener is ignored; removing one that was never added has no effect.
     */
    public void removeMessageListener(MessageListListener listener) {
        if (listener != null) {
            messageListeners.remove(listener);
        }
    }

    /**
     * Maps the message's chat type to a conversation type (anything unmatched becomes Chat) and
     * stores the message in that conversation. It returns false if no conversation could be found
     * or made.
     */
    public boolean addMessageToConversation(final XsyMessage xsyIMMessage) {
        XsyImConversation.EMConversationType type;
        switch (xsyIMMessage.getChatType()) {
            case Chat:
                type = XsyImConversation.EMConversationType.Chat;
                break;
            case GroupChat:
                type = XsyImConversation.EMConversationType.GroupChat;
                break;
            case ChatRoom:
                type = XsyImConversation.EMConversationType.ChatRoom;
                break;
            default:
                type = XsyImConversation.EMConversationType.Chat;
        }
        XsyImConversation conversation = null;
       try {
            // A JaxmppException is only printed; the null conversation then makes this return
            // false.
            conversation = findOrCreateConversation(xsyIMMessage.getConversationId(), type, true);
        } catch (JaxmppException ex) {
           ex.printStackTrace();
       }
        if (conversation == null) {
            return false;
        }
        // A message without an id is inserted as new; one with an id goes through updateMessage.
        if(TextUtils.isEmpty(xsyIMMessage.getMsgId())){
            conversation.insertMessage2(xsyIMMessage);
        }else{
            conversation.updateMessage(xsyIMMessage);
        }
        return true;
    }
    /**
     * Does nothing without a user id, server config or XMPP session; otherwise it runs a
     * SubscriptionRequestTask from the account to the user's bare JID, carrying msg.
     */
    public void sendSubscriptionRequest(final String userId, String msg) {
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        if (xmppClient.getServerConfig() == null) {
            return;
        }
        String jid = ChatUtils.toUserJid(userId);
        Jaxmpp jaxmpp = xmppClient.getJaxmpp();
        if (jaxmpp != null) {
            SubscriptionRequestTask subscribeTask = new SubscriptionRequestTask(jaxmpp, BareJID.bareJIDInstance(xmppClient.getJid()), BareJID.bareJIDInstance(jid),msg);
            subscribeTask.execute();
        }
    }
    /**
     * A message without sender, recipient or body is set to FAIL and reported through its
     * callback's onError(500, …), when it has one. Otherwise its fields are flattened into Intent
     * extras for XMPPService.
     */
    public void sendMessage2(XsyMessage message){
        if(message == null || TextUtils.isEmpty(message.getFrom()) || TextUtils.isEmpty(message.getTo())){
            DebugLog.warn("logXsyChatManager","sendMessage() 失败 message error can not send "+ message );
            if (message != null && message.getMessageStatusCallback() != null) {
                message.setStatus(XsyMessage.Status.FAIL);
                message.getMessageStatusCallback().onError(500, "message has no from or to");
            }
            return;
        }
        MessageBody msgBody = message.getBody();
        if (msgBody == null) {
            DebugLog.warn("logXsyChatManager","sendMessage() 失败 msgBody = null");
            if (message != null && message.getMessageStatusCallback() != null) {
                message.setStatus(XsyMessage.Status.FAIL);
                message.getMessageStatusCallback().onError(500, "message has no body");
            }
            return;
        }
        String body = msgBody.getBody();
        String extBody = msgBody.getExtBodyOrEmpty();
        String fileSize = "";
        long msgId = 0;
        if(!TextUtils.isEmpty(message.getMsgId())){
            // A non-numeric message id throws NumberFormatException here, which is not caught.
            msgId = Long.valueOf(message.getMsgId());
        }
        String stanzaId = message.getStanzaId();
        Uri localContentUri = null;
        Uri remoteContentUri = null;
        double latitude = 0;
        double longitude = 0;
        String address = "";
        Uri localThumbUri = null;
        String remoteThumbUrl = "";
        String fileName = "";
        switch (message.getType()) {
            case IMAGE:
            // IMAGE and VIDEO have no break, so after reading the thumbnail they fall through and
            // also collect the file fields.
            case VIDEO:
                {
                    final String locThumb = msgBody.getLocalThumPath();
                    if (!TextUtils.isEmpty(locThumb)) {
                        localThumbUri = Uri.parse(locThumb);
                        if (TextUtils.isEmpty(localThumbUri.getScheme())) {
                            localThumbUri = Uri.fromFile(new File(locThumb));
                        }
                    }
                    remoteThumbUrl = msgBody.getThumUrl();
                }
            case VOICE:
            case FILE:
                // A path starting with "http" is parsed as a URI as it is; any other non-empty
                // path is treated as a local file.
                if (!TextUtils.isEmpty(msgBody.getFilePath())
                        && !msgBody.getFilePath().startsWith("http")) {
                    localContentUri = Uri.fromFile(new File(
                            msgBody.getFilePath()));
                } else if (!TextUtils.isEmpty(msgBody.getFilePath())) {
                    localContentUri = Uri.parse(msgBody.getFilePath());
                }
                if (!TextUtils.isEmpty(msgBody.getRemoteUrl())) {
                    remoteContentUri = Uri.parse(msgBody.getRemoteUrl());
                } else {
                    remoteContentUri = null;
                }
                fileName = msgBody.getFileName();
                fileSize = msgBody.getFileSize();
                break;
            case LOCATION:
                address = msgBody.getLocationAddress();
                latitude = msgBody.getLatitude();
                longitude = msgBody.getLongitude();
                // Types not listed here, such as text, keep the empty defaults set above.
                break;
        }
        String extData = "";
        Map attributes = message.getAttributes();
        if(attributes != null && !attributes.isEmpty()) {
            // Attributes travel as one serialized string; an empty map sends "".
            extData = ChatUtils.serializeMap(attributes);
        }
        Context context = xmppClient.getContext();
        Intent intent = new Intent(context, XMPPService.class);
        intent.putExtra("ACCOUNT", ChatUtils.toUserJid(message.getFrom()));
        // The normalized peer or room JID becomes the conversation id before sending, so later
        // cache keys and confirmations use the same form. Chat types other than Chat and GroupChat
        // get no action or JID extra.
        if(message.getChatType() == XsyMessage.ChatType.Chat){
            final String jid = ChatUtils.toUserJid(message.getTo());
            intent.setAction("org.tigase.messenger.phone.pro.service.MessageSender.SEND_CHAT_MESSAGE");
            intent.putExtra("JID", jid);
            message.setConversationId(jid);
        }else if(message.getChatType() == XsyMessage.ChatType.GroupChat){
            final String roomJid = ChatUtils.toRoomJid(message.getTo());
            intent.setAction("org.tigase.messenger.phone.pro.service.MessageSender.SEND_GROUPCHAT_MESSAGE");
            intent.putExtra("ROOM_JID", roomJid);
            message.setConversationId(roomJid);
        }
        intent.putExtra("BODY", body);
        intent.putExtra("EXT_BODY", extBody);
        if (localContentUri != null) {
            intent.putExtra("LOCAL_CONTENT_URI", localContentUri);
        }
        if (remoteContentUri != null) {
            intent.putExtra("REMOTE_CONTENT_URI", remoteContentUri);
        }
        intent.putExtra("MSG_TYPE", message.getType().name().toLowerCase());
        intent.putExtra("DATA_LENGTH", message.getBody().getLength());
        intent.putExtra("DISPlAY_NAME", fileName);
        intent.putExtra("FILE_SIZE", fileSize);
        if (localThumbUri != null) {
            intent.putExtra("LOCAL_THUMB", localThumbUri);
        }
        intent.putExtra("THUMB", remoteThumbUrl);
        // 扩展消息
        intent.putExtra("EXT_DATA", extData);

        intent.putExtra("ADDRESS", address);
        intent.putExtra("LATITUDE", latitude);
        intent.putExtra("LONGITUDE", longitude);
        intent.putExtra("MSG_ID", msgId);
        intent.putExtra("STANZE_ID", stanzaId);
        // The service may still be unbound; IntentSender is called with null in that case.
        XMPPService service = null;
        if(getConnection() != null){
            service = getConnection().getService();
        }
        new IntentSender(service).send(xmppClient.getContext(), intent, message);
        if(service == null){
            DebugLog.warn("logXsyChatManager","sendMessage() 警告 service = null");
            // With no service yet, an empty task is handed to runWhenBound together with the
            // context.
            runWhenBound(new Runnable() {
                @Override
                public void run() {
                }
            }, xmppClient.getContext());
        }
    }

    @Override
    public void onBound() {

    }

    @Override
    public void onUnbound() {

    }

    /**
     * 发送消息已读状态
     */
    public final void sendReadReceipt(final XsyMessage message) {
        // Sends a read receipt to the user JID made from the message's conversation id, carrying
        // the message's stanza id.
        if (message == null || xmppClient == null || xmppClient.getContext() == null) {
            DebugLog.warn("logXsyChatManager","sendReadAckForMessage state error "+message+", "+xmppClient);
            return;
        }
        Context context = xmppClient.getContext();
        Intent intent = new Intent(context, XMPPService.class);
        intent.putExtra("ACCOUNT", ChatUtils.toUserJid(xmppClient.getUsername()));
        final String jid = ChatUtils.toUserJid(message.getConversationId());
        intent.setAction("org.tigase.messenger.phone.pro.service.MessageSender.SEND_RECEIVED_MESSAGE_ACTION");
        intent.putExtra("JID", jid);
        intent.putExtra("MSG_ID",message.getStanzaId());
        new IntentSender(getConnection().getService()).send(xmppClient.getContext(),intent,message);
    }
    /**
     * Without a user id, server config or session it does nothing; otherwise it runs a
     * PresenceUnsubscribeTask from the account to the user's bare JID.
     */
    public void sendPresenceProbe(final String userId, final String nickName) {
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        if (xmppClient.getServerConfig() == null) {
            return;
        }
        String jid = ChatUtils.toUserJid(userId);
        Jaxmpp jaxmpp = getJaxmppByJidString(xmppClient.getJid());
        if (jaxmpp != null) {
            PresenceUnsubscribeTask task = new PresenceUnsubscribeTask(jaxmpp, BareJID.bareJIDInstance(xmppClient.getJid()), BareJID.bareJIDInstance(jid));
            task.execute();
        }
    }

    /**
     * Takes the PendingMessage through its getters: getMsgId() returns the account field (the
     * sender) and becomes jid, getJid() returns the conversation id, and getAccount() returns the
     * message id, which is parsed as a number.
     */
    public final void updateSendFailure(final PendingMessage msg) {
        if (xmppClient != null && msg != null && !TextUtils.isEmpty(msg.getAccount())) {
            ContentValues values = new ContentValues();
            final String jid = ChatUtils.toUserJid(msg.getMsgId());
            final String content = msg.getJid();
            long timeStamp = 0;
            try {
                // A non-numeric message id, or one that parses to 0, ends the method without
                // touching the provider.
                timeStamp = Long.valueOf(msg.getAccount());
            } catch (NumberFormatException e) {
                e.printStackTrace();
                return;
            }
            if (timeStamp == 0) {
                return;
            }
            values.put("state", 3);
            // The row is addressed as CHAT_HISTORY_URI/<sender jid>/<conversation id>/<message
            // id>, the id being appended by ContentUris.
            Uri rowuri = Uri.parse(ChatProvider.CHAT_HISTORY_URI + "/" + jid + "/" + content);
            rowuri = ContentUris.withAppendedId(rowuri, timeStamp);
            int updateResult = xmppClient.getContext()
                    .getContentResolver()
                    .update(rowuri, values, null, null);
            // The cache and the listeners are updated only when the provider actually changed a
            // row.
            if (updateResult > 0) {
                String account = ChatUtils.toUsername(jid);
                // The key is rebuilt from the sender's username and the conversation id, matching
                // the key format used when the message was cached.
                String cacheKey = account + content;
                final XsyImConversation.MessageCache cache = messageCaches.get(cacheKey);
                if (cache != null) {
                    XsyMessage cachedMessage = cache.getById(timeStamp + "");
                    if (cachedMessage != null) {
                        if (cachedMessage.getType() != XsyMessage.Type.CMD) {
                            cachedMessage.setStatus(XsyMessage.Status.FAIL);
                            notifySendListeners(ChatUtils.toUsername(content));
                        }
                    }
                }
            }
        } else {
            DebugLog.i("logXsyChatManager", "updateMsgSendFail() 更新超时消息失败" + msg);
        }
    }
    /**
     * 更新会话表的拓展数据domain
     */
    public boolean updateConversationExtData(XsyImConversation conversation) {
        //1.获得会话拓展数据
        String ext_data = ChatUtils.serializeMap(conversation.getExtras());
        //2.准备修改数据
        ContentValues values = new ContentValues();
        values.put("ext_data", ext_data);
        //3.准备修改uri
        Uri uri = Uri.parse(
                ChatProvider.OPEN_CHATS_URI+"/" +
                        conversation.getId());

        Context context = XmppClient.getInstance().getContext();
        if(context != null) {
            return context.getContentResolver().update(uri, values, null, null ) != 0;
        }
        return false;
    }
    /**
     * Works only for conversations that already have a stored row; it returns false otherwise.
     */
    public boolean appendMessage(XsyMessage message){
        XsyImConversation conversation = getConversation2(message.getConversationId());
        if(conversation == null){
            return false;
        }
        conversation.updateMessage(message);
        return true;
    }
    /**
     * No chat text is sent: a throwaway TXT message carrying msgId as its stanza id is built and
     * passed to sendReadReceipt.
     */
    public void sendTextMessage(String toUser,String msgId){
        String jid = ChatUtils.toUserJid(toUser);
        XsyMessage localMessage = XsyMessage.createSentMessage(XsyMessage.Type.TXT);
        localMessage.setTo(ChatUtils.toUsername(toUser));
        localMessage.setStanzaId(msgId);
        sendReadReceipt(localMessage);
    }
    public void addContactListener(PresenceListener listener) {
        // Listeners already present are not added again.
        if (contactListeners != null && !contactListeners.contains(listener)) {
            contactListeners.add(listener);
        }
    }

    public void addStatusListener(CompletionListener listener) {
        if (!statusListeners.contains(listener)) {
            statusListeners.add(listener);
        }
    }
    public void addMessageListener(MessageListListener l) {
        // Only this method also ignores a null listener.
        if (l != null && !messageListeners.contains(l)) {
            messageListeners.add(l);
        }
    }
    public void addSendListener(NotificationListener listener) {
        if (!sendListeners.contains(listener)) {
            sendListeners.add(listener);
        }
    }

    /**
     * Requires a record with a message id (getAccount() returns the msgId field) and a logged-in
     * username; adding starts the timeout check if none is pending.
     */
    public final synchronized void addSendingMessage(PendingMessage msg) {
        if (msg != null && !TextUtils.isEmpty(msg.getAccount())) {
            if(TextUtils.isEmpty(xmppClient.getUsername())){
                DebugLog.i("logXsyChatManager", "addSenddingMsg() account is null");
                return;
            }
            if (sendingMessages == null) {
                sendingMessages = new ConcurrentHashMap<String, PendingMessage>();
            }
            // Keyed by message id: tracking the same id again replaces the record and so restarts
            // its 30-second window with the new timestamp.
            sendingMessages.put(msg.getAccount(), msg);
            scheduleTimeoutCheck();
        } else {
            DebugLog.i("logXsyChatManager", "addSenddingMsg() error msg is error" + msg);
        }
    }
    /**
     * 发送消息ack回执
     */
    public final void sendAckMessage(XsyMessage message) {
        // Acks are only sent when isAppPack() is true; the JID extra is the fixed string shown,
        // not taken from the message.
        if(message == null || xmppClient == null || xmppClient.getContext() == null || !xmppClient.isAppPack()){
            return;
        }
        Context context = xmppClient.getContext();
        Intent intent = new Intent(context, XMPPService.class);
        intent.putExtra("ACCOUNT", ChatUtils.toUserJid(xmppClient.getUsername()));
        intent.setAction("org.tigase.messenger.phone.pro.service.MessageSender.SEND_ACK_MESSAGE_ACTION");
        intent.putExtra("JID","jackal");
        intent.putExtra("MSG_ID",message.getStanzaId());
        new IntentSender(getConnection().getService()).send(xmppClient.getContext(),intent,message);
    }
    /**
     * 标记会话已读
     */
    public boolean markConversationRead(String conversationId, boolean deleteMessagesAsWell) {
        // Returns false for an empty id or a conversation without a stored row. Without
        // deleteMessagesAsWell only the in-memory cache is cleared; with it, the provider rows are
        // deleted and the conversation is cleared.
        if(TextUtils.isEmpty(conversationId)){
            return false;
        }
        final JID jid = JID.jidInstance(conversationId);
        List<String> messageIds = null;
        messageIds = new ArrayList<>();

        XsyImConversation conversation = getConversation2(conversationId);
        if(conversation == null){
            return false;
        }
        if(!deleteMessagesAsWell) {
            conversation.clearMessageCache();
        }else{
            conversation.deleteFromProvider();
            conversation.clear();
        }
        return true;
    }
    /**
     * Returns the session's existing chat whose bare JID matches, so the resource of jid is
     * ignored when matching; otherwise it creates one. It returns null when the service or session
     * is missing.
     */
    public final Chat findOrCreateChat(final BareJID acc, final JID jid) {
        try {
            final XmppServiceConnection service = getConnection();
            if(service == null || getConnection().getService() == null){
                DebugLog.warn("logXsyChatManager","doFindOrCreateChat service = null");
                return null;
            }
            final JaxmppCore jaxmpp = getConnection().getService().getJaxmpp(acc);
            final BareJID buddyJidValue = jid.getBareJid();
            if(jaxmpp == null){
                return null;
            }
            Chat result = null;
            for (Chat chat : jaxmpp.getModule(MessageModule.class).getChats()) {
                if (chat.getJid().getBareJid().equals(buddyJidValue)) {
                    result = chat;
                    break;
                }
            }
            if (result == null) {
                result = jaxmpp.getModule(MessageModule.class).createChat(jid);
                return result;
            }
            return result;
        } catch (JaxmppException e) {
            e.printStackTrace();
            throw new RuntimeException("Cannot get Chat instance");
        }
    }
    /**
     * The room comes from MucModule.getRoom for the bare JID; nothing here joins a room, so one
     * unknown to the module gives null.
     */
    public final Room findOrCreateRoom(BareJID mJid,JID jid) throws JaxmppException {
        final JaxmppCore jaxmpp = getJaxmpp(mJid);
        if(jaxmpp == null){
            DebugLog.warn("logXsyChatManager","do find room, jaxmpp == null");
            return null;
        }
        Room room = null;
        final MucModule mucModule = jaxmpp.getModule(MucModule.class);
        if (mucModule == null) {
            DebugLog.warn("logXsyChatManager","mucModule == null");
            return null;
        }
        if (jid != null) {
            DebugLog.warn("logXsyChatManager","the create room" + jid.getBareJid());
        }
        room = mucModule.getRoom(jid.getBareJid());
        return room;
    }
    /**
     * 获得总群@数量
     */
    public int getTotalMentionCount() {
        int total = 0;
        // Reloads every conversation from the provider on each call, like getTotalUnreadCount.
        Map<String, XsyImConversation> allConversations = loadAllConversations();
        if (allConversations != null && allConversations.size() > 0) {
            for (Map.Entry<String, XsyImConversation> entry : allConversations.entrySet()) {
                total += entry.getValue().getCount(2);
            }
        }
        return total;
    }
    /**
     * 求所有总消息数量
     */
    public int getTotalMessageCount() {
        // Returns 0 when there are no conversations or the load failed.
        Map<String, XsyImConversation> allConversations = loadAllConversations();
        if (allConversations != null && allConversations.size() > 0) {
            int total = 0;
            for (Map.Entry<String, XsyImConversation> entry : allConversations.entrySet()) {
                total += entry.getValue().getCount(0);
            }
            return total;
        } else {
            return 0;
        }
    }

    public Map<String, XsyImConversation> getConversations() {
        // Always a fresh query, never the cached conversations field.
        return loadAllConversations();
    }

    /**
     * The stored conversation, or else a new empty one of the right type (a room JID, at a "muc."
     * domain as Chat.appendMucDomain's or the server's, gives a group chat); null only for an empty id.
     */
    public XsyImConversation getConversation(String conversationId) {
        if (TextUtils.isEmpty(conversationId)) {
            return null;
        }
        XsyImConversation conversation = getConversation2(conversationId);
        if (conversation != null) {
            return conversation;
        }
        conversation = new XsyImConversation();
        boolean group = conversationId.contains("@muc.");
        conversation.setConversationType(group ? XsyImConversation.EMConversationType.GroupChat : XsyImConversation.EMConversationType.Chat);
        conversation.setConversationId(group ? ChatUtils.toRoomJid(conversationId) : ChatUtils.toUserJid(conversationId));
        return conversation;
    }

    public XsyImConversation getOrCreateConversation(String withOrRoom, XsyImConversation.EMConversationType type, boolean includeMessage) throws JaxmppException {
        // Same as findOrCreateConversation.
        return findOrCreateConversation(withOrRoom, type, includeMessage);
    }

    public void sendMessage(XsyMessage message) {
        // Same as sendMessage2.
        sendMessage2(message);
    }

    /** Stores a message that did not come over XMPP (e.g. a push notice) in its conversation. */
    public boolean addMessage(XsyMessage message) {
        // Status listeners are told only when the message was actually stored.
        boolean added = addMessageToConversation(message);
        if (added) {
            notifyStatusListeners();
        }
        return added;
    }

    /** Writes the changed message to its conversation's history and cache. */
    public boolean updateMessage(XsyMessage message) {
        if (message == null) {
            return false;
        }
        // For a non-empty id getConversation returns a conversation either way, so the result
        // comes from its updateMessage; an empty id gives false.
        XsyImConversation conversation = getConversation(message.getConversationId());
        return conversation != null && conversation.updateMessage(message);
    }

    /** A downloaded attachment: the cached message is replaced and the chat screen refreshed. */
    public void updateChatMessage(XsyMessage message) {
        // The cache is updated before listeners reload, so the chat screen reads the new message.
        updateConversationMessage(message);
        notifySendListeners(ChatUtils.toUsername(message.getConversationId()));
    }

    public void updateGroupChatMessage(XsyMessage message) {
        // Groups use the same path as chats.
        updateChatMessage(message);
    }

    /** Tells the chat screens of this peer (account or group id) to reload. */
    public void refreshConversation(String localpart) {
        notifySendListeners(localpart);
    }

    public void peerP2pMsg(String localpart) {
        refreshConversation(localpart);
    }

    /** A stored message went out: it is tracked until its ack arrives, and the screen reloads. */
    public void updateMessageStatus(String msgId, String jid, String account, long timestamp) {
        // Listeners are notified even when tracking is skipped, for example when isAppPack() is
        // false.
        trackSendingMessage(msgId, jid, account, timestamp);
        notifySendListeners(ChatUtils.toUsername(jid));
    }

    public void updateLastMsgStamp(String msgId, String jid, String account, long timestamp) {
        updateMessageStatus(msgId, jid, account, timestamp);
    }

    /** Marks the received messages of the peer read, e.g. once the user has answered. */
    public void resetUnread(String localpart) {
        // Needs a peer and a logged-in account; the row is found by the account JID and the peer's
        // user JID, then status listeners refresh the badges.
        if (TextUtils.isEmpty(localpart) || TextUtils.isEmpty(xmppClient.getJid())) {
            return;
        }
        new ChatDao(xmppClient.getContext()).markChatRead(0, BareJID.bareJIDInstance(xmppClient.getAccountJid()),
                JID.jidInstance(ChatUtils.toUserJid(localpart)));
        notifyUnreadChanged();
    }

    public void notifyUnreadChanged() {
        // Unread changes reuse the status listeners.
        notifyStatusListeners();
    }

    public boolean updateConversation(XsyImConversation conversation) {
        // Only the conversation's extras are written.
        return updateConversationExtData(conversation);
    }

    /** Deletes the conversation from the list together with its messages. */
    public void deleteConversation(String conversationId, boolean notify) {
        // Only stored conversations are deleted: first their messages, then the conversation row,
        // then the in-memory state. Listeners are told only if notify is set.
        XsyImConversation conversation = getConversation2(conversationId);
        if (conversation == null) {
            return;
        }
        conversation.deleteAllMessagesFromDb();
        conversation.deleteConversation();
        conversation.clear();
        if (notify) {
            notifyStatusListeners();
        }
    }

    /** Empties the history of the conversation (deleteAll) or only its cache. */
    public void clearMessages(String conversationId, boolean deleteAll) {
        // getConversation returns an unsaved empty conversation for an unknown id, so this still
        // clears and notifies; only an empty id returns early.
        XsyImConversation conversation = getConversation(conversationId);
        if (conversation == null) {
            return;
        }
        if (deleteAll) {
            conversation.deleteFromProvider();
        }
        conversation.clear();
        notifyStatusListeners();
    }

    public void download(XsyMessage message) {
        downloadAttachment(message);
    }

    /** Tells the peer that its message msgId was read. */
    public void sendReadReceipt(String from, String msgId) {
        // Goes through sendTextMessage, so a read receipt is sent for msgId.
        sendTextMessage(from, msgId);
    }

    public void sendReceipt(String from, String msgId) {
        // Same read-receipt path as sendReadReceipt(String, String).
        sendTextMessage(from, msgId);
    }

    public void sendReadAck(String from, String msgId) {
        // Same read-receipt path.
        sendTextMessage(from, msgId);
    }

    public void onMessagesReceived(List<XsyMessage> messages) {
        // Received messages take the new-message path: cache, ack, onMessagesAdded.
        onNewMessages(messages);
    }

    /** Command messages are not cached; they reach the message listeners' command handling (a revoke, a member change). */
    public void onCmdMessagesReceived(List<XsyMessage> messages) {
        storeMessages(messages, false);
    }

    public void onMessageReceipt(XsyMessage message) {
        // Routes a receipt through notifyMessageReceived.
        notifyMessageReceived(message);
    }

    /** Shows the contact's new name in the conversation list. */
    public void updateFriendName(String account, String name) {
        // Renames only this account's open-chats row for the contact's user JID; other accounts'
        // rows are untouched.
        if (TextUtils.isEmpty(account) || xmppClient.getContext() == null) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("contact_name", name);
        xmppClient.getContext().getContentResolver().update(ChatProvider.OPEN_CHATS_URI, values,
                "account=? AND jid=?", new String[]{xmppClient.getAccountJid(), ChatUtils.toUserJid(account)});
    }

    public void updateFriendNick(String account, String nick) {
        // Nick changes use the same column as name changes.
        updateFriendName(account, nick);
    }

    /**
     * Static entry point used by the timer callback.
     */
    public static void markSendFailed(ChatManager mgr, PendingMessage msg) {
        mgr.updateSendFailure(msg);
    }
    /**
     * Static entry point the timer callback uses to reschedule itself.
     */
    public static void triggerTimeoutCheck(ChatManager mgr) {
        mgr.scheduleTimeoutCheck();
    }

    /**
     * Record of one message awaiting confirmation: the timestamp, in milliseconds, drives the
     * 30-second timeout, and the other fields are used by updateSendFailure to find the provider
     * row and cache entry.
     */
    public static class PendingMessage {
        public String msgId;
        public String jid;
        public String account;
        public long timestamp;

        public PendingMessage(String msgId, String jid, String account, long timestamp) {
            super();
            this.msgId = msgId;
            this.jid = jid;
            this.account = account;
            this.timestamp = timestamp;
        }

        /**
         * Returns the account field, which updateSendFailure turns into the sender's user JID.
         */
        public String getMsgId() {
            return account;
        }

        public String getJid() {
            return jid;
        }

        /**
         * Returns the msgId field; addSendingMessage uses it as the map key and updateSendFailure
         * parses it as a number.
         */
        public String getAccount() {
            return msgId;
        }

        public long getTimestamp() {
            return timestamp;
        }

    }
}
