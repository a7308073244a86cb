/*
 * Reads and writes the message history of one chat, stored in an Android content provider under
 * the own account JID and the peer or group JID, and mirrors recent rows in a per-conversation
 * MessageCache held in the chat manager's shared cache map. Reads go from queryMessages or its
 * mixed and search variants to a cursor, then through messageFromCursor into createMessage, which
 * turns row columns and integer state codes into XsyMessage objects; writes go through
 * toContentValues back into rows. Most methods need setConversationId first and return early or
 * return null when the id is empty. isGroupChat picks between the group and single history tables
 * and loads the type from the open-chats table on first use. For accounts the client reports as
 * mixed chats, both kinds share the single-chat table and are split by whether the body contains
 * "groupchat", with the group flag choosing the half.
 */
package org.tigase.messenger.chat;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import app.debug.log.DebugLog;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import xmpp.client.XmppClient;
import im.xmpp.core.db.chat.dao.ChatDao;
import app.message.ChatUtils;

import org.tigase.messenger.phone.pro.providers.ChatProvider;

import tigase.jaxmpp.core.client.BareJID;
import tigase.jaxmpp.core.client.JID;
import tigase.jaxmpp.core.client.UIDGenerator;
import tigase.jaxmpp.core.client.xmpp.modules.chat.Chat;
import tigase.jaxmpp.core.client.xmpp.modules.muc.Room;

/**
 * One instance per open chat. Its fields uri, cursor, cursorCount and currentMessage are rewritten
 * by the query methods below, and only getAllMessages and the cache methods are synchronized.
 */
public class XsyImConversation {
    /**
     * Columns read by every message query here; messageFromCursor looks each column up by name, so
     * any column it reads must stay in this list.
     */
    public final String[] projection = new String[]{
            "_id", "account", "author_jid", "item_type", "author_nickname", "body", "data", "jid", "state",
            "thread_id", "content_uri", "timestamp", "oob_length", "chat_type", "latitude", "longitude", "ext_data",
            "file_name", "file_size", "stanza_id", "thumb", "thumb_content", "ext_body"};
    /**
     * Holds the history URI last built by a query, insert, update or delete; each such call
     * overwrites it, so it does not identify the conversation on its own.
     */
    public Uri uri;
    public Chat chat;
    public EMConversationType conversationType;
    public long id;
    public String conversationId;
    /**
     * Shared by getAllMessages, getAllMsgCount, loadLastMessageFromDb, getMessage,
     * loadMoreMessages and searchMessages, each of which closes it before returning; querySearch
     * stores its cursor here and hands it to the caller.
     */
    public Cursor cursor;
    /**
     * Cached unread count, -1 meaning not computed yet; getUnreadCount fills it, clear() and
     * setCursorCount reset it.
     */
    public int cursorCount = -1;
    /**
     * Last message as loaded by loadLastMessageFromDb or set by a caller; getLastMessage returns
     * it ahead of the cache for chats that are not mixed.
     */
    public XsyMessage currentMessage;
    /**
     * String flags for the conversation; setExtra stores booleans as "true" or "false", and setAt
     * uses the key "isAt".
     */
    public Map<String, String> extras = new HashMap<>();
    /**
     * Chooses the group half of a mixed chat table in queryMixedMessages, getAllMessages and
     * loadMoreMessages; it has no effect for other chats.
     */
    public boolean group = false;

    public XsyImConversation() {

    }

    /**
     * Takes only the room id and the group type; conversationId stays null until
     * setConversationId, and chat stays null, so insertMessage copies no thread id.
     */
    public XsyImConversation(Room room) {
        this.id = room.getId();
        setType(EMConversationType.GroupChat);
    }

    /**
     * Keeps the Chat so insertMessage can give messages without a thread id the chat's thread id.
     */
    public XsyImConversation(Chat chat) {
        this.chat = chat;
        id = chat.getId();
        setType(EMConversationType.Chat);
    }

    /**
     * Finds the open-chats row whose _id equals conversationId and maps its type column: 1 gives
     * GroupChat and any other value Chat, so type 0 yields Chat. Returns null on an empty id, a
     * null cursor or no matching row.
     */
    public EMConversationType loadTypeFromDb() {
        if (TextUtils.isEmpty(conversationId)) {
            return null;
        }

        String[] projection = new String[]{
                "_id", "account", "jid", "contact_name", "unread", "type", "contact_presence", "last_message",
                "last_message_timestamp", "last_message_state"};

        Cursor rset = XmppClient.getInstance().getContext().getContentResolver()
                .query(ChatProvider.OPEN_CHATS_URI, projection,
                        "_id =?",
                        new String[]{conversationId}, null);
        if (rset != null) {
            if (!rset.moveToFirst()) {
                rset.close();
                return null;
            }
            int type = rset.getInt(rset.getColumnIndex("type"));
            rset.close();

            if (type == 1) {
                return EMConversationType.GroupChat;
            } else {
                return EMConversationType.Chat;
            }
        }
        return null;
    }

    public void clearCache() {
        getMessageCache().clear();
    }

    /**
     * Deletes the stored history before emptying the shared cache, so the next getAllMessages
     * finds an empty cache and reads the now empty store.
     */
    public void clearAllMessages() {
        deleteAllMessagesFromDb();
        getMessageCache().clear();
    }

    public String getConversationId() {
        return conversationId;
    }

    /**
     * Builds an XsyMessage from one row's raw values. State codes 0 and 2 give a received message,
     * 2 also unread; 1, 3, 4, 5 and 6 give a sent one, with 6 marked acked. Status is FAIL for 3,
     * INPROGRESS for 5 and SUCCESS otherwise. Example: state 2, chatType 1 gives a received group
     * message whose sender is the nickname, recipient the target of jidAuthor, unread and SUCCESS.
     */
    public XsyMessage createMessage(String id, String stanzaId, String jidAuthor, String fromnick, String content,
                                    int state, long timestamp, int type, int oobLength, int chatType,
                                    String fileUriString, String fileName, String fileSize, String exData, double lat,
                                    double lng, String thumb, String thumbContent, String ext_body) {

        XsyMessage.Type messageType = XsyMessage.Type.TXT;
        MessageBody messageBody = new MessageBody();
        XsyMessage message = null;

        // The item type code decides the message type, replacing the TXT default set above.
        messageType = ChatUtils.toMessageType(type);
        messageBody.setMessage(content);
        messageBody.setText(content);
        messageBody.setExtBody(ext_body);
        // A null URI becomes an empty string, so media bodies carry "" as local and content URI
        // rather than null.
        if (fileUriString == null) {
            fileUriString = "";
        }
        // Only media types get file fields; their body text is also stored as the body's data.
        if (messageType == XsyMessage.Type.IMAGE || messageType == XsyMessage.Type.VIDEO || messageType == XsyMessage.Type.VOICE || messageType == XsyMessage.Type.FILE) {
            messageBody.setFileLength(oobLength);
            messageBody.setLocalUrl(fileUriString);
            messageBody.setContentUri(fileUriString);
            messageBody.setData(content);
            messageBody.setFileName(fileName);
            messageBody.setFileSize(fileSize);
            messageBody.setThumbContent(thumbContent);
            messageBody.setThumb(thumb);
        }
        if (messageType == XsyMessage.Type.LOCATION) {
            messageBody.setLocationAddress(content);
        }
        // Coordinates are set for every type, but toContentValues writes them back only for
        // LOCATION.
        messageBody.setLatitude(lat);
        messageBody.setLongitude(lng);

        switch (state) {
            case 0:
            case 2:
                // In a single chat the author jid is the sender; in a group the nickname is the
                // sender and the author jid, as a target jid, becomes the recipient.
                if (chatType == 0) {
                    message = XsyMessage.createReceiveMessage(messageType, jidAuthor);
                } else {
                    message = XsyMessage.createReceiveMessage(messageType, fromnick);
                    message.setTo(ChatUtils.toTargetJid(jidAuthor));
                }
                if (state == 0) {
                    message.setUnread(false);
                } else {
                    message.setUnread(true);
                }
                break;
            case 1:
            case 3:
            case 4:
            case 5:
            case 6:
                message = XsyMessage.createSendMessage(messageType);
                message.setTo(ChatUtils.toTargetJid(jidAuthor));
                if (state == 6) {
                    message.setAcked(true);
                }
                break;
        }

        // Runs after the switch, so a sent message with state 6 also gets SUCCESS, and a received
        // unread one (2) is SUCCESS too.
        if (state == 3) {
            message.setStatus(XsyMessage.Status.FAIL);
        } else if (state == 5) {
            message.setStatus(XsyMessage.Status.INPROGRESS);
        } else {
            message.setStatus(XsyMessage.Status.SUCCESS);
        }
        if (!TextUtils.isEmpty(exData)) {
            message.setExt(ChatUtils.parseExtData(exData));
        }

        // Any chat_type other than 1 is treated as a single chat.
        switch (chatType) {
            case 0:
                message.setChatType(XsyMessage.ChatType.Chat);
                break;
            case 1:
                message.setChatType(XsyMessage.ChatType.GroupChat);
                break;
            default:
                message.setChatType(XsyMessage.ChatType.Chat);
                break;
        }
        message.setType(messageType);
        message.addBody(messageBody);
        message.setMsgTime(timestamp);
        message.setMsgId(id);
        message.setStanzaId(stanzaId);
        // The conversation id is taken from this instance, not from the row.
        message.setConversationId(getConversationId());
        return message;
    }

    /**
     * Reads the row the cursor already points at; callers must position it first. Returns null for
     * a null, closed or empty cursor. The "jid" column is passed as the author jid, and the row's
     * _id becomes the message id.
     */
    public final XsyMessage messageFromCursor(Cursor cursor) {
        if (cursor == null || cursor.isClosed() || cursor.getCount() == 0) {
            return null;
        }

        int count = cursor.getInt(cursor.getColumnIndex("_id"));
        String fromJid = cursor.getString(cursor.getColumnIndex("jid"));
        String account = cursor.getString(cursor.getColumnIndex("account"));
        String content = cursor.getString(cursor.getColumnIndex("body"));
        String stanzaId = cursor.getString(cursor.getColumnIndex("stanza_id"));
        long timestamp = cursor.getLong(cursor.getColumnIndex("timestamp"));
        int state = cursor.getInt(cursor.getColumnIndex("state"));
        int itemType = cursor.getInt(cursor.getColumnIndex("item_type"));
        int oobLength = cursor.getInt(cursor.getColumnIndex("oob_length"));
        int chatType = cursor.getInt(cursor.getColumnIndex("chat_type"));
        String fileUriString = cursor.getString(cursor.getColumnIndex("content_uri"));
        String fromNike_Name = cursor.getString(cursor.getColumnIndex("author_nickname"));
        String exdata = cursor.getString(cursor.getColumnIndex("ext_data"));
        String fileName = cursor.getString(cursor.getColumnIndex("file_name"));
        String fileSize = cursor.getString(cursor.getColumnIndex("file_size"));
        double lat = cursor.getDouble(cursor.getColumnIndex("latitude"));
        double lng = cursor.getDouble(cursor.getColumnIndex("longitude"));
        String thumb = cursor.getString(cursor.getColumnIndex("thumb"));
        String thumbContent = cursor.getString(cursor.getColumnIndex("thumb_content"));
        String ext_body = cursor.getString(cursor.getColumnIndex("ext_body"));

        // The integer row id turns into the message id string, so row 42 becomes "42", the value
        // later appended to update and delete URIs.
        XsyMessage message = createMessage(count + "", stanzaId, fromJid, fromNike_Name,
                content, state, timestamp, itemType, oobLength, chatType, fileUriString, fileName, fileSize, exdata,
                lat, lng, thumb, thumbContent, ext_body);

        return message;
    }

    /**
     * Removes only the open-chats entry matching the own account and the peer or group jid; the
     * history rows stay, as deleteAllMessagesFromDb handles those.
     */
    public void deleteConversation() {
        String account = getConversationId();
        if (TextUtils.isEmpty(account)) {
            return;
        }

        String[] selectionArgs = new String[]{XmppClient.getInstance().getAccountJid(),
                isGroupChat() ? ChatUtils.toGroupJid(account) : ChatUtils.toUserJid(account)};
        Context context = XmppClient.getInstance().getContext();
        context.getContentResolver().delete(ChatProvider.OPEN_CHATS_URI,
                "account=? AND jid=?",
                selectionArgs);
    }

    public EMConversationType getType() {
        return this.conversationType;
    }

    /**
     * Serves the cache when it has messages; for a mixed chat it returns only the half matching
     * group, and falls through to the store if that half is empty. Otherwise it reads the newest
     * 20 rows, returns them oldest first and adds them to the cache. Example: with 50 rows it
     * returns rows 0 to 19 of the newest-first cursor, reversed.
     */
    public synchronized List<XsyMessage> getAllMessages() {
        String account = getConversationId();
        MessageCache messageCache = getMessageCache();
        List<XsyMessage> messages;
        if (!messageCache.isEmpty() && !TextUtils.isEmpty(account)) {
            if (!XmppClient.getInstance().isMixedChat(account)) {
                return messageCache.getAll();
            }
            messages = messageCache.filterByGroupChat(group);
            if (messages != null && messages.size() > 0) {
                return messages;
            }
        }

        List<XsyMessage> result = new ArrayList<>();
        // Closes the cursor left in the field by an earlier call before replacing it.
        if (cursor != null)
            cursor.close();
        cursor = queryMessages(null);
        if (cursor != null && cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                do {
                    // Rows arrive newest first, so inserting each at index 0 leaves the list
                    // oldest first, the same order the cache returns.
                    result.add(0, messageFromCursor(cursor));
                } while (cursor.moveToNext() && cursor.getPosition() < 20);
            }

        } else {
            DebugLog.log("logXsyImConversation", "getallMsg mCursor == null " +
                    "|| mCursour.getCount == 0");
        }
        if (cursor != null) {
            cursor.close();
        }
        // The cache skips messages without a time or id and CMD messages, so it can end up holding
        // fewer entries than result.
        getMessageCache().addAll(result);
        return result;
    }

    /**
     * Loads every row, oldest first, through a local cursor; it neither reads nor fills the cache
     * and leaves the cursor field alone.
     */
    public List<XsyMessage> getAllMessagesNoPage() {
        List<XsyMessage> mList = new ArrayList<>();
        String account = getConversationId();
        Cursor localCursor = queryMessages(null);
        if (localCursor != null && localCursor.getCount() > 0) {
            if (localCursor.moveToFirst()) {
                do {
                    mList.add(0, messageFromCursor(localCursor));
                } while (localCursor.moveToNext());
            }
        } else {
            DebugLog.log("logXsyImConversation", "getAllmsg noPage cursor == null " +
                    "|| cursor.getCount == 0");
        }
        if (localCursor != null) {
            localCursor.close();
        }
        return mList;
    }

    /**
     * Counts the rows queryMessages(null) returns, so item_type 5 rows are excluded and a mixed
     * chat counts only the half chosen by group; 0 when there is no cursor.
     */
    public int getAllMsgCount() {
        int i = 0;
        cursor = queryMessages(null);
        if (cursor != null) {
            i = cursor.getCount();
        }

        if (cursor != null) {
            cursor.close();
        }
        return i;
    }

    public Map<String, String> getExtras() {
        return this.extras;
    }

    /**
     * The key is the user key followed by the conversation id, so every instance for the same user
     * and conversation shares one cache. Locking the shared map keeps two callers from creating
     * two caches for one key.
     */
    public MessageCache getMessageCache() {
        synchronized (XmppClient.getInstance().getChatManager().messageCaches) {
            String account = XmppClient.getInstance().getUserKey() + getConversationId();
            MessageCache messageCache = XmppClient.getInstance().getChatManager().messageCaches.get(account);

            if (messageCache == null) {
                messageCache = new MessageCache();
                XmppClient.getInstance().getChatManager().messageCaches.put(account, messageCache);
            }
            return messageCache;
        }
    }

    public XsyMessage getCachedMessage(String msgId) {
        return getMessageCache().getById(msgId);
    }

    public Chat getChat() {
        return this.chat;
    }

    /**
     * Returns null when the conversation id or own account jid is empty, or when there is no
     * context. Mixed chats go to queryMixedMessages. The URI is the group or single history base,
     * then the account jid, then the group or user jid, and rows come newest first.
     */
    public final Cursor queryMessages(String msgId) {
        Cursor rset = null;
        String account = getConversationId();
        String deviceId = XmppClient.getInstance().getAccountJid();

        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(deviceId)) {
            return rset;
        }

        if (XmppClient.getInstance().isMixedChat(account)) {
            return queryMixedMessages(msgId);
        }

        if (isGroupChat()) {
            uri = Uri.parse(ChatProvider.MUC_HISTORY_URI + "/" + deviceId + "/" + ChatUtils.toGroupJid(account));
        } else {
            uri = Uri.parse(ChatProvider.CHAT_HISTORY_URI + "/" + deviceId + "/" + ChatUtils.toUserJid(account));
        }

        String selection;
        String[] selectionArgs;
        // Both arguments carry the same value, so a caller can pass either a row id or a stanza
        // id.
        if (!TextUtils.isEmpty(msgId)) {
            selection = "_id=? OR stanza_id=? ";
            selectionArgs = new String[]{msgId, msgId};
        } else {
            // Without an id every row except item_type 5 is returned.
            selection = "item_type!=? ";
            selectionArgs = new String[]{"5"};
        }

        Context context = XmppClient.getInstance().getContext();
        if (context != null) {
            rset = context.getContentResolver()
                    .query(uri, projection,
                            selection,
                            selectionArgs, "timestamp DESC");

        }
        return rset;
    }

    public long getId() {
        return this.id;
    }

    /**
     * For a mixed chat it always reads the store, since the shared cache holds both halves and its
     * latest entry may belong to the other one. Otherwise it returns currentMessage, then the
     * cache's latest entry, then the store's newest row.
     */
    public XsyMessage getLastMessage() {
        String account = getConversationId();

        if (!TextUtils.isEmpty(account) && XmppClient.getInstance().isMixedChat(account)) {
            return loadLastMessageFromDb();
        }

        if (this.currentMessage == null) {
            if (!getMessageCache().isEmpty()) {
                return getMessageCache().getLast();
            } else {
                return loadLastMessageFromDb();
            }

        } else {
            return currentMessage;
        }
    }

    /**
     * Takes the first row of the newest-first query and keeps it in currentMessage; with no row it
     * returns null and leaves currentMessage unchanged.
     */
    public XsyMessage loadLastMessageFromDb() {
        XsyMessage message = null;
        cursor = queryMessages(null);
        if (cursor != null && cursor.moveToFirst()) {
            currentMessage = messageFromCursor(cursor);
            message = currentMessage;
            if (cursor != null) {
                cursor.close();
            }
            return message;
        } else {
            if (cursor != null) {
                cursor.close();
            }
            return message;
        }
    }

    /**
     * The cache is searched by message id only, so a stanza id always goes to the store, where
     * queryMessages matches either id. When nothing is found it returns a new empty XsyMessage
     * rather than null.
     */
    public XsyMessage getMessage(String msgId, boolean loadremote) {
        XsyMessage message = null;
        message = getMessageCache().getById(msgId);
        if (message != null) {
            return message;
        }
        cursor = queryMessages(msgId);
        if (cursor != null && cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                message = messageFromCursor(cursor);
                cursor.close();
                return message;
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        return new XsyMessage();
    }

    /**
     * Returns null for a null message, body or type. Sent messages are written as state 6 when
     * acked and 1 otherwise, received ones as 2 when unread and 0 otherwise, the same codes
     * createMessage reads; codes 3, 4 and 5 are never written here.
     */
    public final ContentValues toContentValues(XsyMessage message) {

        if (null == message || message.getBody() == null || message.getType() == null) return null;

        ContentValues cv = new ContentValues();
        String fromJid = "", toJid = "";

        int itemType = ChatUtils.toItemType(message.getType());
        MessageBody body = message.getBody();

        // Without a message id no _id is put, so the provider assigns one on insert and
        // insertMessage reads it back.
        if (!TextUtils.isEmpty(message.getMsgId())) {
            cv.put("_id", message.getMsgId());
        }

        cv.put("item_type", itemType);

        if (message.getExt() != null) {
            cv.put("ext_data", ChatUtils.toExtDataString(message.getExt()));
        }

        cv.put("body", body.getMessage());

        cv.put("timestamp", message.getMsgTime());
        // Media types write their file and thumbnail columns, LOCATION writes the coordinates, and
        // other types write neither.
        switch (message.getType()) {
            case IMAGE:
            case VOICE:
            case VIDEO:
            case FILE:
                cv.put("data", body.getData());
                cv.put("content_uri", body.getContentUri());
                cv.put("file_name", body.getFileName());
                cv.put("file_size", body.getFileSize());
                cv.put("thumb", body.getThumb());
                cv.put("thumb_content", body.getThumbContent());
                break;

            case LOCATION:
                cv.put("latitude", body.getLatitude());
                cv.put("longitude", body.getLongitude());
                break;
            default:
                break;

        }

        String receiveJid, fromNickName;
        receiveJid = message.getFrom();
        fromNickName = message.getTo();
        fromNickName = message.getFrom();

        if (message.getDirect() == XsyMessage.Direct.SEND) {
            if (message.isAcked()) {
                cv.put("state", 6);
            } else {
                cv.put("state", 1);
            }
        } else {
            if (message.isUnread()) {
                cv.put("state", 2);
            } else {
                cv.put("state", 0);
            }
        }
        if (!TextUtils.isEmpty(message.getStanzaId())) {
            cv.put("stanza_id", message.getStanzaId());
        }
        if (!TextUtils.isEmpty(message.getThreadId())) {
            cv.put("thread_id", message.getThreadId());
        }


        // In a single chat the account column is the own account jid and the jid column is the
        // peer, taken from "from" when received and "to" when sent, both reduced by toUserJid;
        // author_jid is the own account jid too.
        if (message.getChatType() == XsyMessage.ChatType.Chat) {
            fromJid = XmppClient.getInstance().getAccountJid();
            if (message.getDirect() == XsyMessage.Direct.RECEIVE) {
                toJid = message.getFrom();
            } else {
                toJid = message.getTo();
            }
            cv.put("chat_type", 0);
            fromJid = ChatUtils.toUserJid(fromJid);
            toJid = ChatUtils.toUserJid(toJid);
            cv.put("author_jid", fromJid);

        } else {
            fromJid = message.getFrom();
            toJid = message.getTo();
            fromNickName = message.getFrom();
            cv.put("chat_type", 1);
            if (message.getDirect() == XsyMessage.Direct.RECEIVE) {
                fromJid = XmppClient.getInstance().getAccountJid();
                toJid = ChatUtils.toGroupJid(toJid);
            } else {
                fromJid = ChatUtils.toUserJid(fromJid);
                toJid = ChatUtils.toGroupJid(toJid);
            }
            cv.put("author_nickname", fromNickName);
        }

        // updateMessage removes the account and jid columns again, so these two values only matter
        // when a row is inserted.
        cv.put("jid", toJid);
        cv.put("account", fromJid);
        return cv;
    }

    /**
     * Returns null unless the conversation id is non-empty and the client reports it as a mixed
     * chat user. Both halves live in the single-chat table under the user jid, and the body filter
     * picks one; an id matches only _id here, not the stanza id.
     */
    public final Cursor queryMixedMessages(String msgId) {
        Cursor cursor = null;
        String account = getConversationId();
        if (!TextUtils.isEmpty(account)) {
            if (!XmppClient.getInstance().isMixedChatUser(account)) {
                return cursor;
            }
            String accountfrom = ChatUtils.toUserJid(account);
            uri = Uri.parse(ChatProvider.CHAT_HISTORY_URI + "/" + XmppClient.getInstance().getAccountJid() + "/" + accountfrom);

            // Group and single messages share one table here and are told apart by the body.
            String selection = "";
            String[] selectionArgs;
            if (group) {
                if (!TextUtils.isEmpty(msgId)) {
                    selection = "_id=? AND body LIKE '%groupchat%' ";
                    selectionArgs = new String[]{msgId};
                } else {
                    selection = "item_type!=? AND body LIKE '%groupchat%' ";
                    selectionArgs = new String[]{"5"};
                }
            } else {
                if (!TextUtils.isEmpty(msgId)) {
                    selection = "_id=? AND body NOT LIKE '%groupchat%' ";
                    selectionArgs = new String[]{msgId};
                } else {
                    selection = "item_type!=? AND body NOT LIKE '%groupchat%' ";
                    selectionArgs = new String[]{"5"};
                }
            }


            Context context = XmppClient.getInstance().getContext();
            if (context != null) {
                cursor = context.getContentResolver()
                        .query(uri, projection, selection,
                                selectionArgs, "timestamp DESC");

            }
        }
        return cursor;
    }

    /**
     * Matches the keywords anywhere in the body among rows of item_type 0; DOWN sorts by ascending
     * timestamp, UP or null by descending. The cursor is stored in the field and returned open,
     * and the caller closes it.
     */
    public final Cursor querySearch(String keywords, EMSearchDirection direction) {
        if (TextUtils.isEmpty(keywords)) {
            return null;
        }
        String account = getConversationId();

        if (TextUtils.isEmpty(account)) {
            return null;
        }
        String accountfrom = "";
        if (isGroupChat()) {
            accountfrom = ChatUtils.toGroupJid(account);
            uri = Uri.parse(ChatProvider.MUC_HISTORY_URI + "/" + XmppClient.getInstance().getAccountJid() + "/" + accountfrom);
        } else {
            accountfrom = ChatUtils.toUserJid(account);
            uri = Uri.parse(ChatProvider.CHAT_HISTORY_URI + "/" + XmppClient.getInstance().getAccountJid() + "/" + accountfrom);
        }

        String selection = "";
        String[] selectionArgs;
        if (!TextUtils.isEmpty(keywords)) {
            selection = "body LIKE ? AND item_type = ? ";
            selectionArgs = new String[]{"%" + keywords + "%", "0"};
        } else {
            selection = "item_type!=? ";
            selectionArgs = new String[]{"5"};
        }
        String order = " DESC";
        if (direction == EMSearchDirection.DOWN) {
            order = " ASC";
        }


        Context context = XmppClient.getInstance().getContext();
        if (context != null) {
            cursor = context.getContentResolver()
                    .query(uri, projection, selection,
                            selectionArgs,
                            "timestamp" + order);

        }
        return cursor;
    }

    /**
     * Selects received unread rows (state 2) except item_type 5, reading only _id and state.
     * direct 1 means single chat and 2 group chat: for a mixed chat it adds the matching body
     * filter, and for the wrong kind of conversation the cursor is closed and null returned. Other
     * values apply no kind filter.
     */
    public final Cursor queryUnreadMessages(int direct) {
        String deviceId = XmppClient.getInstance().getAccountJid();
        String conversionId = getConversationId();

        String accountfrom = "";
        Uri unreadUri;
        if (isGroupChat()) {
            accountfrom = ChatUtils.toGroupJid(conversionId);
            unreadUri = Uri.parse(ChatProvider.MUC_HISTORY_URI + "/" + deviceId + "/" + accountfrom);
        } else {
            accountfrom = ChatUtils.toUserJid(conversionId);
            unreadUri = Uri.parse(ChatProvider.CHAT_HISTORY_URI + "/" + deviceId + "/" + accountfrom);
        }

        String[] projection = new String[]{"_id", "state"};
        String selection = "state=? AND item_type!=? ";
        String[] selectionArgs = new String[]{"2", "5"};


        Cursor cursor = null;
        // The mixed check here gets the converted group or user jid, not the raw conversation id,
        // and a mixed chat always reads the single-chat table.
        if (XmppClient.getInstance().isMixedChat(accountfrom)) {

            String accountto = ChatUtils.toUserJid(accountfrom);
            unreadUri = Uri.parse(ChatProvider.CHAT_HISTORY_URI + "/" + deviceId + "/" + accountto);
            if (direct == 2) {
                selection = "state=? AND item_type!=? AND body LIKE '%groupchat%' ";
                selectionArgs = new String[]{"2", "5"};
            } else if (direct == 1) {
                selection = "state=? AND item_type!=? AND body NOT LIKE '%groupchat%' ";
                selectionArgs = new String[]{"2", "5"};
            }
        }
        if (unreadUri != null) {

            cursor = XmppClient.getInstance().getContext().getContentResolver().query(unreadUri, projection, selection, selectionArgs, null);
            if (direct == 1 && isGroupChat()) {
                if (cursor != null) {
                    cursor.close();
                }
                return null;
            }
            if (direct == 2 && !isGroupChat()) {
                if (cursor != null) {
                    cursor.close();
                }
                return null;
            }
            return cursor;
        } else {
            return null;
        }

    }

    /**
     * direct 0 counts all unread messages, 1 single chat only, 2 group chat only. A stored count
     * is reused when mixed chat is off, or when it is on and this id is not a mixed chat user;
     * mixed chat users always query. Example: mixed chat on, a plain single chat and direct 2
     * gives 0 without a query.
     */
    public int getUnreadCount(int direct) {
        int count = 0;

        String fromJid = getLocalpart();
        boolean isGroup = isGroupChat();

        if (XmppClient.getInstance().isMixedChatEnabled()) {

            if (!XmppClient.getInstance().isMixedChatUser(fromJid)) {
                if (direct == 2 && !isGroup) {
                    return 0;
                }
                if (direct == 1 && isGroup) {
                    return 0;
                }
                if (cursorCount != -1) {
                    return cursorCount;
                }
            }

        } else {
            if (cursorCount != -1) {
                return cursorCount;
            }

        }

        // Every successful query stores its count in cursorCount, whatever direct was passed.
        Cursor cursor = queryUnreadMessages(direct);
        if (cursor != null) {
            count = cursor.getCount();
            cursorCount = count;
            cursor.close();
            return count;
        } else {
            return count;
        }
    }

    /**
     * Needs a conversation id. Fills a missing stanza id, thread id and time, inserts the row and
     * takes the provider's last URI segment as the message id before caching. Nothing is stored or
     * cached when toContentValues returns null or there is no context.
     */
    public void insertMessage(XsyMessage message) {
        String conversionId = getConversationId();
        if (TextUtils.isEmpty(conversionId)) {
            DebugLog.log("logXsyImConversation", "insertMessage()jid=null");
            return;
        }

        String account = conversionId;
        String accountfrom = "";
        if (isGroupChat()) {
            accountfrom = ChatUtils.toGroupJid(account);
            uri = Uri.parse(ChatProvider.MUC_HISTORY_URI + "/" + XmppClient.getInstance().getAccountJid() + "/" + accountfrom);
        } else {
            accountfrom = ChatUtils.toUserJid(account);
            uri = Uri.parse(ChatProvider.CHAT_HISTORY_URI + "/" + XmppClient.getInstance().getAccountJid() + "/" + accountfrom);
        }


        // The stanza id is filled before toContentValues runs, so the row stores it.
        if (TextUtils.isEmpty(message.getStanzaId())) {
            message.setStanzaId(UIDGenerator.next());
        }

        if (TextUtils.isEmpty(message.getThreadId()) && chat != null) {
            message.setThreadId(chat.getThreadId());
        }

        // A time of 0 would also make the cache reject the message, so the current time replaces
        // it.
        if (message.getMsgTime() == 0) {
            message.setMsgTime(System.currentTimeMillis());
        }


        Context context = XmppClient.getInstance().getContext();
        ContentValues contentValues = toContentValues(message);
        if (contentValues != null) {
            if (context != null) {


                Uri temp = context.getContentResolver().insert(uri,
                        contentValues);
                // If the insert returns null, the message keeps whatever id it had; one with no id
                // is then dropped by the cache's add.
                if (temp != null) {
                    if (temp.getLastPathSegment() != null) {

                        message.setMsgId(temp.getLastPathSegment());
                    }
                }
                getMessageCache().add(message);
            }

        }
    }

    /**
     * Loads the type from the open-chats table when none is set and stores the result, including
     * null, so a conversation with no row queries again on the next call. Only GroupChat and
     * ChatRoom count as group.
     */
    public boolean isGroupChat() {
        EMConversationType type = getType();
        if (type == null) {
            type = loadTypeFromDb();
        }
        setType(type);
        return type == EMConversationType.GroupChat || type == EMConversationType.ChatRoom;
    }

    public boolean isGroup() {
        return this.group;
    }

    /**
     * Pages older history. The offset is the number of cached messages of the relevant half, or
     * all of them, and up to maxCount rows are read from that position of the newest-first query,
     * returned oldest first and cached. Example: 20 cached and maxCount 10 read rows 20 to 29. The
     * offset is right only while the cache holds exactly the newest rows in store order.
     */
    public List<XsyMessage> loadMoreMessages(String keywords, int maxCount) {


        List<XsyMessage> result = new ArrayList<>();

        int offset = 0;


        if (!getMessageCache().isEmpty()) {
            String jid = getConversationId();
            // A filled cache with an empty conversation id gives null rather than an empty list.
            if (TextUtils.isEmpty(jid)) {
                return null;
            } else {
                if (XmppClient.getInstance().isMixedChat(jid)) {
                    if (group) {
                        offset = getMessageCache().filterByGroupChat(true).size();
                    } else {
                        List<XsyMessage> xsyMessages = getMessageCache().filterByGroupChat(false);
                        offset = xsyMessages.size();
                    }
                } else {
                    offset = getMessageCache().getAll().size();
                }
            }
        }


        cursor = queryMessages(null);

        if (cursor != null && cursor.getCount() > 0) {

            // An offset past the last row makes moveToPosition fail, so the result is empty.
            if (cursor.moveToPosition(offset)) {
                do {
                    result.add(0, messageFromCursor(cursor));
                } while (cursor.moveToNext() && cursor.getPosition() < offset + maxCount);
            }

        } else {
            DebugLog.log("logXsyImConversation", "loadMsg mCursor == null " +
                    "|| mCursour.getCount == 0");
        }

        if (cursor != null) {
            cursor.close();
        }

        getMessageCache().addAll(result);


        return result;

    }

    /**
     * For single chats it walks the loaded messages (cache or the newest 20), sends a read receipt
     * for each unread received message and marks it read in memory. Then it marks the chat or room
     * read in the database and notifies listeners; group chats also drop the "isAt" flag and push
     * the conversation update.
     */
    public void markAllMessagesAsRead() {
        String conversionId = getConversationId();
        if (TextUtils.isEmpty(conversionId)) {
            return;
        }

        List<XsyMessage> mList = getAllMessages();
        if (!isGroupChat()) {
            String muc_name = "";
            String sticker_id = "";
            boolean mark = false;
            for (XsyMessage message : mList) {
                if (message.getDirect() == XsyMessage.Direct.RECEIVE) {
                    // Remembers the sender and stanza id of the first received message in the
                    // list, which is the oldest one loaded, for the fallback receipt below.
                    if (TextUtils.isEmpty(muc_name)) {
                        muc_name = message.getFrom();
                        sticker_id = message.getStanzaId();
                    }
                    if (message.isUnread()) {
                        boolean isprivate = false;
                        if (message.getChatType() == XsyMessage.ChatType.Chat) {
                            String attributeValue = message.getStringAttribute("MSG_TYPE", "");
                            // A single-chat burn-after-reading message gets no receipt while
                            // MSG_BURN_FIRST_READ_TIME is still 0.
                            if (!TextUtils.isEmpty(attributeValue) && attributeValue.equals("MESSAGE_BURN_AFTER_READING")) {
                                if (message.getLongAttribute("MSG_BURN_FIRST_READ_TIME", 0L) == 0L) {
                                    isprivate = true;
                                }
                            }
                        }

                        if (!isprivate) {
                            try {
                                XmppClient.getInstance().getChatManager().sendReadReceipt(message.getFrom(), message.getStanzaId());
                                message.setUnread(false);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // mark is set even when sending the receipt throws, so a failed send
                            // still suppresses the fallback.
                            mark = true;
                        }

                    }
                }

            }

            // If no receipt went out, one receipt for the remembered received message is sent
            // instead.
            if (!mark) {
                if (!TextUtils.isEmpty(muc_name)) {
                    XmppClient.getInstance().getChatManager().sendReadReceipt(muc_name, sticker_id);
                }
            }
        }

        // The database marking runs for both single and group chats, after any receipts.
        ChatDao chatDao = new ChatDao(XmppClient.getInstance().getContext());
        String account = XmppClient.getInstance().getAccountJid();
        if (isGroupChat()) {
            chatDao.markRoomRead(id, BareJID.bareJIDInstance(account), JID.jidInstance(ChatUtils.toGroupJid(conversionId)));
        } else {
            chatDao.markChatRead(id, BareJID.bareJIDInstance(account), JID.jidInstance(ChatUtils.toUserJid(conversionId)));
        }

        XmppClient.getInstance().getChatManager().notifyUnreadChanged();
        if (isGroupChat()) {
            setAt(false);
            XmppClient.getInstance().getChatManager().updateConversation(this);
        }

    }

    /**
     * Deletes every row at the conversation's history URI with no selection; the cache and the
     * open-chats entry stay, handled by clearAllMessages and deleteConversation.
     */
    public final void deleteAllMessagesFromDb() {
        String conversionId = getConversationId();
        if (TextUtils.isEmpty(conversionId)) {
            return;
        }
        String accountto = "";
        if (isGroupChat()) {
            accountto = ChatUtils.toGroupJid(conversionId);
            uri = Uri.parse(ChatProvider.MUC_HISTORY_URI + "/" + XmppClient.getInstance().getAccountJid() + "/"
                    + accountto);
        } else {
            accountto = ChatUtils.toUserJid(conversionId);
            uri = Uri.parse(ChatProvider.CHAT_HISTORY_URI + "/" + XmppClient.getInstance().getAccountJid() + "/"
                    + accountto);
        }

        Context context = XmppClient.getInstance().getContext();
        context.getContentResolver().delete(uri, null, null);
    }

    public void removeExtra(String key) {
        if (!TextUtils.isEmpty(key) && extras.containsKey(key)) {
            extras.remove(key);
        }
    }

    /**
     * Deletes the row whose id is appended to the URI, then the cache entry with the same id, so
     * the id must be the row id, not the stanza id.
     */
    public void removeMessage(String id) {
        String jid = getConversationId();
        if (TextUtils.isEmpty(jid) || TextUtils.isEmpty(id)) {
            DebugLog.log("logXsyImConversation", "removeMsg error jid :" + jid + ", msgId:" + id);
            return;
        }
        String accountto = "";
        if (isGroupChat()) {
            accountto = ChatUtils.toGroupJid(jid);
            uri = Uri.parse(ChatProvider.MUC_HISTORY_URI + "/" + XmppClient.getInstance().getAccountJid() + "/" + accountto + "/" + id);
        } else {
            accountto = ChatUtils.toUserJid(jid);
            uri = Uri.parse(ChatProvider.CHAT_HISTORY_URI + "/" + XmppClient.getInstance().getAccountJid() + "/" + accountto + "/" + id);
        }
        Context context = XmppClient.getInstance().getContext();
        context.getContentResolver().delete(uri, null, null);
        getMessageCache().remove(id);

    }

    /**
     * Returns every match of querySearch in the cursor's order, without paging; the results are
     * not added to the cache.
     */
    public List<XsyMessage> searchMessages(String keywords, long timeStamp,
                                           int maxCount, String from, EMSearchDirection direction) {

        List<XsyMessage> result = new ArrayList<>();
        cursor = querySearch(keywords, direction);

        if (cursor != null && cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                do {
                    result.add(messageFromCursor(cursor));
                } while (cursor.moveToNext());
            }

        }
        if (cursor != null) {
            cursor.close();
        }

        return result;

    }

    /**
     * Marking sets "isAt" to "true"; clearing removes the key rather than storing "false".
     */
    public void setAt(boolean at) {
        if (at) {
            setExtra("isAt", true);
        } else {
            removeExtra("isAt");
        }
    }

    public void setExtra(String key, boolean at) {
        if (!TextUtils.isEmpty(key)) {
            extras.put(key, String.valueOf(at));

        }
    }

    /**
     * Keeps the caller's map itself, so later setExtra and removeExtra calls change that map.
     */
    public void setExtras(Map<String, String> extras) {
        this.extras = extras;
    }

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;

    }

    /**
     * The int is widened into the long id field.
     */
    public void setId(int id) {
        this.id = id;
    }

    public void setCurrentMessage(XsyMessage message) {
        this.currentMessage = message;
    }

    public void setGroup(boolean group) {
        this.group = group;
    }

    public void setType(EMConversationType type) {
        this.conversationType = type;
    }

    public void setCursorCount(int cursorCount) {
        this.cursorCount = cursorCount;
    }

    /**
     * An id without "@" is returned as is; otherwise the local part of the bare JID, so "bob@host"
     * gives "bob".
     */
    public String getLocalpart() {

        if (TextUtils.isEmpty(conversationId)) {
            return "";
        }

        if (!conversationId.contains("@")) return conversationId;

        return BareJID.bareJIDInstance(conversationId).getLocalpart();

    }

    /**
     * Writes the message's columns to the row whose id ends the URI. Returns false for an empty
     * conversation id, a message without an id or an update that changed no row. When there is no
     * context or toContentValues returns null, it skips the update and still returns true.
     */
    public boolean updateMessage(XsyMessage message) {

        String conversionId = getConversationId();
        if (TextUtils.isEmpty(conversionId)) {
            DebugLog.log("logXsyImConversation", "updateMessage()jid=null");
            return false;
        }
        String accountto = "";
        if (isGroupChat()) {
            accountto = ChatUtils.toGroupJid(conversionId);
            uri = Uri.parse(ChatProvider.MUC_HISTORY_URI + "/" + XmppClient.getInstance().getAccountJid() + "/"
                    + accountto + "/" + message.getMsgId());
        } else {
            accountto = ChatUtils.toUserJid(conversionId);
            uri = Uri.parse(ChatProvider.CHAT_HISTORY_URI + "/" + XmppClient.getInstance().getAccountJid() + "/"
                    + accountto + "/" + message.getMsgId());
        }
        Context context = XmppClient.getInstance().getContext();
        ContentValues contentValues = toContentValues(message);

        if (null != context && null != contentValues) {

            // The _id column is present only when the message has an id, so this also rejects
            // messages never stored.
            if (TextUtils.isEmpty(contentValues.getAsString("_id"))) return false;

            // Dropping _id, account and jid keeps the row's key and owner columns as they were on
            // insert.
            contentValues.remove("_id");
            contentValues.remove("account");
            contentValues.remove("jid");

            // An update that touched no row leaves the cache untouched and reports false. A cache
            // not loaded yet stays empty, so the chat loads the store rather than this one message.
            if (0 == context.getContentResolver().update(uri, contentValues, null, null)) {
                return false;
            }
            if (!getMessageCache().isEmpty()) getMessageCache().add(message);
        }

        return true;
    }

    public String getLocalPart() {
        return getLocalpart();
    }

    /** The peer's account or the group id, without domain. */
    public String getTargetId() {
        return getLocalpart();
    }

    public void setConversationType(EMConversationType type) {
        setType(type);
    }

    public boolean isGroupType() {
        return isGroupChat();
    }

    /** Unread count: 0 all, 1 single chat only, 2 group chat only (see getUnreadCount). */
    public int getCount(int direct) {
        return getUnreadCount(direct);
    }

    /**
     * Uses getUnreadCount(0), so it may answer from the stored count.
     */
    public boolean hasCount() {
        return getUnreadCount(0) > 0;
    }

    public List<XsyMessage> getMessages() {
        return getAllMessages();
    }

    public List<XsyMessage> loadAllMessages() {
        return getAllMessagesNoPage();
    }

    public List<XsyMessage> loadMessages(String keywords, int maxCount) {
        return loadMoreMessages(keywords, maxCount);
    }

    public int countMessages() {
        return getAllMsgCount();
    }

    public XsyMessage findMessage(String msgId, boolean loadRemote) {
        return getMessage(msgId, loadRemote);
    }

    public void insertMessage2(XsyMessage message) {
        insertMessage(message);
    }

    /** Sends the read receipts of the unread received messages and marks them read. */
    public void sendReadReceipts() {
        markAllMessagesAsRead();
    }

    public void markAsRead() {
        markAllMessagesAsRead();
    }

    public void clearMessageCache() {
        clearCache();
    }

    public void deleteFromProvider() {
        deleteAllMessagesFromDb();
    }

    /** Forgets the cached messages, the last message and the unread count. */
    public void clear() {
        // The cache cleared is the shared one, so other instances for the same conversation lose
        // their cached messages too.
        clearCache();
        currentMessage = null;
        cursorCount = -1;
    }

    /**
     * loadTypeFromDb only yields Chat or GroupChat; isGroupChat treats GroupChat and ChatRoom as
     * group, so DiscussionGroup and HelpDesk count as single chats.
     */
    public enum EMConversationType {
        Chat,
        GroupChat,
        ChatRoom,
        DiscussionGroup,
        HelpDesk
    }

    /**
     * In querySearch DOWN sorts by ascending timestamp, and UP or null by descending.
     */
    public enum EMSearchDirection {
        UP,
        DOWN;
    }

    /**
     * Keeps three maps in step: messagesByTime orders messages by slot time, messagesById finds
     * them by id, and timeById gives each id's slot so the entry can be moved or removed. A slot
     * can be later than the message's own time after a collision. Every method locks on the cache.
     */
    public static class MessageCache {
        public TreeMap<Long, XsyMessage> messagesByTime = new TreeMap<>(new TimestampComparator());
        public Map<String, XsyMessage> messagesById = new HashMap<>();

        /**
         * The slot stored here is the only way to find a message in messagesByTime, since its own
         * time may differ from its key.
         */
        public Map<String, Long> timeById = new HashMap<>();

        /**
         * The cache accepts only messages with a real time (not 0 or -1), a non-empty id and a
         * type other than CMD. A message of the same id replaces its entry; another one of the same
         * millisecond (offline messages arrive so) takes the next free one after it.
         */
        public synchronized void add(XsyMessage message) {

            if (null == message || 0 == message.getMsgTime() || -1 == message.getMsgTime()
                    || null == message.getMsgId()
                    || message.getMsgId().isEmpty() || message.getType() == XsyMessage.Type.CMD) {
                return;
            }
            String key = message.getMsgId();
            // Removing the old slot first keeps a re-added message with a changed time from
            // leaving a stale entry behind.
            Long oldTime = timeById.remove(key);
            if (null != oldTime) messagesByTime.remove(oldTime);
            long time = message.getMsgTime();
            while (messagesByTime.containsKey(time) && !key.equals(messagesByTime.get(time).getMsgId())) time++;
            messagesByTime.put(time, message);
            messagesById.put(key, message);
            timeById.put(key, time);
        }

        public synchronized void addAll(List<XsyMessage> messages) {
            for (XsyMessage message : messages) {
                add(message);
            }
        }

        public synchronized void clear() {
            messagesByTime.clear();
            messagesById.clear();
            timeById.clear();
        }

        /**
         * Returns a new list in ascending slot order, oldest first.
         */
        public synchronized List<XsyMessage> getAll() {
            ArrayList<XsyMessage> messages = new ArrayList<>();
            messages.addAll(messagesByTime.values());
            return messages;
        }

        public synchronized XsyMessage getLast() {
            // The highest slot, which is the newest message or the last one pushed forward by a
            // collision.
            return messagesByTime.isEmpty() ? null : messagesByTime.lastEntry().getValue();
        }

        public synchronized XsyMessage getById(String id) {

            if (null == id || id.isEmpty()) {
                return null;
            }
            return messagesById.get(id);
        }

        /**
         * Splits by whether the body text contains "groupchat", the same test the LIKE filters
         * apply in the store; messages without a body are left out of both lists, and an empty
         * body counts as single chat.
         */
        public synchronized List<XsyMessage> filterByGroupChat(boolean group) {
            ArrayList<XsyMessage> groupChat = new ArrayList<>();
            ArrayList<XsyMessage> singleChat = new ArrayList<>();
            for (XsyMessage message : messagesByTime.values()) {
                if (null == message || null == message.getBody()) {

                    continue;
                }
                MessageBody mbody = message.getBody();
                String bodyStr = mbody.getMessage();
                if (!TextUtils.isEmpty(bodyStr) && bodyStr.contains("groupchat")) {
                    groupChat.add(message);
                } else {
                    singleChat.add(message);
                }
            }

            if (group) {
                return groupChat;
            } else {
                return singleChat;
            }
        }

        public synchronized boolean isEmpty() {
            return messagesByTime.isEmpty();
        }

        public synchronized void remove(String id) {
            if (null == id || id.isEmpty()) {
                return;
            }
            XsyMessage message = messagesById.get(id);
            if (null == message) {
                return;
            }
            // A missing slot still lets the id entry be removed below.
            Long time = timeById.get(id);
            if (null != time) {
                messagesByTime.remove(time);
                timeById.remove(id);
            }
            messagesById.remove(id);
        }

        /** A received message acknowledges the own messages sent before it. */
        public synchronized void markSentMessages(XsyMessage message) {
            markAcked(message);
        }

        /**
         * Sets acked on every sent message in the cache, except burn-after-reading messages, which
         * are acked only when their stanza id equals the given message's stanza id.
         */
        public synchronized void markAcked(XsyMessage message) {

            String id = "";
            if (null != message) {
                id = message.getStanzaId();
            }

            if (null == messagesByTime || messagesByTime.isEmpty()) {
                return;
            }

            for (Map.Entry<Long, XsyMessage> entry : messagesByTime.entrySet()) {
                XsyMessage msg = entry.getValue();
                if (msg.getDirect() == XsyMessage.Direct.SEND) {
                    XsyMessage xsyMessage = entry.getValue();
                    Map<String, String> attrs = xsyMessage.getExt();
                    boolean isburned = false;
                    if (null != attrs && attrs.containsKey("MSG_TYPE")) {
                        String str = attrs.get("MSG_TYPE");
                        if (!TextUtils.isEmpty(str) && str.equals("MESSAGE_BURN_AFTER_READING")) {
                            isburned = true;
                        }
                    }

                    if (!isburned) {
                        entry.getValue().setAcked(true);
                    } else {
                        XsyMessage burnedMsg = entry.getValue();
                        if (burnedMsg.getStanzaId().equals(id)) {
                            entry.getValue().setAcked(true);
                        }
                    }
                }
            }
        }

        /**
         * Orders keys ascending; the TreeMap keys come from a primitive long in add, so they are
         * never null.
         */
        public class TimestampComparator implements Comparator<Long> {

            @Override
            public int compare(Long l1, Long l2) {
                int result = 0;
                if (null != l1 && null != l2) {
                    // Returning the sign rather than the long difference keeps the result in int
                    // range.
                    long r = l1 - l2;
                    if (r > 0) {
                        result = 1;
                    } else if (r == 0) {
                        result = 0;
                    } else
                        result = -1;
                }
                return result;
            }
        }
    }
}
