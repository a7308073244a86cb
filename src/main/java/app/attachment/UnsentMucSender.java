/*
 * Resends the queued messages of one group chat room, as stored in the chat content provider.
 * run() queries the unsent rows for the room's JID, oldest first, and passes each row to
 * sendFromCursor; sendUnsentMessages does the same for any URI it is given. sendFromCursor
 * rebuilds a groupchat stanza from the row and picks a JSON body by item_type. It then either
 * delivers the stanza at once through deliverMessage or, when an attachment still has no remote
 * data, runs a FileUploader on the shared executor and delivers from its onUploaded callback.
 * deliverMessage sends through the Room and then updates or deletes the stored row, and the
 * XsyMessage status and callback are updated to match the outcome.
 */
package app.attachment;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import app.debug.log.DebugLog;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.tigase.messenger.chat.XsyMessage;
import org.tigase.messenger.phone.pro.providers.ChatProvider;

import tigase.jaxmpp.android.Jaxmpp;
import tigase.jaxmpp.core.client.BareJID;
import tigase.jaxmpp.core.client.JID;
import tigase.jaxmpp.core.client.exceptions.JaxmppException;
import tigase.jaxmpp.core.client.xmpp.modules.muc.Room;
import tigase.jaxmpp.core.client.xmpp.stanzas.Message;
import tigase.jaxmpp.core.client.xmpp.stanzas.StanzaType;

import xmpp.client.XmppClient;
import app.message.ChatUtils;
import app.message.MessageFactory;

/**
 * 群聊-发送未发送
 *
 */
public class UnsentMucSender implements Runnable{
    /**
     * Static, so every instance hands its FileUploader tasks to this same pool of two threads.
     */
    public static Executor executor = Executors.newFixedThreadPool(2);
    /**
     * Each column that sendFromCursor reads by name must be listed here, because getColumnIndex
     * returns -1 for a column the cursor lacks.
     */
    public final String[] projection = new String[]{"_id", "account", "author_jid", "item_type", "author_nickname", "body", "data", "jid", "state", "thread_id", "content_uri", "stanza_id", "timestamp", "oob_length", "ext_data", "latitude", "longitude", "file_name", "file_size", "thumb", "thumb_content", "ext_body"};

    public final Room room;
    public final Context context;

    public final Jaxmpp jaxmpp;
    /**
     * Set by the second constructor or looked up per row, and reset to null once a row ends in
     * success or failure or hands its message to an upload. Only the first row can receive the
     * passed-in message; later rows look up
     * their own by row id.
     */
    public XsyMessage currentMessage;

    public UnsentMucSender(Context context, Jaxmpp jaxmpp, Room room) {
        this.room = room;
        this.context = context;
        this.jaxmpp = jaxmpp;
        jaxmpp.getSessionObject();
    }

    /* 创建线程发送未发送信息 */
    public UnsentMucSender(Context context, Jaxmpp jaxmpp, Room room, XsyMessage message) {
        this.room = room;
        this.context = context;
        this.jaxmpp = jaxmpp;
        jaxmpp.getSessionObject();
        this.currentMessage = message;
    }

    /**
     * Passes on XmppClient's isAppPack flag. The flag picks the stored state (5 or 1) in
     * deliverMessage and the status (INPROGRESS or SUCCESS) set after a send.
     */
    public final boolean isOnline() {
        return XmppClient.getInstance().isAppPack();
    }

    /**
     * The checks run in order: null client, then connection, then the session property. A missing
     * property is a null Boolean, and it counts as not established.
     */
    public final boolean isSessionEstablished(Jaxmpp jaxmpp) {
        if (jaxmpp == null) {
            DebugLog.warn("SendUnsentMuc", "jaxmpp == null");
            return false;
        } else if (!jaxmpp.isConnected()) {
            DebugLog.warn("SendUnsentMuc", "jaxmpp is not connected()!");
            return false;
        } else {
            Boolean established = (Boolean)jaxmpp.getSessionObject().getProperty("jaxmpp#sessionEstablished");
            if (established != null && established) {
                return true;
            } else {
                DebugLog.warn("SendUnsentMuc", "jaxmpp session is noLogined!");
                return false;
            }
        }
    }

    /**
     * The query has no selection and no sort order, so rows come in the provider's default order.
     * Any exception, including one thrown by sendFromCursor partway through, stops the loop and is
     * only printed. The finally block still closes the cursor.
     */
    public void sendUnsentMessages(Uri uri) {
        try {
            Cursor searchUnsent = this.context.getContentResolver().query(uri, this.projection, null, null, null);
            if (searchUnsent != null) {
                try {
                    while (searchUnsent.moveToNext()) {
                        this.sendFromCursor(searchUnsent);
                    }
                } finally {
                    searchUnsent.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The room send comes first. If it throws a JaxmppException, the stored row is left as it was
     * and the caller handles the failure. The row URI is built as CHAT_HISTORY_URI/<account bare
     * JID>/<room bare JID>/<row id>, for example .../<account>/<room>/42 for row 42.
     */
    public final void deliverMessage(int msgDbId, Message msg, ContentValues values, long localStamp, int item_type) throws JaxmppException {
        this.room.sendMessage(msg);
        DebugLog.info("SendUnsentMuc", "sendUnsentGroupMsg 成功" + msg.getAsString());
        BareJID account = this.room.getSessionObject().getUserBareJid();
        BareJID withUser = msg.getTo().getBareJid();
        Uri udrUri = Uri.parse(ChatProvider.CHAT_HISTORY_URI + "/" + account + "/" + withUser + "/" + msgDbId);
        // A command row (item_type 65, XsyMessage CMD) is deleted instead of having its state
        // updated.
        if (ChatUtils.toMessageType(item_type) == XsyMessage.Type.CMD) {
            this.context.getContentResolver().delete(udrUri, null, null);
        } else {
            // Besides state, values already holds the new timestamp and, after an upload, the
            // body, data and any oob_length or thumb fields. All of them are written in the single
            // update below.
            if (this.isOnline()) {
                values.put("state", 5);
            } else {
                values.put("state", 1);
            }

            this.context.getContentResolver().update(udrUri, values, null, null);
            // peerP2pMsg receives only the local part of the room JID. The last-message stamp uses
            // the current time, not the row's stored timestamp.
            XmppClient.getInstance().getChatManager().peerP2pMsg(withUser.getLocalpart());
            XmppClient.getInstance().getChatManager().updateLastMsgStamp("" + msgDbId, "" + withUser, "" + account, System.currentTimeMillis());
        }

    }

    /**
     * Reads every column before any network work. The upload callbacks use only these captured
     * locals, so they never touch the cursor after the loop closes it.
     */
    public final void sendFromCursor(Cursor cursor) {
        int msg_id = cursor.getInt(cursor.getColumnIndex("_id"));
        JID jid = JID.jidInstance(cursor.getString(cursor.getColumnIndex("jid")));
        String threadId = cursor.getString(cursor.getColumnIndex("thread_id"));
        String body = cursor.getString(cursor.getColumnIndex("body"));
        String stanzaId = cursor.getString(cursor.getColumnIndex("stanza_id"));
        String data = cursor.getString(cursor.getColumnIndex("data"));
        int item_type = cursor.getInt(cursor.getColumnIndex("item_type"));
        int ol = cursor.getInt(cursor.getColumnIndex("oob_length"));
        String cu = cursor.getString(cursor.getColumnIndex("content_uri"));
        String ext_data = cursor.getString(cursor.getColumnIndex("ext_data"));
        double lt = cursor.getDouble(cursor.getColumnIndex("latitude"));
        double lg = cursor.getDouble(cursor.getColumnIndex("longitude"));
        String fn = cursor.getString(cursor.getColumnIndex("file_name"));
        String fsHuman = cursor.getString(cursor.getColumnIndex("file_size"));
        String tc = cursor.getString(cursor.getColumnIndex("thumb_content"));
        String tb = cursor.getString(cursor.getColumnIndex("thumb"));
        String ebd = cursor.getString(cursor.getColumnIndex("ext_body"));
        long localStamp = cursor.getLong(cursor.getColumnIndex("timestamp"));
        // When the session is down, no stanza is built and the row stays queued in the provider.
        // Only the in-memory message is marked FAIL, with error code 203.
        if (!this.isSessionEstablished(this.jaxmpp)) {
            DebugLog.error("SendUnsentMuc","sendUnsentMsg 发生失败 jax未连接：body=" + body + " --localContent=" + cu + " " + ext_data + " msgType:" + item_type);
            if (this.currentMessage != null) {
                this.currentMessage.setStatus(XsyMessage.Status.FAIL);
                if (this.currentMessage.getMessageStatusCallback() != null) {
                    this.currentMessage.getMessageStatusCallback().onError(203, "off line");
                }
            }

            this.currentMessage = null;
        } else {
            String fs;
            try {
                // The fresh timestamp reaches the row only through deliverMessage's update. On any
                // failure path the row keeps its old timestamp.
                ContentValues values = new ContentValues();
                values.put("timestamp", System.currentTimeMillis());
                Message msg = Message.create();
                msg.setTo(jid);
                msg.setType(StanzaType.groupchat);
                msg.setThread(threadId);
                msg.setBody(body);
                // The stored stanza id is reused, so a resent message carries the same id as the
                // first attempt.
                msg.setId(stanzaId);
                // Type 0 and type 65 rows have their plain body wrapped into text JSON, tagged
                // with the type name from ChatUtils.getTypeName.
                if (item_type == 0 || item_type == 65) {
                    fs = ChatUtils.getTypeName(item_type);
                    msg.setBody(MessageFactory.buildTextJson(ext_data, fs, body));
                }

                // Only attachments whose data column is already filled get their JSON body here.
                // When data is empty, the plain body remains until the upload callback replaces
                // it.
                if (this.hasAttachment(item_type)) {
                    if (!TextUtils.isEmpty(data)) {
                        if (item_type == 6) {
                            msg.setBody(MessageFactory.buildVoiceJson(data, ol, ebd, ext_data));
                        } else if (item_type == 3) {
                            msg.setBody(MessageFactory.buildImageJson(data, ext_data));
                        } else if (item_type == 2) {
                            msg.setBody(MessageFactory.buildFileJson(data, fn, fsHuman, ext_data));
                        } else if (item_type == 4) {
                            msg.setBody(MessageFactory.buildVideoJson(data, tb, fn, fsHuman, ol, ext_data));
                        }
                    }
                }

                // The location body is built unless both coordinates are zero.
                // Otherwise the plain body set above is sent.
                if (item_type == 1 && (lt != 0.0D || lg != 0.0D)) {
                    msg.setBody(MessageFactory.buildLocationJson(body, lt, lg, ext_data));
                }

                // 附件尚未上传（或视频缩略图缺失）时先上传，再发送
                if (this.hasAttachment(item_type) && cu != null && (TextUtils.isEmpty(data) || item_type == 4 && TextUtils.isEmpty(tb))) {
                    Uri localContent = Uri.parse(cu);
                    // A thumbnail URI is passed only when thumb_content is non-empty; otherwise
                    // FileUploader receives null.
                    Uri localThumbnail = TextUtils.isEmpty(tc) ? null : Uri.parse(tc);

                    final int finalOl = ol;
                    // The message is captured and the field is cleared right away. The callbacks
                    // run later, when the field may already hold another row's message, so they
                    // use their own rowMessage copy.
                    final XsyMessage passedMessage = this.currentMessage;
                    this.currentMessage = null;
                    (new FileUploader(this.context, localContent, localThumbnail, item_type, ol, ebd, ext_data, localStamp) {
                        private XsyMessage rowMessage = passedMessage;

                        @Override
                        public void onUploaded(String url, String tu, String thumbUrl, int msgType, String contentType, long bytesTotal, int os, String des, String externalData, long localStamp) {
                            try {
                                String newbody = "";
                                if (msgType == 6) {
                                    newbody = MessageFactory.buildVoiceJson(url, os, des, externalData);
                                } else if (msgType == 3) {
                                    newbody = MessageFactory.buildImageJson(url, externalData);
                                } else if (msgType == 2) {
                                    newbody = MessageFactory.buildFileJson(url, fn, fsHuman, externalData);
                                    // oob_length is overwritten with the uploaded byte total. For
                                    // voice and image rows it keeps its old stored value.
                                    values.put("oob_length", bytesTotal);
                                } else if (msgType == 4) {
                                    newbody = MessageFactory.buildVideoJson(url, tu, fn, fsHuman, finalOl, externalData);
                                    values.put("oob_length", bytesTotal);
                                    values.put("thumb", tu);
                                }

                                msg.setBody(newbody);
                                values.put("body", url);
                                values.put("data", url);
                                UnsentMucSender.this.deliverMessage(msg_id, msg, values, localStamp, item_type);
                                // When no message was passed in, it is looked up by row id in the
                                // room's conversation. The lookup happens only after a successful
                                // delivery.
                                if (this.rowMessage == null) {
                                    this.rowMessage = XmppClient.getInstance().getChatManager().getConversation(jid.toString()).getMessage("" + msg_id, false);
                                }

                                if (this.rowMessage != null) {
                                    if (UnsentMucSender.this.isOnline()) {
                                        this.rowMessage.setStatus(XsyMessage.Status.INPROGRESS);
                                    } else {
                                        this.rowMessage.setStatus(XsyMessage.Status.SUCCESS);
                                    }

                                    // File and video messages also get the byte length, the size
                                    // text from the row and the thumbnail url.
                                    if (item_type == 2 || item_type == 4) {
                                        this.rowMessage.getBody().setFileLength(bytesTotal);
                                        this.rowMessage.getBody().setFileSize(fsHuman);
                                        this.rowMessage.getBody().setThumb(tu);
                                    }

                                    this.rowMessage.getBody().setUrl(url);
                                    this.rowMessage.getBody().setData(url);
                                    if (this.rowMessage.getMessageStatusCallback() != null) {
                                        this.rowMessage.getMessageStatusCallback().onSuccess();
                                    }
                                }

                                this.rowMessage = null;
                            } catch (Exception e) {
                                DebugLog.error("SendUnsentMuc","sendUnsentMsg 发生失败 异常发生：body=" + body + " --localContent=" + cu + " " + ext_data + " msgType:" + item_type + " " + e.getMessage());
                                if (this.rowMessage != null) {
                                    this.rowMessage.setStatus(XsyMessage.Status.FAIL);
                                    if (this.rowMessage.getMessageStatusCallback() != null) {
                                        this.rowMessage.getMessageStatusCallback().onError(402, "upload file faile!");
                                    }
                                }

                                this.rowMessage = null;
                                e.printStackTrace();
                            }

                        }

                        @Override
                        public void onError(String error) {
                            DebugLog.error("SendUnsentMuc","sendUnsentMsg 发生失败 文件上传失败：body=" + body + " --localContent=" + cu + " " + ext_data + " msgType:" + item_type + " ");
                            if (this.rowMessage != null) {
                                this.rowMessage.setStatus(XsyMessage.Status.FAIL);
                                if (this.rowMessage.getMessageStatusCallback() != null) {
                                    this.rowMessage.getMessageStatusCallback().onError(402, "upload file faile!");
                                }
                            }

                            this.rowMessage = null;
                        }

                        @Override
                        public void onProgress(int percent) {
                            if (this.rowMessage != null && this.rowMessage.getMessageStatusCallback() != null) {
                                this.rowMessage.getMessageStatusCallback().onProgress(percent, "sending");
                            }

                        }
                    }).executeOnExecutor(executor, new Void[0]);
                } else {
                    // This direct path covers text, command and location rows, plus attachments
                    // that already have remote data. It also covers attachment rows with a null
                    // content_uri, which are sent with whatever body was built above.
                    this.deliverMessage(msg_id, msg, values, localStamp, item_type);
                    // This lookup also takes place after delivery, so a row with no matching
                    // conversation message is still sent and stored.
                    if (this.currentMessage == null) {
                        this.currentMessage = XmppClient.getInstance().getChatManager().getConversation(jid.toString()).getMessage("" + msg_id, false);
                    }

                    if (this.currentMessage != null) {
                        if (this.isOnline()) {
                            this.currentMessage.setStatus(XsyMessage.Status.INPROGRESS);
                        } else {
                            this.currentMessage.setStatus(XsyMessage.Status.SUCCESS);
                        }

                        if (this.currentMessage.getMessageStatusCallback() != null) {
                            this.currentMessage.getMessageStatusCallback().onSuccess();
                        }
                    }

                    this.currentMessage = null;
                }
            } catch (JaxmppException e) {
                fs = e.getMessage();
                DebugLog.error("SendUnsentMuc","sendUnsentMsg 发生失败 JaxmppException异常发生：body=" + body + " --localContent=" + cu + " " + ext_data + " msgType:" + item_type + " " + fs);
                if (this.currentMessage != null) {
                    this.currentMessage.setStatus(XsyMessage.Status.FAIL);
                    if (this.currentMessage.getMessageStatusCallback() != null) {
                        this.currentMessage.getMessageStatusCallback().onError(3, "" + e);
                    }
                }

                this.currentMessage = null;
            } catch (JSONException e) {
                DebugLog.error("SendUnsentMuc","sendUnsentMsg 发生失败 JSONException异常发生：body=" + body + " --localContent=" + cu + " " + ext_data + " msgType:" + item_type + " " + e.getMessage());
                if (this.currentMessage != null) {
                    this.currentMessage.setStatus(XsyMessage.Status.FAIL);
                    if (this.currentMessage.getMessageStatusCallback() != null) {
                        this.currentMessage.getMessageStatusCallback().onError(3, "" + e);
                    }
                }

                this.currentMessage = null;
            }

        }
    }

    /**
     * Types 2, 3, 4 and 6 are the ones built with the file, image, video and voice JSON builders.
     * Type 1 and types 0 and 65 are not attachments.
     */
    public final boolean hasAttachment(int item_type) {
        return item_type == 3 || item_type == 6 || item_type == 4 || item_type == 2;
    }

    /**
     * Selects only rows with chat_type "1" whose jid is this room, under the account's
     * unsent-messages URI. Sorting by timestamp sends the oldest rows first.
     */
    @Override
    public void run() {
        Uri uri = Uri.parse(ChatProvider.UNSENT_MESSAGES_URI + "/" + this.room.getSessionObject().getUserBareJid());
        String selection = "chat_type=? AND jid=?";
        String[] selectionArgs = new String[]{"1", this.room.getRoomJid().toString()};

        try {
            Cursor searchUnsent = this.context.getContentResolver().query(uri, this.projection, selection, selectionArgs, "timestamp");
            if (searchUnsent != null) {
                try {
                    while (searchUnsent.moveToNext()) {
                        this.sendFromCursor(searchUnsent);
                    }
                } finally {
                    searchUnsent.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
