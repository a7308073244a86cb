/*
 * Turns incoming XMPP one-to-one and group-chat stanzas into chat_history rows and XsyMessage
 * objects, and applies delivery acks and read receipts to rows already stored. storeChatMessage2
 * and storeMucMessage2 parse a stanza into ContentValues plus an XsyMessage, wrap both with an
 * optional media downloader in a QueuedMessage, and pass it to enqueueMessage. The static
 * receiveQueue buffers these entries. A worker on the client's callback executor drains them in
 * batches and inserts each batch in one transaction, de-duplicating through insert and
 * findExistingMessageId. It then starts downloads against the new row Uri and reports messages and
 * commands to the chat manager. Acks and receipts skip the queue and update rows through
 * ChatProvider content Uris in markSendSuccess and markMessagesRead.
 */
package app.message;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import app.debug.log.DebugLog;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import xmpp.client.XmppClient;
import net.chat.client.local.data.db.DatabaseHelper;
import app.attachment.FileUploader;
import app.attachment.OobDownloader;

import org.json.JSONException;
import org.json.JSONObject;
import org.tigase.messenger.chat.MessageBody;
import org.tigase.messenger.chat.XsyMessage;
import org.tigase.messenger.phone.pro.providers.ChatProvider;

import tigase.jaxmpp.core.client.BareJID;
import tigase.jaxmpp.core.client.SessionObject;
import tigase.jaxmpp.core.client.UIDGenerator;
import tigase.jaxmpp.core.client.XMPPException;
import tigase.jaxmpp.core.client.xml.Element;
import tigase.jaxmpp.core.client.xml.XMLException;
import tigase.jaxmpp.core.client.xmpp.modules.chat.Chat;
import tigase.jaxmpp.core.client.xmpp.modules.muc.Room;
import tigase.jaxmpp.core.client.xmpp.stanzas.ErrorElement;
import tigase.jaxmpp.core.client.xmpp.stanzas.Message;
import tigase.jaxmpp.core.client.xmpp.stanzas.StanzaType;
import tigase.jaxmpp.core.client.xmpp.utils.EscapeUtils;

public class MessageReceiveUtils {

    /**
     * One unit of work for the receive worker: the row to insert, the message object handed to
     * callbacks, and what to do after the insert. Entries with cmd set are never inserted, only
     * reported. With notify false a stored message is left out of the onMessagesReceived batch.
     * The path plus the new row id forms the Uri given to the download task.
     */
    public static class QueuedMessage {

        /**
         * Column values for chat_history. They must contain timestamp and item_type, because
         * findExistingMessageId unboxes both, and for group duplicates also state, because insert
         * unboxes it.
         */
        public ContentValues values;

        public ContentValues getValues() {
            return values;
        }

        public OobDownloader getDownloadTask() {
            return downloadTask;
        }

        public String getPath() {
            return path;
        }

        public XsyMessage getMessage() {
            return message;
        }

        public boolean isCmd() {
            return cmd;
        }

        public boolean isGroup() {
            return group;
        }

        public boolean shouldNotify() {
            return notify;
        }

        public void setCmd(boolean cmd) {
            this.cmd = cmd;
        }

        public void setValues(ContentValues values) {
            this.values = values;
        }

        public void setDownloadTask(OobDownloader downloadTask) {
            this.downloadTask = downloadTask;
        }

        public void setGroup(boolean group) {
            this.group = group;
        }

        public void setNotify(boolean notify) {
            this.notify = notify;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public void setMessage(XsyMessage message) {
            this.message = message;
        }

        /**
         * Executed at most once by the worker, after a successful insert; null means there is
         * nothing to download.
         */
        public OobDownloader downloadTask;

        /**
         * Provider Uri of the conversation without a row id; the worker appends "/" and the
         * inserted row id.
         */
        public String path;

        /**
         * Must be non-null, or enqueueMessage discards the whole entry; the worker writes the
         * inserted row id into it.
         */
        public XsyMessage message;

        public boolean cmd;

        public boolean group;

        public boolean notify;

    }

    /**
     * Shared hand-off between the store methods and the worker. Capacity is 500, so put in
     * enqueueMessage blocks the calling thread while 500 entries are waiting, until a worker
     * drains them.
     */
    public static BlockingQueue<QueuedMessage> receiveQueue = new LinkedBlockingQueue<>(500);

    /**
     * A null entry or an entry without a message is logged and discarded, and no worker is started
     * for it. If put is interrupted, the entry is lost but a worker is still submitted and drains
     * whatever else is waiting.
     */
    public static void enqueueMessage(Context context, QueuedMessage msg) {
        if (msg != null && msg.getMessage() != null) {
            // 消息入缓存队列
            try {
                receiveQueue.put(msg);
            } catch (Exception e) {
                e.printStackTrace();
                DebugLog.info("logMessageReceiveUtils", "消息入队列失败：" + Log.getStackTraceString(e) + " " + msg.getMessage().toString());
            }
            //异步处理消息
            startQueueWorker(context);
        } else {
            DebugLog.info("logMessageReceiveUtils", "消息入队列失败：msg = null " + msg);
        }
    }

    public static void startQueueWorker(Context context) {

        // Each call submits a new worker; one at a time drains the queue, so the batches are
        // stored and reported in the order they came (a revoke after the message it revokes).
        // Each worker handles whatever drainTo returns as one batch and exits once a drain comes
        // back empty. A message enqueued after that exit is picked up by the worker its own
        // enqueue call submits.
        XmppClient.getInstance().getCallbackExecutor().submit(() -> {

            // The monitor on receiveQueue only serializes workers. Producers are not held up by
            // it, because LinkedBlockingQueue's put and drainTo use the queue's own internal
            // locks. Looping until a drain comes back empty lets one worker also take entries that
            // arrived while it was writing the previous batch.
            synchronized (receiveQueue) { while (true) {

                List<QueuedMessage> list = new LinkedList<>();
                receiveQueue.drainTo(list);

                if (list.size() == 0) {
                    return;
                }

                // The database is fetched per batch, and one transaction wraps every insert of the
                // batch so they commit together.
                SQLiteDatabase database = DatabaseHelper.getInstance(context).getWritableDatabase();

                List<XsyMessage> queue = new ArrayList<>();
                List<XsyMessage> cmdQueue = new ArrayList<>();

                database.beginTransaction();
                try {

                    // Messages are handled in queue order, so a later duplicate of an earlier row
                    // in the same batch is found by findExistingMessageId and skipped.
                    for (int i = 0; i < list.size(); i++) {

                        QueuedMessage queuedMessage = list.get(i);
                        XsyMessage msg = queuedMessage.getMessage();
                        AsyncTask task = queuedMessage.getDownloadTask();
                        String path = queuedMessage.getPath();

                        // Command entries never touch the database; they are only collected for
                        // onCmdMessagesReceived.
                        if (!queuedMessage.isCmd()) {
                            long rowId = 0;
                            // A per-row catch: a failing insert leaves rowId at 0 and the loop
                            // goes on, so one bad row does not abort the rest of the batch.
                            try {
                                rowId = insert(database, queuedMessage.isGroup(), queuedMessage.getValues());
                            } catch (Exception e) {
                                DebugLog.info("logMessageReceiveUtils", "数据插入异常" + e.getMessage());
                                e.getMessage();
                            }

                            // rowId is 0 for a duplicate or null input and -1 when
                            // SQLiteDatabase.insert fails. Any value not above 0 takes the else
                            // branch, so such a message is neither reported nor downloaded.
                            if (rowId > 0) {
                                // The row id becomes the message id as text, for example row 42
                                // gives "42", so callbacks can address the stored row.
                                msg.setMsgId(rowId + "");
                                // 异步处理下载
                                if(queuedMessage.shouldNotify()) {
                                    queue.add(msg);
                                }
                                // The download starts before the transaction ends, and only for
                                // rows that were really inserted.
                                if (task != null) {
                                    // Example: path P and rowId 42 give the Uri P/42, the single
                                    // row the downloader works on.
                                    Uri uri = Uri.parse(path + "/" + rowId);
                                    try {
                                        // AsyncTask.execute accepts a task only once; each
                                        // QueuedMessage carries its own newly built downloader.
                                        // Any exception is logged and the batch continues.
                                        task.execute(new Uri[]{uri});
                                    } catch (Exception e) {
                                        DebugLog.info("logOOBDownloader", "执行下载异常：" + e.getMessage() + "," + msg.toString());
                                        e.printStackTrace();
                                    }
                                }
                            } else {
                                DebugLog.trace("logMessageReceiveUtils", "数据插入失败" + msg.toString());
                            }
                        } else {
                            // Commands are kept apart so the callbacks below can report them after
                            // the regular messages of the same batch.
                            cmdQueue.add(msg);
                        }
                    }

                    // Reached only when nothing escaped the per-row catches. Otherwise
                    // endTransaction below rolls back every row of this batch.
                    database.setTransactionSuccessful();
                } catch (Exception e) {
                    DebugLog.info("logMessageReceiveUtils", "数据库操作异常" + e.getMessage());
                    e.printStackTrace();
                } finally {
                    // The transaction is ended in every case, so the shared writable database is
                    // left without an open transaction for the next batch.
                    database.endTransaction();
                }

                // Callbacks run after endTransaction, on the worker thread. In each batch,
                // regular messages are delivered before commands, so a revoke comes after the
                // message it revokes (which would otherwise put it back unrevoked in the cache).
                // 异步提醒
                if (queue.size() > 0) {
                    // Only messages inserted with notify true are in this list; media held back
                    // for download are left out.
                    XmppClient.getInstance().getChatManager().onMessagesReceived(queue);
                }

                if (cmdQueue.size() > 0) {
                    XmppClient.getInstance().getChatManager().onCmdMessagesReceived(cmdQueue);
                }
            } }
        });

    }


    /**
     * 在本地已存在的通过stanzaId判断
     */
    public static long findExistingMessageId(SQLiteDatabase db, ContentValues values) {
        // Returns the _id of a matching stored row, or 0 when none matches. A non-zero result
        // makes insert skip the new row.
        String[] projection = {"_id", "stanza_id", "timestamp"};

        String stanzaId = values.getAsString("stanza_id");
        String account = values.getAsString("account");
        String body = values.getAsString("body");
        String localJID = values.getAsString("jid");
        String sender = values.getAsString("author_nickname");
        // Both lookups unbox, so values without timestamp or item_type throw here instead of
        // returning 0.
        long curtimestamp = values.getAsLong("timestamp");
        int itemType = values.getAsInteger("item_type");

        // item_type 5 的记录不需要去重
        if (itemType == 5) {
            return 0;
        }
        // Account and conversation jid are always matched. The author nickname is matched only
        // when present, as in group rows, and the body only when there is no stanza_id.
        List<String> whereArgs = new ArrayList<>();
        whereArgs.add(account);
        String selection = "account=? ";
        selection += " AND jid=? ";//单聊-jid 群聊-roomJid
        whereArgs.add(localJID);
        if (sender != null) {
            selection += " AND author_nickname=? ";
            whereArgs.add(sender);
        }
        if (body != null && stanzaId == null) {
            selection += " AND body=? ";
            whereArgs.add(body);
        }

        //时间匹配范围，默认5分钟
        long CT_MODIFY_TIME = 5 * 60 * 1000;

        // A stanza_id identifies the message itself, so the match can use the wider time window.
        if (stanzaId != null) {//有stanzaId时范围为1小时
            selection += " AND stanza_id=? ";
            whereArgs.add(stanzaId);//优先用于数据匹配
            CT_MODIFY_TIME = 3600000;
        }
        // Example: with a stanza_id and timestamp 10,000,000 the bounds are 6,400,000 and
        // 13,600,000. Without one they are 9,700,000 and 10,300,000. SQL BETWEEN includes both
        // ends.
        selection += " AND timestamp BETWEEN ? AND ? ";
        whereArgs.add(String.valueOf(curtimestamp - CT_MODIFY_TIME));
        whereArgs.add(String.valueOf(curtimestamp + CT_MODIFY_TIME));

        // The query has no ORDER BY. When several rows match, the first one SQLite returns is
        // used.
        Cursor cursor = db.query("chat_history", projection, selection, whereArgs.toArray(new String[0]), null, null, null);
        try {
            if (cursor.moveToNext()) {
                return cursor.getLong(cursor.getColumnIndex("_id"));
            } else {
                return 0;
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * 群消息体解析为JSON
     */
    public static JSONObject parseGroupBody(String body) {
        // Used for group bodies, which carry a JSON object as XML-escaped text. A null result
        // makes storeMucMessage2 treat the body as plain text.
        String object = body;
        if (!TextUtils.isEmpty(object)) {
            // Entity escaping is removed before parsing; an empty string is passed on unchanged.
            object = EscapeUtils.unescape(object);
        }
        try {
            // Empty text or text that is not a JSON object throws JSONException, which is logged
            // and turned into null.
            return new JSONObject(object);
        } catch (JSONException e) {
            DebugLog.info("logMessageReceiveUtils", "pareGroupBody() " + e + " " + object);
            return null;
        }
    }

    /**
     * Returns the queued XsyMessage, or null for a null stanza, an error stanza, an ack, a
     * delivery receipt, or a non-command message without a body. The returned object is the one
     * the worker later stamps with the row id, so that id may still be unset when this returns.
     */
    public static XsyMessage storeChatMessage2(Context context, SessionObject sessionObject, Chat chat, Message msg, Date timestamp) throws XMLException {
        if (msg == null || msg.getType() == StanzaType.error) {
            if (msg != null) {
                DebugLog.info("logMessageReceiveUtils", "storeChatMessage() msg or type error :" + msg.getAsString());
            } else {
                DebugLog.info("logMessageReceiveUtils", "storeChatMessage() msg or type error :msg == null");
            }
            return null;
        }
        // Without an id, the stanza gets a generated one, so stanza_id, dedup and ack matching
        // have a value to work with.
        if (TextUtils.isEmpty(msg.getId())) {
            msg.setId(UIDGenerator.next());
        }

        // With no from attribute, the message is treated as written by the account itself.
        BareJID authorJid = msg.getFrom() == null ? sessionObject.getUserBareJid() : msg.getFrom().getBareJid();
        // For the conversation jid below: with a chat and a foreign author it is the chat's bare
        // jid. Otherwise a self-authored message uses its to address and a foreign one uses the
        // author. Example: account a@x, from a@x to b@x gives b@x; from c@x with no chat gives
        // c@x.
        String author = authorJid.toString();
        // 自己发出的消息以接收方为会话jid
        String jid = chat != null && !authorJid.equals(sessionObject.getUserBareJid()) ? chat.getJid().getBareJid().toString() : (sessionObject.getUserBareJid().equals(authorJid) ? msg.getTo().getBareJid() : authorJid).toString();

        // The receipt child is looked up now but only checked after the ack test, so an ack stanza
        // that also carries a receipt is handled as an ack.
        Element receivedElement = msg.getChildrenNS("received", "urn:xmpp:receipts");

        msg.getType();
        // Acks only mark the matching sent row through markSendSuccess; nothing is stored or
        // returned.
        if (msg.getType() == StanzaType.ack) {
            DebugLog.debug("logMessageReceiveUtils", "收到消息发送成功回执：" + msg.getAsString());
            markSendSuccess(msg.getId(), sessionObject.getUserBareJid().toString());
            return null;
        }
        // A urn:xmpp:receipts received element carries the id of the receipted stanza.
        // markMessagesRead uses it to pick burn-after-reading rows.
        if (receivedElement != null) {
            markMessagesRead(context, jid, sessionObject.getUserBareJid().toString(), receivedElement.getAttribute("id"));
            return null;
        }

        // The timestamp comes from the caller, not from the stanza.
        ContentValues values = new ContentValues();
        values.put("author_jid", author);
        values.put("jid", jid);
        values.put("timestamp", timestamp.getTime());

        // Defaults give every column and MessageBody field a value even for plain text; the type
        // stays TXT unless an oob type child says otherwise.
        XsyMessage.Type xtype = XsyMessage.Type.TXT;

        String locationAddress = "";
        String fileName = "";
        String fileSize = "";
        String thumbUrl = "";

        String extBody = "";

        double longitude = 0.0d;
        double latitude = 0.0d;
        int oobLength = 0;
        XsyMessage mMessage = null;
        String filePath = null;
        String ext = "";
        boolean isDelay = false;

        OobDownloader task = null;

        // The local part of the author jid names the sender of received messages. For example, c@x
        // gives c.
        String deviceName = authorJid.getLocalpart();

        if (msg.getType() == StanzaType.error) {
            if (chat == null) {
                DebugLog.info("logMessageReceiveUtils", "Error message from " + jid + " has no Chat. Skipping store.");
                return null;
            }
            String errorMessage = "Error: ";
            ErrorElement errorElement = ErrorElement.extract(msg);
            if (errorElement != null) {
                if (errorElement.getText() != null) {
                    errorMessage = "Error: " + errorElement.getText();
                } else {
                    XMPPException.ErrorCondition errorCondition = errorElement.getCondition();
                    if (errorCondition != null)
                        errorMessage = "Error: " + errorCondition.getElementName();
                }
            }
            if (msg.getBody() != null) {
                errorMessage = errorMessage + "\n ------ \n";
                errorMessage = errorMessage + msg.getBody();
            }
            values.put("body", errorMessage);
            values.put("item_type", 5);
        } else {
            // A missing body is stored as an empty string here, but the check after this branch
            // still drops non-command messages whose stanza body is null.
            String cmBody = msg.getBody() == null ? "" : msg.getBody();
            values.put("body", cmBody);

            Element geoloc = msg.getChildrenNS("geoloc", "http://jabber.org/protocol/geoloc");
            Element xOOB = msg.getChildrenNS("x", "jabber:x:oob");
            // A urn:xmpp:delay child marks late delivery and becomes the offline flag on the
            // XsyMessage.
            isDelay = msg.getChildrenNS("delay", "urn:xmpp:delay") != null;

            // Typed and media messages carry a jabber:x:oob child. Its type child chooses both the
            // XsyMessage type and the stored item_type. Without a type child, item_type is 0 and
            // the type stays TXT.
            if (xOOB != null) {

                XsyMessage.Type type = XsyMessage.Type.TXT;
                Element typeElement = xOOB.getFirstChild("type");
                if (typeElement != null) {
                    String strType = typeElement.getValue();
                    type = ChatUtils.parseType(strType);
                    values.put("item_type", ChatUtils.itemTypeOf(strType));
                } else {
                    values.put("item_type", 0);
                }

                // Types not listed here, commands included, keep their defaults and only pick up
                // ext below.
                switch (type) {
                    case VOICE:
                        // For voice, the stanza body is the remote URL; it is stored in data and
                        // given to the downloader.
                        String recvVoiceUrl = msg.getBody();
                        filePath = recvVoiceUrl;

                        Element timeElement = xOOB.getFirstChild("time");
                        if (timeElement != null) {
                            try {
                                // BigDecimal accepts decimal text and intValue truncates, so a
                                // time of "12.9" gives 12. Unparsable text leaves 0.
                                oobLength = new BigDecimal(timeElement.getValue()).intValue();
                            } catch (NumberFormatException e) {
                            }
                        }

                        Element voiceElement = xOOB.getFirstChild("voiceContent");
                        extBody = voiceElement != null ? voiceElement.getValue() : "";


                        String voiceMediaType = FileUploader.mimeTypeOf(recvVoiceUrl);

                        // The message object follows the author: self-authored messages become
                        // sent messages to jid, others received messages from deviceName. The
                        // downloader gets this same object.
                        if (sessionObject.getUserBareJid().equals(authorJid)) {
                            mMessage = XsyMessage.createSentMessageTo(type, jid);
                        } else {
                            mMessage = XsyMessage.createReceivedMessageFrom(type, deviceName);
                        }
                        task = new OobDownloader(context, recvVoiceUrl, voiceMediaType, XsyMessage.Type.VOICE.name().toLowerCase(), mMessage);

                        values.put("data", recvVoiceUrl);

                        break;
                    case IMAGE:

                        String recvImageUrl = msg.getBody();
                        filePath = recvImageUrl;

                        String imageMediaType = FileUploader.mimeTypeOf(recvImageUrl);

                        if (sessionObject.getUserBareJid().equals(authorJid)) {
                            mMessage = XsyMessage.createSentMessageTo(type, jid);
                        } else {
                            mMessage = XsyMessage.createReceivedMessageFrom(type, deviceName);
                        }
                        task = new OobDownloader(context, recvImageUrl, imageMediaType, XsyMessage.Type.IMAGE.name().toLowerCase(), mMessage);

                        values.put("data", recvImageUrl);

                        break;
                    case VIDEO:
                        Element videoTimeElement = xOOB.getFirstChild("time");
                        if (videoTimeElement != null) {
                            try {
                                oobLength = new BigDecimal(videoTimeElement.getValue()).intValue();
                            } catch (NumberFormatException e) {
                            }
                        }
                        // Only the thumbnail of a video is downloaded; without a thumbPath no task
                        // is built.
                        Element thumbElement = xOOB.getFirstChild("thumbPath");
                        if (thumbElement != null) {
                            thumbUrl = thumbElement.getValue();
                        }
                        values.put("thumb", thumbUrl);

                        if (!TextUtils.isEmpty(thumbUrl)) {
                            if (sessionObject.getUserBareJid().equals(authorJid)) {
                                mMessage = XsyMessage.createSentMessageTo(type, jid);
                            } else {
                                mMessage = XsyMessage.createReceivedMessageFrom(type, deviceName);
                            }
                            String thumbnailMediaType = FileUploader.mimeTypeOf(thumbUrl);
                            task = new OobDownloader(context, thumbUrl, thumbnailMediaType, XsyMessage.Type.VIDEO.name().toLowerCase(), mMessage);
                        }

                        // 视频同时按文件记录名称、大小和地址
                        filePath = msg.getBody();

                        Element videoNameElement = xOOB.getFirstChild("displayName");
                        if (videoNameElement != null) {
                            fileName = videoNameElement.getValue();
                        }
                        Element videoSizeElement = xOOB.getFirstChild("fileSize");
                        if (videoSizeElement != null) {
                            fileSize = videoSizeElement.getValue();
                        }
                        values.put("file_name", fileName);
                        values.put("file_size", fileSize);

                        values.put("data", msg.getBody());

                        break;
                    case LOCATION:

                        // The body is the readable address; coordinates come from oob children and
                        // stay 0.0 when missing or unparsable.
                        locationAddress = msg.getBody();

                        Element latitudeElement = xOOB.getFirstChild("latitude");
                        if (latitudeElement != null) {
                            try {
                                latitude = Double.valueOf(latitudeElement.getValue());
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }

                        Element longitudeElement = xOOB.getFirstChild("longitude");
                        if (longitudeElement != null) {
                            try {
                                longitude = Double.valueOf(longitudeElement.getValue());
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }

                        values.put("latitude", latitude);
                        values.put("longitude", longitude);

                        break;

                    case FILE:

                        filePath = msg.getBody();

                        Element displayNameElement = xOOB.getFirstChild("displayName");

                        if (displayNameElement != null) {
                            fileName = displayNameElement.getValue();
                        }
                        Element fileSizeElement = xOOB.getFirstChild("fileSize");
                        if (fileSizeElement != null) {
                            fileSize = fileSizeElement.getValue();
                        }
                        values.put("file_name", fileName);
                        values.put("file_size", fileSize);

                        values.put("data", msg.getBody());

                        break;
                    default:
                        break;
                }
                // ext is read for every oob type, unescaped, stored as ext_data, and parsed into
                // the attribute map further down.
                Element extElement = xOOB.getFirstChild("ext");
                if (extElement != null) {
                    ext = extElement.getValue();

                    if (!TextUtils.isEmpty(ext)) {
                        ext = EscapeUtils.unescape(ext);
                    }
                    values.put("ext_data", ext);
                }

                xtype = type;

            } else {
                // Without an oob child the stanza is plain text with item_type 0.
                values.put("item_type", 0);
                xtype = XsyMessage.Type.TXT;
            }
        }


        // Commands may come without a body; any other type without one is dropped here. This
        // happens after a downloader may have been built, so that task is never run.
        if (xtype != XsyMessage.Type.CMD && msg.getBody() == null) {
            DebugLog.trace("logMessageReceiveUtils", "storeChatMessage() msg body = null :" + msg.getAsString());
            return null;
        }

        // Both ext_body and oob_length are always written, so every row has them even for plain
        // text.
        values.put("ext_body", extBody == null ? "" : extBody);
        values.put("oob_length", oobLength);
        // The stanza id is stored so findExistingMessageId can match redelivered copies and
        // markSendSuccess can match acks.
        values.put("stanza_id", msg.getId());

        if (chat != null)
            values.put("thread_id", chat.getThreadId());


        values.put("account", sessionObject.getUserBareJid().toString());

        // State 1 goes only to self-authored rows for which no media case already built mMessage,
        // such as self-authored text or video without a thumbnail. All other rows get 2.
        if (mMessage == null && sessionObject.getUserBareJid().equals(authorJid)) {
            values.put("state", 1);
            mMessage = XsyMessage.createSentMessageTo(xtype, jid);
        } else {
            values.put("state", 2);
        }

        values.put("chat_type", 0);
        // Base Uri of the conversation; the worker appends the row id. The jid is appended without
        // encoding here, unlike the room jid in storeMucMessage2.
        String path = ChatProvider.CHAT_HISTORY_URI + "/" + sessionObject.getUserBareJid() + "/" + jid;


        // Types without a downloader get their message object here, as received from deviceName.
        XsyMessage xsyMessage = mMessage;
        if (xsyMessage == null) {
            xsyMessage = XsyMessage.createReceivedMessageFrom(xtype, deviceName);
        }
        // The fields set below describe a successfully delivered one-to-one message in
        // conversation jid.
        xsyMessage.setOffline(isDelay);
        xsyMessage.setStanzaId(msg.getId());

        xsyMessage.setChatType(XsyMessage.ChatType.Chat);
        xsyMessage.setConversationId(jid);
        xsyMessage.setMsgTime(timestamp.getTime());
        xsyMessage.setStatus(XsyMessage.Status.SUCCESS);

        MessageBody messageBody = new MessageBody();
        String mBody = msg.getBody();
        // The attribute map is built only when ext is non-empty.
        if (!TextUtils.isEmpty(ext)) {
            xsyMessage.setAttributeMap(ChatUtils.parseAttributes(ext));
        }

        messageBody.setLength(oobLength);
        messageBody.setLocationAddress(locationAddress);
        messageBody.setFileName(fileName);
        messageBody.setFileSize(fileSize);
        messageBody.setThumUrl(thumbUrl);
        messageBody.setLatitude(latitude);
        messageBody.setLongitude(longitude);
        messageBody.setExtBody(extBody);

        // File path and remote URL both start as the stanza's URL; location and text messages
        // leave them unset.
        if (!TextUtils.isEmpty(filePath)) {
            messageBody.setFilePath(filePath);
            messageBody.setRemoteUrl(filePath);
        }
        if (!TextUtils.isEmpty(mBody)) {
            messageBody.setBodyText(mBody);
        }
        xsyMessage.setBody(messageBody);


        QueuedMessage queuedMessage = new QueuedMessage();
        queuedMessage.setValues(values);
        queuedMessage.setMessage(xsyMessage);
        // Comparing ordinals of the same enum gives the same result as comparing the constants.
        queuedMessage.setCmd(xtype.ordinal() == XsyMessage.Type.CMD.ordinal());
        queuedMessage.setDownloadTask(task);
        queuedMessage.setGroup(false);
        queuedMessage.setPath(path);

        //带下载任务的媒体消息入库后不立即通知
        if (xtype == XsyMessage.Type.VOICE || xtype == XsyMessage.Type.VIDEO || xtype == XsyMessage.Type.IMAGE) {
            // Voice, image and video messages with a downloader get notify false and are left out
            // of onMessagesReceived. A video without a thumbnail has no task and is reported right
            // away.
            if (task != null) {
                queuedMessage.setNotify(false);
            } else {
                queuedMessage.setNotify(true);
            }
        } else {
            queuedMessage.setNotify(true);
        }

        // Blocks while the queue holds 500 entries; storing and reporting happen later on the
        // worker.
        enqueueMessage(context, queuedMessage);

        return xsyMessage;
    }

    /**
     * The whole body is wrapped, so any exception is logged and turned into a null return. Null is
     * also returned for a null or empty body, an error stanza, a missing room, an ack, or a
     * plain-text body that is empty.
     */
    public static XsyMessage storeMucMessage2(Context context, SessionObject sessionObject, Message msg, Room room, String nickname, Date timestamp) {
        try {
            if (msg == null || TextUtils.isEmpty(msg.getBody()) || msg.getType() == StanzaType.error) {
                DebugLog.info("logMessageReceiveUtils", "storeMucMessage() msg =null or msg.getbody =null " + msg);
                return null;
            }
            if (room == null) {
                DebugLog.info("logMessageReceiveUtils", "storeMucMessage() room = null");
                return null;
            }
            if (msg.getType() == StanzaType.ack) {
                DebugLog.debug("logMessageReceiveUtils", "收到群消息发送成功回执：" + msg.getAsString());
                markSendSuccess(msg.getId(), sessionObject.getUserBareJid().toString());
                return null;
            }

            // Without an id, the stanza gets a generated one before stanza_id is written below.
            if (TextUtils.isEmpty(msg.getId())) {
                msg.setId(UIDGenerator.next());
            }

            String mBody = msg.getBody();

            XsyMessage.Type type1 = XsyMessage.Type.TXT;
            double longitude = 0.0d;
            double latitude = 0.0d;
            String locationAddress = "";
            int oobLength = 0;
            String fileUrl = null;
            String thumbnailUrl = "";
            String extBody = "";
            String fileName = "";
            String fileSize = "";
            String ext = "";
            boolean isOffline = false;
            boolean isGroupMessage = true;

            ContentValues values = new ContentValues();
            // Group rows are keyed by room jid and sender nickname; findExistingMessageId adds the
            // nickname to its match.
            values.put("jid", room.getRoomJid().toString());
            values.put("author_nickname", nickname);
            values.put("timestamp", timestamp.getTime());
            values.put("stanza_id", msg.getId());
            // chat_type is 1 for group rows, against 0 in storeChatMessage2.
            values.put("chat_type", 1);
            isOffline = msg.getChildrenNS("delay", "urn:xmpp:delay") != null;

            OobDownloader task = null;
            XsyMessage mMessage = null;

            if (msg.getType() == StanzaType.error) {
                DebugLog.trace("logMessageReceiveUtils", "storeMucMessage() 接收消息错误：" + msg.getAsString());
                values.put("state", 0);
                values.put("item_type", 5);
                ErrorElement errorElement = ErrorElement.extract(msg);
                String errorMessage = "Error: ";
                if (errorElement != null) {
                    if (errorElement.getText() != null) {
                        errorMessage = "Error: " + errorElement.getText();
                    } else {
                        XMPPException.ErrorCondition errorCondition = errorElement.getCondition();
                        if (errorCondition != null)
                            errorMessage = "Error: " + errorCondition.getElementName();
                    }
                }
                if (msg.getBody() != null) {
                    errorMessage = errorMessage + "\n ------ \n";
                    errorMessage = errorMessage + msg.getBody();
                }

                values.put("body", errorMessage);
            } else {
                if (nickname == null) {
                    // 没有昵称的群消息按 item_type 5 存储，不填充消息内容
                    values.put("state", 2);
                    values.put("item_type", 5);
                    // With a null nickname, the item_type 5 path skips all parsing. mMessage
                    // therefore stays null, and enqueueMessage logs and discards this entry
                    // instead of queuing it.
                    isGroupMessage = false;
                } else {
                    values.put("state", 2);
                    values.put("item_type", 0);
                }
            }

            XsyMessage.Type type = type1;

            // Only messages with a nickname reach here. Their body is expected to be a JSON object
            // with type, body, ext and type-specific keys.
            if (values.getAsInteger("item_type") != 5) {
                // The body has already been checked as non-empty, so null here means the text is
                // not a JSON object.
                JSONObject messageInfo = parseGroupBody(mBody);


                if (messageInfo != null) {

                    String strType;
                    try {
                        // Each missing key becomes an empty string, so a JSON object without a
                        // body still continues, and the raw text is stored as body below.
                        strType = messageInfo.getString("type");
                    } catch (JSONException e) {
                        strType = "";
                    }

                    try {
                        ext = messageInfo.getString("ext");
                    } catch (JSONException e) {
                        ext = "";
                    }

                    try {
                        mBody = messageInfo.getString("body");
                    } catch (JSONException e) {
                        mBody = "";
                    }
                    // An empty type keeps TXT and item_type 0.
                    if (!TextUtils.isEmpty(strType)) {//默认文本消息
                        type = ChatUtils.parseType(strType);
                        values.put("item_type", ChatUtils.itemTypeOf(strType));
                    } else {
                        values.put("item_type", 0);
                    }

                    switch (type) {
                        case LOCATION:
                            // 纬度读取失败时不再读取经度
                            try {
                                latitude = messageInfo.getDouble("latitude");
                                try {
                                    longitude = messageInfo.getDouble("longitude");
                                } catch (JSONException e) {
                                }
                            } catch (JSONException e) {
                            }

                            values.put("latitude", latitude);
                            values.put("longitude", longitude);
                            //body 为位置地址
                            locationAddress = mBody;

                            break;
                        case IMAGE:
                            // For media types the JSON body field is the remote URL.
                            String recvImageUrl = mBody;

                            String imageMediaType = FileUploader.mimeTypeOf(recvImageUrl);
                            fileUrl = recvImageUrl;
                            mMessage = XsyMessage.createReceivedMessageFrom(type, nickname);
                            task = new OobDownloader(context, fileUrl, imageMediaType, XsyMessage.Type.IMAGE.name().toLowerCase(), mMessage);

                            values.put("data", recvImageUrl);

                            break;
                        case VOICE:
                            String recvVoiceUrl = mBody;

                            try {
                                // strVoiceTime like "5.6" becomes 5; a missing or unparsable value
                                // leaves 0.
                                oobLength = new BigDecimal(messageInfo.getString("strVoiceTime")).intValue();
                            } catch (JSONException | NumberFormatException e) {
                            }

                            try {
                                extBody = messageInfo.getString("voiceContent");
                            } catch (JSONException e) {
                                extBody = "";
                            }


                            String voiceMediaType = FileUploader.mimeTypeOf(recvVoiceUrl);
                            fileUrl = recvVoiceUrl;
                            mMessage = XsyMessage.createReceivedMessageFrom(type, nickname);
                            task = new OobDownloader(context, fileUrl, voiceMediaType, XsyMessage.Type.VOICE.name().toLowerCase(), mMessage);

                            values.put("data", recvVoiceUrl);

                            break;
                        case VIDEO:
                            String recvVideoUrl = mBody;

                            // time and thumbPath are required. getInt and getString throw
                            // JSONException when either is missing, and the outer catch then
                            // returns null with nothing queued.
                            oobLength = messageInfo.getInt("time");
                            thumbnailUrl = messageInfo.getString("thumbPath");
                            values.put("thumb", thumbnailUrl);

                            if (!TextUtils.isEmpty(thumbnailUrl)) {
                                String videoMediaType = FileUploader.mimeTypeOf(thumbnailUrl);
                                mMessage = XsyMessage.createReceivedMessageFrom(type, nickname);
                                task = new OobDownloader(context, thumbnailUrl, videoMediaType, XsyMessage.Type.VIDEO.name().toLowerCase(), mMessage);
                            }

                            // 视频同时按文件记录名称、大小和地址
                            try {
                                // If displayName is missing, fileSize is not read either, and both
                                // stay empty.
                                fileName = messageInfo.getString("displayName");
                                fileSize = messageInfo.getString("fileSize");
                            } catch (Exception e) {
                            }

                            values.put("file_name", fileName);
                            values.put("file_size", fileSize);

                            values.put("data", recvVideoUrl);

                            FileUploader.mimeTypeOf(recvVideoUrl);
                            fileUrl = recvVideoUrl;
                            break;
                        case FILE:
                            String recvFileUrl = mBody;

                            // 名称读取失败时不再读取大小
                            try {
                                fileName = messageInfo.getString("displayName");
                                fileSize = messageInfo.getString("fileSize");
                            } catch (Exception e) {
                            }

                            values.put("file_name", fileName);
                            values.put("file_size", fileSize);

                            values.put("data", recvFileUrl);

                            String fileMediaType = FileUploader.mimeTypeOf(recvFileUrl);
                            fileUrl = recvFileUrl;
                            break;
                        default:

                    }
                    if (!TextUtils.isEmpty(ext)) {
                        values.put("ext_data", ext);
                    }

                    // When the JSON body is empty, the raw stanza text, which is the JSON itself,
                    // is stored as body.
                    if (!TextUtils.isEmpty(mBody)) {
                        values.put("body", mBody);
                    }else{
                        values.put("body", msg.getBody());
                    }

                } else {
                    // 如果没有jsonbody，就直接取body当文本消息
                    if (TextUtils.isEmpty(mBody)) {
                        // This path is reached only when the body is not a JSON object.
                        DebugLog.info("logMessageReceiveUtils", "消息没有body信息：" + msg.getAsString());
                        return null;
                    } else
                        values.put("body", mBody);
                    values.put("item_type", 0);

                }

                // Text, location and command types still need a message object; media cases have
                // already built theirs for the downloader.
                if (mMessage == null) {
                    mMessage = XsyMessage.createReceivedMessageFrom(type, nickname);
                }

            }

            values.put("oob_length", oobLength);
            values.put("ext_body", extBody == null ? "" : extBody);
            values.put("account", sessionObject.getUserBareJid().toString());

            // The room jid goes through Uri.encode, so characters such as @ and / stay inside one
            // path segment.
            String path = ChatProvider.MUC_HISTORY_URI + "/" + sessionObject.getUserBareJid() + "/" + Uri.encode(room.getRoomJid().toString());

            // Only group messages with a message object are filled in; the nickname-null case
            // reaches enqueueMessage with a null message.
            if (isGroupMessage && mMessage != null) {
                mMessage.setOffline(isOffline);
                mMessage.setStanzaId(msg.getId());
                mMessage.setTo(ChatUtils.parseJid(room.getRoomJid().toString()));

                mMessage.setChatType(XsyMessage.ChatType.GroupChat);
                mMessage.setConversationId(room.getRoomJid().toString());

                mMessage.setMsgTime(timestamp.getTime());
                mMessage.setStatus(XsyMessage.Status.SUCCESS);


                MessageBody messageBody = new MessageBody();


                if (!TextUtils.isEmpty(fileUrl)) {
                    messageBody.setFilePath(fileUrl);
                    messageBody.setRemoteUrl(fileUrl);
                }

                // The parsed body is preferred; the raw stanza text is the fallback.
                if (!TextUtils.isEmpty(mBody)) {
                    messageBody.setBodyText(mBody);
                } else {
                    messageBody.setBodyText(msg.getBody());
                }

                if (!TextUtils.isEmpty(ext)) {
                    mMessage.setAttributeMap(ChatUtils.parseAttributes(ext));
                }

                messageBody.setLength(oobLength);
                messageBody.setExtBody(extBody);
                messageBody.setLocationAddress(locationAddress);
                messageBody.setFileName(fileName);
                messageBody.setFileSize(fileSize);
                messageBody.setThumUrl(thumbnailUrl);
                messageBody.setLatitude(latitude);
                messageBody.setLongitude(longitude);

                mMessage.setBody(messageBody);
            }

            QueuedMessage queuedMessage = new QueuedMessage();
            queuedMessage.setValues(values);
            queuedMessage.setMessage(mMessage);
            // Commands found in the JSON type are only reported by the worker, never stored.
            queuedMessage.setCmd(type.ordinal() == XsyMessage.Type.CMD.ordinal());
            queuedMessage.setDownloadTask(task);
            queuedMessage.setGroup(isGroupMessage);
            queuedMessage.setPath(path);

            //带下载任务的媒体消息入库后不立即通知
            if (type == XsyMessage.Type.VOICE || type == XsyMessage.Type.VIDEO || type == XsyMessage.Type.IMAGE) {
                // As in storeChatMessage2, media with a downloader are held back from the
                // immediate notification.
                if (task != null) {
                    queuedMessage.setNotify(false);
                } else {
                    queuedMessage.setNotify(true);
                }
            } else {
                queuedMessage.setNotify(true);
            }

            enqueueMessage(context, queuedMessage);

            // This may be null when the nickname was null, even though enqueueMessage was still
            // called.
            return mMessage;
        } catch (Exception e) {
            DebugLog.error("logMessageReceiveUtils", "Exception handling received MUC message", e);
            return null;
        }
    }

    /**
     * 去重后插入聊天记录，本地已存在时返回0
     */
    public static long insert(SQLiteDatabase db, boolean isGroup, ContentValues values) {
        // Returns the new row id, or 0 for null input or an existing match. SQLiteDatabase.insert
        // itself returns -1 on failure, and the worker treats any result not above 0 as not
        // stored.
        if (db == null || values == null) {
            DebugLog.info("logMessageReceiveUtils", "insert 错误发生，db/values = null");
            return 0;
        }
        // Runs inside the worker's batch transaction, so rows inserted earlier in the same batch
        // are visible to this lookup.
        long messageId = findExistingMessageId(db, values);
        // A group duplicate arriving with state 4 moves the stored row to state 4 as well and is
        // not inserted. state must be present in values here, or unboxing throws.
        if (isGroup && messageId > 0 && values.getAsInteger("state") == 4) {
            ContentValues state = new ContentValues();
            state.put("state", 4);
            db.update("chat_history", state, "_id=?", new String[]{"" + messageId});
            DebugLog.trace("logMessageReceiveUtils", " 群 数据库插入失败，本地已存在该消息" + values.toString());
            return 0;
        }

        if (messageId > 0) {
            DebugLog.trace("logMessageReceiveUtils", "数据库插入失败，本地已存在该消息" + values.toString());
            return 0;
        } else {
            // jid is the nullColumnHack that SQLiteDatabase.insert uses if values were empty.
            return db.insert("chat_history", "jid", values);
        }
    }


    public static void markMessagesRead(Context context, String jid, String accountJid, String keyId) {
        // Returns at once, without submitting work, when context, jid or account is missing; keyId
        // may be empty.
        if (context == null || TextUtils.isEmpty(jid) || TextUtils.isEmpty(accountJid)) {
            DebugLog.trace("logMessageReceiveUtils", context + ", " + keyId + ", " + accountJid);
            return;
        }

        // Runs on the callback executor, so the caller, who is handling a receipt stanza, returns
        // immediately.
        XmppClient.getInstance().getCallbackExecutor().submit(() -> {
            boolean hasUpdate = false;
            // Selects every row of this conversation still in state 1, the state markSendSuccess
            // writes on an ack.
            Cursor cursor = context.getContentResolver().query(Uri.parse(ChatProvider.CHAT_HISTORY_URI + ""), new String[]{"_id", "stanza_id", "ext_data"}, "account=? AND jid=? AND state=? ", new String[]{accountJid, jid, "1"}, null);
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    int _id = cursor.getInt(cursor.getColumnIndex("_id"));
                    String msgId = cursor.getString(cursor.getColumnIndex("stanza_id"));
                    String extData = cursor.getString(cursor.getColumnIndex("ext_data"));
                    boolean isBurn = false;
                    // Burn-after-reading is detected by the marker text appearing anywhere inside
                    // ext_data.
                    if (!TextUtils.isEmpty(extData) && extData.contains("MESSAGE_BURN_AFTER_READING")) {
                        isBurn = true;
                    }

                    // Each update goes through a per-row Uri of the form base/account/jid/_id.
                    Uri msgUri = ContentUris.withAppendedId(Uri.parse(ChatProvider.CHAT_HISTORY_URI + "/" + accountJid + "/" + jid), _id);
                    ContentValues values = new ContentValues();
                    values.put("state", 6);
                    int count = 0;
                    // Ordinary rows all move to state 6 on any receipt; burn-after-reading rows
                    // move only when their stanza_id equals keyId.
                    if (!isBurn) {
                        count = context.getContentResolver().update(msgUri, values, null, null);  //状态由发送成功改为接收成功
                    } else {
                        //阅后即焚消息只更新回执对应的那条
                        if (msgId.equals(keyId)) {
                            count = context.getContentResolver().update(msgUri, values, null, null);  //状态由发送成功改为接收成功
                        }
                    }
                    if (count > 0) {
                        hasUpdate = true;
                    }
                }
            }
            if (cursor != null) {
                cursor.close();
            }
            // One receipt callback per call, however many rows changed. The message it passes
            // carries only the conversation jid and keyId.
            if (hasUpdate) {
                XsyMessage message = XsyMessage.createReceivedMessageFrom(XsyMessage.Type.TXT, jid);
                message.setChatType(XsyMessage.ChatType.Chat);
                message.setConversationId(jid);
                message.setStanzaId(keyId);

                XmppClient.getInstance().getChatManager().onMessageReceipt(message);
            }
        });

    }


    public static void markSendSuccess(String msgId, String accountJid) {
        // The context comes from the client singleton, so callers handling acks need not pass one.
        Context context = XmppClient.getInstance().getContext();
        if (context == null || TextUtils.isEmpty(msgId) || TextUtils.isEmpty(accountJid)) {
            DebugLog.trace("logMessageReceiveUtils", context + ", " + msgId + ", " + accountJid);
            return;
        }

        // The lookup and updates run on the callback executor; the caller returns right away.
        XmppClient.getInstance().getCallbackExecutor().submit(() -> {

            Uri baseMsgUri = Uri.parse(ChatProvider.CHAT_HISTORY_URI + "");
            ContentValues state = new ContentValues();
            state.put("state", 1);
            Cursor cursor = null;
            try {
                // Matches on account and stanza_id only, whatever the row's current state or
                // conversation.
                cursor = context.getContentResolver().query(
                        baseMsgUri, new String[]{"_id", "jid", "state"},
                        "account=? AND stanza_id=? ",
                        new String[]{accountJid, msgId}, null);
                if (cursor != null && cursor.getCount() > 0) {
                    while (cursor.moveToNext()) {
                        int _id = cursor.getInt(cursor.getColumnIndex("_id"));
                        String jid = cursor.getString(cursor.getColumnIndex("jid"));
                        // Each row is updated through its own conversation Uri, built from the jid
                        // stored in that row.
                        Uri msgUri = ContentUris.withAppendedId(Uri.parse(ChatProvider.CHAT_HISTORY_URI + "/" + accountJid + "/" + jid), _id);

                        // Each row the provider reports as updated is announced to onMessageSent
                        // with its jid and row id.
                        int count = context.getContentResolver().update(msgUri, state, null, null);  //状态改为发送成功
                        if (count > 0) {
                            XmppClient.getInstance().getChatManager().onMessageSent(jid, _id + "");
                        }
                    }
                }
                if (cursor != null) {
                    cursor.close();
                }
            } catch (Exception e) {
                DebugLog.error("logMessageReceiveUtils", "updateMsgSendSuccessState as susscess =" + accountJid + ", msgId=" + msgId, e);
            }
        });
    }
}
