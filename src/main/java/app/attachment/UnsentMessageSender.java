/*
 * Resends chat messages that are stored locally but not yet sent, building one XMPP chat stanza
 * from each content-provider row. run() queries the current account's unsent rows with chat_type
 * 0, oldest first, and resendAll does the same for any given URI; both hand each row to resendRow.
 * resendRow sends the stanza at once when no local file needs uploading. Otherwise it starts a
 * FileUploader on the shared two-thread executor and sends from that uploader's callback.
 * sendAndStore sends the stanza and then either deletes the row for command items or updates its
 * state and notifies the chat manager. The msg field holds an optional in-memory message whose
 * status and callback follow the send, and is set to null after each attempt.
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

import xmpp.client.XmppClient;
import app.message.ChatUtils;
import app.message.MessageFactory;

import org.tigase.messenger.chat.XsyMessage;
import org.tigase.messenger.phone.pro.providers.ChatProvider;

import tigase.jaxmpp.android.Jaxmpp;
import tigase.jaxmpp.core.client.BareJID;
import tigase.jaxmpp.core.client.JID;
import tigase.jaxmpp.core.client.SessionObject;
import tigase.jaxmpp.core.client.exceptions.JaxmppException;
import tigase.jaxmpp.core.client.xmpp.modules.chat.MessageModule;
import tigase.jaxmpp.core.client.xmpp.stanzas.Message;
import tigase.jaxmpp.core.client.xmpp.stanzas.StanzaType;

/**
 * 功能：unSend msg 发送
 */
public class UnsentMessageSender implements Runnable {
    public final Context context;
    /**
     * resendRow looks up every one of these columns by name, so the projection must keep each
     * column it reads.
     */
    public final String[] columns = new String[]{
            "_id",
            "account",
            "author_jid",
            "item_type",
            "author_nickname",
            "body",
            "data",
            "jid",
            "state",
            "thread_id",
            "stanza_id",
            "content_uri",
            "timestamp",
            "oob_length",
            "ext_data",
            "latitude",
            "longitude",
            "file_name",
            "file_size",
            "thumb",
            "thumb_content",
            "ext_body",
    };
    public final Jaxmpp jaxmpp;
    public final SessionObject sessionObject;
    /**
     * Static, so every sender instance shares these two threads. Uploads from different rows can
     * therefore run at the same time and finish in any order.
     */
    public static Executor sendExecutor = Executors.newFixedThreadPool(2);
    /**
     * Set only by the three-argument constructor. When it is null, resendRow looks the message up
     * in the conversation by row id.
     */
    public XsyMessage msg;

    /**
     * resendRow maps these types to addVoiceAttachment for 6, addImageAttachment for 3,
     * addFileAttachment for 2 and addVideoAttachment for 4. Only these types can take the upload
     * path.
     */
    public final boolean isAttachmentType(int item_type) {
        return item_type == 3 || item_type == 6 || item_type == 4 || item_type == 2;
    }

    public UnsentMessageSender(Context context, Jaxmpp jaxmpp) {
        this.context = context;
        this.jaxmpp = jaxmpp;
        this.sessionObject = jaxmpp.getSessionObject();
    }

    public UnsentMessageSender(Context context, Jaxmpp jaxmpp, XsyMessage msg) {
        this.context = context;
        this.jaxmpp = jaxmpp;
        this.sessionObject = jaxmpp.getSessionObject();
        this.msg = msg;
    }

    /**
     * The result picks the stored state (5 or 1) in sendAndStore and the in-memory status
     * (INPROGRESS or SUCCESS) after a send.
     */
    public final boolean isLoggedIn() {
        return XmppClient.getInstance().isAppPack();
    }

    /**
     * True only when jaxmpp is non-null and connected and its session property is Boolean true. A
     * missing property counts as not established.
     */
    public final boolean isReadyToSend(Jaxmpp jaxmpp) {
        if (jaxmpp == null) {
            DebugLog.warn("logSendUnsentChat", "jaxmpp == null");
        } else if (!jaxmpp.isConnected()) {
            DebugLog.warn("logSendUnsentChat", "jaxmpp is not connected()!");
        } else {
            Boolean isSessionEstablished = (Boolean) jaxmpp.getSessionObject().getProperty
                    ("jaxmpp#sessionEstablished");
            if (isSessionEstablished != null && isSessionEstablished) {
                return true;
            }

            DebugLog.warn("logSendUnsentChat", "jaxmpp session is noLogined!");
            return false;
        }
        return false;
    }

    /**
     * No selection or sort order is passed, so rows come in whatever order the provider returns.
     * An exception escaping resendRow ends the loop and is only printed.
     */
    public void resendAll(Uri uri) {
        try {
            Cursor cursor = this.context.getContentResolver().query(uri, this.columns, null, null,
                    null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    resendRow(cursor);
                }
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The stanza is sent before the row is touched, so a send failure throws and leaves the row as
     * it was. The row URI is built from account, recipient and id; for example, account a@x,
     * recipient b@x and id 12 give CHAT_ITEM_URI/a@x/b@x/12.
     */
    public final void sendAndStore(int id, Message message, ContentValues values, long timestamp, int item_type)
            throws JaxmppException {
        this.jaxmpp.getModule(MessageModule.class).sendMessage(message);
        DebugLog.info("logSendUnsentChat", "sendUnsentMsg 成功" + message.getAsString());
        BareJID account = this.sessionObject.getUserBareJid();
        BareJID to = message.getTo().getBareJid();
        Uri uri = Uri.parse(ChatProvider.CHAT_ITEM_URI + "/" + account + "/" + to + "/" + id);
        // Command items are deleted after sending rather than marked. They also skip the unread
        // reset and the status update below.
        if (ChatUtils.toMessageType(item_type) == XsyMessage.Type.CMD) {
            this.context.getContentResolver().delete(uri, null, null);
            return;
        }
        // values may already hold body, data, oob_length or thumb from the upload callback, and
        // those are written together with the state.
        if (isLoggedIn()) {
            values.put("state", Integer.valueOf(5));
        } else {
            values.put("state", Integer.valueOf(1));
        }
        this.context.getContentResolver().update(uri, values, null, null);
        // Resets unread for the recipient's local part and reports the row id, recipient and
        // account as strings with the current time.
        XmppClient.getInstance().getChatManager().resetUnread(message.getTo().getBareJid()
                .getLocalpart());
        XmppClient.getInstance().getChatManager().updateMessageStatus(id + "", to + "", account +
                "", System.currentTimeMillis());
    }

    /**
     * When the client is not ready, this returns without touching the row or msg. The row then
     * stays unsent for a later pass.
     */
    public final void resendRow(Cursor cursor) {
        if (!isReadyToSend(this.jaxmpp)) {
            DebugLog.info("logSendUnsentChat", "sendUnSentMsg 失败， jaxmpp is no connected ");
            return;
        }
        final int id = cursor.getInt(cursor.getColumnIndex("_id"));
        JID to = JID.jidInstance(cursor.getString(cursor.getColumnIndex("jid")));
        String threadId = cursor.getString(cursor.getColumnIndex("thread_id"));
        final String body = cursor.getString(cursor.getColumnIndex("body"));
        String stanzaId = cursor.getString(cursor.getColumnIndex("stanza_id"));
        final String data = cursor.getString(cursor.getColumnIndex("data"));
        int item_type = cursor.getInt(cursor.getColumnIndex("item_type"));
        final int oobParamLen = cursor.getInt(cursor.getColumnIndex("oob_length"));
        final String localContent = cursor.getString(cursor.getColumnIndex("content_uri"));
        final String extData = cursor.getString(cursor.getColumnIndex("ext_data"));
        // A null coordinate reads as 0.0, which the location check below treats as absent.
        final double latitude = cursor.getDouble(cursor.getColumnIndex("latitude"));
        final double longitude = cursor.getDouble(cursor.getColumnIndex("longitude"));
        final String fileName = cursor.getString(cursor.getColumnIndex("file_name"));
        final String fileSize = cursor.getString(cursor.getColumnIndex("file_size"));
        final String thumbContent = cursor.getString(cursor.getColumnIndex("thumb_content"));
        final String thumb = cursor.getString(cursor.getColumnIndex("thumb"));
        final String ext_body = cursor.getString(cursor.getColumnIndex("ext_body"));
        final long timestamp = cursor.getLong(cursor.getColumnIndex("timestamp"));

        try {
            // On the direct path cv only gains the state. On the upload path it also gains the
            // uploaded URL and some type-specific columns.
            final ContentValues cv = new ContentValues();
            //创建消息体
            final Message message = Message.create();
            message.setTo(to);
            message.setType(StanzaType.chat);
            message.setThread(threadId);
            message.setBody(body);
            message.setId(stanzaId);
            //添加消息回执
            MessageFactory.addReceiptRequest(message);
            //添加额外消息体
            if (!TextUtils.isEmpty(extData) && (item_type == 0 || item_type == 65)) {
                MessageFactory.addOutOfBandData(message, extData, ChatUtils.getAttachmentType
                        (item_type), body);
            }
            //添加附属属性
            if (isAttachmentType(item_type) && !TextUtils.isEmpty(data)) {
                if (item_type == 6) {
                    MessageFactory.addVoiceAttachment(message, data, oobParamLen, ext_body, extData);
                } else if (item_type == 3) {
                    MessageFactory.addImageAttachment(message, data, extData);
                } else if (item_type == 2) {
                    MessageFactory.addFileAttachment(message, data, fileName, fileSize, extData);
                } else if (item_type == 4) {
                    MessageFactory.addVideoAttachment(message, data, thumb, fileName, fileSize,
                            oobParamLen, extData);
                }
            }
            //添加位置信息
            if (item_type == 1 && (latitude != 0 || longitude != 0)) {
                MessageFactory.addLocationAttachment(message, body, latitude, longitude, extData);
            }
            //是否有附属属性
            final boolean isHasFile = isAttachmentType(item_type);
            //本地文件尚未上传（或视频缺少缩略图）时先上传再发送，否则直接发送
            if (!(isHasFile && localContent != null && (TextUtils.isEmpty(data)
                    || (item_type == 4 && TextUtils.isEmpty(thumb))))) {
                sendAndStore(id, message, cv, timestamp, item_type);
                // The conversation is keyed by the full recipient JID string, and the message by
                // the row id as a string.
                if (this.msg == null) {
                    msg = XmppClient.getInstance().
                            getChatManager().getConversation(to.toString()).getMessage(id + "", false);
                }
                if (msg != null) {
                    // When logged in, the send is reported as half done (progress 50) and the
                    // status stays INPROGRESS; otherwise it is reported as a success.
                    if (isLoggedIn()) {
                        msg.setStatus(XsyMessage.Status.INPROGRESS);
                        if (msg.getMessageStatusCallback() != null) {
                            msg.getMessageStatusCallback().onProgress(50, "");
                        }
                    } else {
                        msg.setStatus(XsyMessage.Status.SUCCESS);
                        if (msg.getMessageStatusCallback() != null) {
                            msg.getMessageStatusCallback().onSuccess();
                        }
                    }
                }
                // Cleared so that the next row looks up its own message instead of reusing this
                // one.
                msg = null;
            } else {
                // The thumbnail URI is passed as null when thumb_content is empty. The row's
                // metadata is handed to the uploader, which passes it back to onUploaded.
                new FileUploader(context, Uri.parse(localContent), TextUtils.isEmpty
                        (thumbContent) ? null : Uri.parse(thumbContent), item_type,
                        oobParamLen, ext_body, extData, timestamp) {
                    // Each upload keeps the message it was started with.
                    private XsyMessage msg = UnsentMessageSender.this.msg;

                    @Override
                    public void onUploaded(String url, String thumb, String content, int
                            audio_duration, String file_name_, long file_size_,
                            int oob_param_len, String ext_body, String ext_data, long
                                                   timestamp) {
                        // The thumb and ext_body parameters shadow the row values of the same
                        // names. fileName and fileSize still come from the row, not from
                        // file_name_ and file_size_.
                        try {
                            if (item_type == 6) {
                                MessageFactory.addVoiceAttachment(message, url,
                                        oob_param_len, ext_body, ext_data);
                            } else if (item_type == 3) {
                                MessageFactory.addImageAttachment(message, url, ext_data);
                            } else if (item_type == 2) {
                                MessageFactory.addFileAttachment(message, url, fileName,
                                        fileSize, ext_data);
                                // For files, the uploaded size is stored in the oob_length column.
                                cv.put("oob_length", file_size_);
                            } else if (item_type == 4) {
                                MessageFactory.addVideoAttachment(message, url, thumb,
                                        fileName, fileSize, oobParamLen, ext_data);
                                // This is the thumbnail URL from the upload, not the row's thumb
                                // column.
                                cv.put("thumb", thumb);
                            }
                            // With data now filled, a later resend of this row sends directly
                            // instead of uploading again, except a video row still lacking a
                            // thumb.
                            cv.put("body", url);
                            cv.put("data", url);
                            sendAndStore(id, message, cv, timestamp, item_type);

                            if (msg == null) {
                                msg = XmppClient.getInstance().
                                        getChatManager().getConversation(to.toString()).getMessage(id + "", false);
                            }
                            if (msg != null) {
                                if (isLoggedIn()) {
                                    msg.setStatus(XsyMessage.Status.INPROGRESS);
                                } else {
                                    msg.setStatus(XsyMessage.Status.SUCCESS);
                                }
                                // Only files and videos get the uploaded thumb and the row's file
                                // size copied into the in-memory body.
                                if (item_type == 2 || item_type == 4) {
                                    msg.getBody().setThumb(thumb);
                                    msg.getBody().setFileSize(fileSize);
                                }
                                msg.getBody().setContent(url);
                                msg.getBody().setData(url);
                                if (msg.getMessageStatusCallback() != null) {
                                    msg.getMessageStatusCallback().onSuccess();
                                }
                            }
                            msg = null;
                        } catch (Exception e) {
                            DebugLog.error("logSendUnsentChat", "sendUnsentMsg 发送异常：body=" + body + " --localContent=" + localContent + " "
                                    + "extData:" + ext_data + " " + e.getMessage());
                            e.printStackTrace();
                            if (msg != null) {
                                msg.setStatus(XsyMessage.Status.FAIL);
                                if (msg.getMessageStatusCallback() != null) {
                                    msg.getMessageStatusCallback().onError(3, e + "");
                                }
                            }
                            msg = null;
                        }
                    }

                    @Override
                    public void onError(String errorMsg) {
                        DebugLog.error("logSendUnsentChat", "sendUnsentMsg 发送失败 文件上传失败：body=" + body + " --localContent=" + localContent
                                + " extDat=" + extData + " " + errorMsg);
                        if (msg != null) {
                            msg.setStatus(XsyMessage.Status.FAIL);
                            if (msg.getMessageStatusCallback() != null) {
                                msg.getMessageStatusCallback().onError(402, "upload file faile!");
                            }
                        }
                        msg = null;
                    }

                    @Override
                    public void onProgress(int progress) {
                        if (msg != null && msg.getMessageStatusCallback() != null) {
                            msg.getMessageStatusCallback().onProgress(progress, "sending");
                        }
                    }
                }.executeOnExecutor(sendExecutor);
                // The outer field is cleared right after scheduling, so the uploader's callbacks
                // rely on the copy it captured.
                msg = null;
            }
        } catch (Exception e) {
            DebugLog.error("logSendUnsentChat", "sendUnsentMsg 发生失败 异常发生：body=" + body + " --localContent=" + localContent + " extData:"
                    + extData + " " + e.getMessage());
            if (msg != null) {
                msg.setStatus(XsyMessage.Status.FAIL);
                if (msg.getMessageStatusCallback() != null) {
                    msg.getMessageStatusCallback().onError(3, e + "");
                }
            }
            msg = null;
        }
    }


    @Override
    public void run() {
        // Unsent rows are addressed per account, by appending the user's bare JID to UNSENT_URI.
        final Uri uri = Uri.parse(ChatProvider.UNSENT_URI + "/" + this.sessionObject.getUserBareJid());
        try {
            // Rows are read oldest first. Direct sends follow this order, but rows that need an
            // upload are sent later, when their upload finishes.
            Cursor cursor = this.context.getContentResolver().query(uri, this.columns, "chat_type=?",
                    new String[]{"0"},
                    "timestamp");
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    resendRow(cursor);
                }
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
