/*
 * Builds chat messages of many kinds and hands them to the XMPP client's chat manager. Most public
 * methods create an XsyMessage with a factory method, tag it with a MSG_TYPE attribute and extra
 * attributes such as CUSTOM_MSG_ID or a JSON payload, then pass it to dispatch. dispatch sets the
 * chat type, sends the message and notifies a content URI built from the recipient. saveLocal is
 * the other path: it adds the message to the chat manager's store without sending it. Image and
 * video methods first compress a file with Tiny and only dispatch from the asynchronous callback,
 * so their message goes out after the method has returned.
 */
package app.chat.message;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.zxy.tiny.Tiny;

import common.app.im.pojo.GoodsSend;
import common.app.im.pojo.Share2Con;

import com.zxy.tiny.callback.FileCallback;

import app.core.AppHolder;
import app.core.util.DensityUtil;
import app.core.util.Logger;
import app.support.chatfile.ChatFileUtils;

import io.reactivex.Observable;

import java.io.File;

import app.im.api.ChatMessageApi;

import org.tigase.messenger.chat.MessageBody;
import org.tigase.messenger.chat.XsyMessage;

import xmpp.client.XmppClient;

public class MessageSender implements ChatMessageApi {
    /**
     * One shared serializer that turns GoodsSend and Share2Con objects into the JSON stored under
     * MESSAGE_SHARE_DATA.
     */
    public Gson gson = new Gson();

    @Override
    public void sendRedPacketBack(int chat_type, String fromjid, String message, String customMessage) {
        // Like the other red-packet and transfer methods, the body is plain text, and only the
        // MSG_TYPE and CUSTOM_MSG_ID attributes set it apart from an ordinary text message.
        XsyMessage msg = XsyMessage.createTextMessage(message, fromjid);
        msg.putAttribute("MSG_TYPE", "READ_PACKET_BACK");
        msg.putAttribute("CUSTOM_MSG_ID", customMessage);
        dispatch(chat_type, msg);
    }

    @Override
    public Observable<XsyMessage> sendGoodsMessage(String fromjid, GoodsSend content, boolean isLook) {
        // The goods title becomes the visible text, and the whole GoodsSend object is serialized
        // into MESSAGE_SHARE_DATA.
        XsyMessage message = XsyMessage.createTextMessage(content.goodTitle, fromjid);
        if (isLook) {
            message.putAttribute("MSG_TYPE", "MESSAGE_PRODUCT_TYPE_LOCAL");
        } else {
            message.putAttribute("MSG_TYPE", "MESSAGE_PRODUCT_TYPE");
        }
        message.putAttribute("MESSAGE_SHARE_DATA", gson.toJson(content));
        // When isLook is true the message is only stored locally as a one-to-one chat and never
        // sent. Otherwise it is dispatched one-to-one. Either way the returned Observable just
        // emits the message that was already built.
        if (isLook) {
            saveLocal(0, message);
        } else {
            dispatch(0, message);
        }
        return Observable.just(message);
    }

    @Override
    public void sendShareMessage(int chat_type, String fromJid, Share2Con content) {
        XsyMessage message = XsyMessage.createTextMessage(content.mDigst, fromJid);
        message.putAttribute("MSG_TYPE", "MESSAGE_SHARE_TYPE");
        message.putAttribute("MESSAGE_SHARE_DATA", gson.toJson(content));
        dispatch(chat_type, message);
    }

    @Override
    public void sendGroupInviteNeedConfirm(String fromJid, String group_id, String group_owner_name, String name) {
        XsyMessage msg = XsyMessage.createTextMessage(name, fromJid);
        msg.putAttribute("MSG_TYPE", "GROUP_INVITE_NEED_CONFIRM");
        msg.putAttribute("GROUP_INVITE_ID", group_id);
        msg.putAttribute("GROUP_INVITE_OWNER", group_owner_name);
        // Group invites are dispatched with chat type 1, so they are always sent as group chat
        // whatever the caller intends.
        dispatch(1, msg);
    }

    @Override
    public void sendRedPacketBackReject(int chat_type, String fromJid, String message, String customMessage) {
        XsyMessage msg = XsyMessage.createTextMessage(message, fromJid);
        msg.putAttribute("MSG_TYPE", "READ_PACKET_BACK_REJCET");
        msg.putAttribute("CUSTOM_MSG_ID", customMessage);
        dispatch(chat_type, msg);
    }

    @Override
    public void sendTransferMessage(int chat_type, String fromJid, String message, String id, String customMessage) {
        XsyMessage msg = XsyMessage.createTextMessage(message, fromJid);
        msg.putAttribute("MSG_TYPE", "TRANSFER_BANLANCE");
        msg.putAttribute("TRANSFER_BANLANCE_TAG", id);
        msg.putAttribute("CUSTOM_MSG_ID", customMessage);
        dispatch(chat_type, msg);
    }

    @Override
    public void sendFollowMessage(int chat_type, String fromJid, String message) {
        XsyMessage msg = XsyMessage.createTextMessage(message, fromJid);
        msg.putAttribute("MSG_TYPE", "MESSAGE_FOCUS_TYPE");
        dispatch(chat_type, msg);
    }

    @Override
    public void sendRelationChange(int chat_type, String userJid) {
        // Sent as a body-less command message with an empty custom id, built by sendAction.
        sendAction(chat_type, userJid, "", "MESSAGE_RELATION_CHANGE");
    }

    @Override
    public void sendGroupNameChange(int chat_type, String formJid, String message) {
        XsyMessage msg = XsyMessage.createTextMessage(message, formJid);
        msg.putAttribute("MSG_TYPE", "GROUP_NAME_CHANGE");
        dispatch(chat_type, msg);
    }

    /**
     * Returns silently unless filePath is an existing regular file; thumbFilePath is not checked.
     * The message is sent only from inside the callback, so nothing is sent if setup throws before
     * the callback runs.
     */
    @Override
    public void sendVideoMessage(final int chat_type, final String fromJid, final String filePath, final String thumbFilePath, final int length) {
        // A null filePath throws from the File constructor before the try block is reached.
        File file = new File(filePath);
        if (!file.exists() || !file.isFile())
            return;
        try {
            Tiny.FileCompressOptions options = new Tiny.FileCompressOptions();
            options.config = Bitmap.Config.ARGB_8888;
            com.zxy.tiny.core.FileCompressEngine engine = Tiny.getInstance().source(thumbFilePath).asFile();
            engine.withOptions(options);
            engine.compress(new FileCallback() {
                @Override
                public void callback(boolean isSuccess, String outfile, Throwable t) {
                    // If compression fails, the original thumbnail path is used, so the video
                    // message is still sent with an uncompressed thumbnail.
                    if (!isSuccess)
                        outfile = thumbFilePath;
                    ChatFileUtils.logAndGetPath(fromJid, outfile);
                    XsyMessage message = XsyMessage.createVideoMessage(filePath, outfile, length, fromJid);
                    // deliver forwards to dispatch on the outer instance from inside the anonymous
                    // callback.
                    deliver(MessageSender.this, chat_type, message);
                }
            });
        } catch (Exception e) {
            // Exceptions raised while setting up or starting compression are logged here, and in
            // that case no message is sent.
            Logger.log("hah", Log.getStackTraceString(e));
            e.printStackTrace();
        }
    }

    @Override
    public void sendRedPacketRead(int chat_type, String fromJid, String message, String customMessage) {
        XsyMessage msg = XsyMessage.createTextMessage(message, fromJid);
        msg.putAttribute("MSG_TYPE", "READ_PACKET_ACTION");
        msg.putAttribute("CUSTOM_MSG_ID", customMessage);
        dispatch(chat_type, msg);
    }

    @Override
    public void sendFileMessage(int chat_type, String fromJid, String filePath) {
        // Null or empty paths are rejected before the file system is touched. A missing path or a
        // directory is also dropped without sending.
        if (TextUtils.isEmpty(filePath))
            return;
        File file = new File(filePath);
        if (!file.exists() || !file.isFile())
            return;
        dispatch(chat_type, XsyMessage.createFileMessage(filePath, fromJid));
    }

    @Override
    public void sendCollectionMessage(int chat_type, String fromjid, String message, String collectionId, String customMessage) {
        XsyMessage msg = XsyMessage.createTextMessage(message, fromjid);
        msg.putAttribute("MSG_TYPE", "TRANSFER_MONEY_COLLECTION");
        msg.putAttribute("TRANSFER_BANLANCE_TAG", collectionId);
        msg.putAttribute("CUSTOM_MSG_ID", customMessage);
        dispatch(chat_type, msg);
    }

    @Override
    public void sendRefreshGroupUser(String fromJid, String groupId) {
        // The command message is addressed to the group id, and its placeholder text is replaced
        // below by an empty MessageBody. The requesting user's JID travels in REFERSH_USER_ID, and
        // the message is always dispatched as group chat.
        XsyMessage msg = XsyMessage.createCmdMessage("=========", groupId);
        msg.putAttribute("MSG_TYPE", "REFERSH_GROUP_USER");
        msg.putAttribute("REFERSH_GROUP_ID", groupId);
        msg.putAttribute("REFERSH_USER_ID", fromJid);
        msg.setBody(new MessageBody());
        dispatch(1, msg);
    }

    @Override
    public void sendCreateGroupMessage(int chat_type, String to, String groupId) {
        XsyMessage msg = XsyMessage.createTextMessage(groupId, to);
        msg.putAttribute("MSG_TYPE", "CREATE_GROUP");
        dispatch(chat_type, msg);
    }

    @Override
    public void sendForbiddenMessage(int chat_type, String id, boolean isForbidden) {
        String name = "";
        // The notice text and the MSG_TYPE are chosen by the same flag: true gives
        // MESSAGE_FORBIDDEN, false gives MESSAGE_FORBIDDEN_REMOVE.
        if (isForbidden) {
            name = "该群已禁言";
        } else {
            name = "已解除禁言";
        }
        XsyMessage msg = XsyMessage.createTextMessage(name, id);
        if (isForbidden) {
            msg.putAttribute("MSG_TYPE", "MESSAGE_FORBIDDEN");
        } else {
            msg.putAttribute("MSG_TYPE", "MESSAGE_FORBIDDEN_REMOVE");
        }
        dispatch(chat_type, msg);
    }

    @Override
    public void sendVoiceMessage(int chat_type, String id, String content, int status) {
        // content is treated as a local audio file path. A null value throws from the File
        // constructor, and a path that is not a regular file returns without sending.
        File file = new File(content);
        if (!file.exists() || !file.isFile())
            return;
        dispatch(chat_type, XsyMessage.createVoiceMessage(content, status, id));
    }

    @Override
    public void sendRedPacketBackRelease(int chat_type, String fromjid, String message, String customMessage) {
        XsyMessage msg = XsyMessage.createTextMessage(message, fromjid);
        msg.putAttribute("MSG_TYPE", "READ_PACKET_BACK_RELEASE");
        msg.putAttribute("CUSTOM_MSG_ID", customMessage);
        dispatch(chat_type, msg);
    }

    @Override
    public void saveLocalNotice(int chat_type, String id, String content) {
        XsyMessage msg = XsyMessage.createTextMessage(content, id);
        msg.putAttribute("MSG_TYPE", "MESSAGE_lcoal_NOTCIE");
        // The notice goes through saveLocal, so it is added to the chat store but never
        // transmitted.
        saveLocal(chat_type, msg);
    }

    @Override
    public void sendImageMessage(final int chat_type, final String fromjid, final String filePath, boolean isImage) {
        File file = new File(filePath);
        if (!file.exists() || !file.isFile()) {
            Logger.error("hah", "这里为啥报错了啊");
            return;
        }
        try {
            Tiny.FileCompressOptions options = new Tiny.FileCompressOptions();
            options.config = Bitmap.Config.ARGB_8888;
            com.zxy.tiny.core.FileCompressEngine engine = Tiny.getInstance().source(filePath).asFile();
            engine.withOptions(options);
            engine.compress(new FileCallback() {
                @Override
                public void callback(boolean isSuccess, String outfile, Throwable t) {
                    // If compression fails, the original image is attached instead.
                    if (!isSuccess)
                        outfile = filePath;
                    ChatFileUtils.logAndGetPath(fromjid, outfile);
                    // The dimensions are read from the file that is actually attached, whether
                    // compressed or original, so the size attributes match that file.
                    BitmapFactory.Options imageOptions = DensityUtil.getImageOptions(outfile);
                    XsyMessage message = XsyMessage.createImageMessage(outfile, true, fromjid);

                    // Stored as decimal strings. For example, a 1080 by 1920 image yields
                    // imageWidth "1080" and imageHeight "1920".
                    message.putAttribute("imageWidth", imageOptions.outWidth + "");
                    message.putAttribute("imageHeight", imageOptions.outHeight + "");
                    deliver(MessageSender.this, chat_type, message);
                }
            });
        } catch (Exception e) {
            // Setup failures are logged here, and nothing is sent.
            Logger.log("hah", Log.getStackTraceString(e));
        }
    }

    @Override
    public void sendTextMessage(int chat_type, String toJid, String cmd) {
        // Null or empty text is dropped without sending.
        if (TextUtils.isEmpty(cmd))
            return;
        dispatch(chat_type, XsyMessage.createTextMessage(cmd, toJid));
    }

    @Override
    public void sendGroupInviteAction(int chat_type, String fromjid, String message) {
        XsyMessage msg = XsyMessage.createTextMessage(message, fromjid);
        msg.putAttribute("MSG_TYPE", "GROUP_INVITE_ACTION");
        dispatch(chat_type, msg);
    }

    @Override
    public void sendLocationMessage(int chat_type, String fromJid, float laCurrent, float lnCurrent, String mTitle) {
        dispatch(chat_type, XsyMessage.createLocationMessage(laCurrent, lnCurrent, mTitle, fromJid));
    }

    @Override
    public void sendRedPacketBackFrom(int chat_type, String to, String cmdName, String customMessage, String packId) {
        XsyMessage msg = XsyMessage.createTextMessage(cmdName, to);
        msg.putAttribute("MSG_TYPE", "READ_PACKET_BACK");
        msg.putAttribute("CUSTOM_MSG_ID", customMessage);
        // Uses the same MSG_TYPE as sendRedPacketBack and differs only by the extra
        // MESSAGE_PACK_FROM attribute.
        msg.putAttribute("MESSAGE_PACK_FROM", packId);
        dispatch(chat_type, msg);
    }

    @Override
    public void sendCallMessage(String to, String if_agree, boolean isWedio, String message_camera_status) {
        XsyMessage msg = XsyMessage.createTextMessage(if_agree, to);
        // Exactly one of the two boolean flags is set, depending on isWedio. MSG_TYPE is taken
        // from the caller rather than from a constant.
        if (isWedio) {
            msg.putBooleanAttribute("is_video_call", true);
        } else {
            msg.putBooleanAttribute("is_voice_call", true);
        }
        msg.putAttribute("MSG_TYPE", message_camera_status);
        // The room value is the recipient string with a fixed prefix, so "alice" gives
        // "1024alice". Calls are always dispatched one-to-one.
        msg.putAttribute("MESSAGE_CALL_ROOM", "1024" + to);
        dispatch(0, msg);
    }


    /**
     * Builds a body-less command message: the empty text is replaced by an empty MessageBody, and
     * the action name becomes MSG_TYPE. It returns whatever dispatch returns.
     */
    public final XsyMessage sendAction(int chat_type, String to, String customId, String action) {
        XsyMessage msg = XsyMessage.createCmdMessage("", to);
        msg.putAttribute("MSG_TYPE", action);
        msg.putAttribute("CUSTOM_MSG_ID", customId);
        msg.setBody(new MessageBody());
        return dispatch(chat_type, msg);
    }

    @Override
    public XsyMessage sendRevokeMessage(int chat_type, String to, String customId, String action) {
        // A revocation is a command message built by sendAction with MSG_TYPE REVOKE_ACTION, and
        // the dispatched message is returned to the caller.
        return sendAction(chat_type, to, action, "REVOKE_ACTION");
    }

    @Override
    public void sendCollectionRejectMessage(int chat_type, String fromJid, String message, String customId, String customMessage) {
        XsyMessage msg = XsyMessage.createTextMessage(message, fromJid);
        msg.putAttribute("MSG_TYPE", "TRANSFER_MONEY_COLLECTION_REJECT");
        msg.putAttribute("TRANSFER_BANLANCE_TAG", customMessage);
        msg.putAttribute("CUSTOM_MSG_ID", customId);
        dispatch(chat_type, msg);
    }

    /**
     * The central send path. A null message is logged and yields null. Otherwise the chat type is
     * set before sendMessage, so the chat manager receives an already typed message, and then
     * observers of the recipient's URI are notified.
     */
    public final XsyMessage dispatch(int chat_type, XsyMessage message) {
        if (message == null) {
            Logger.log("hah", "发送的消息是空的");
            return null;
        }
        message.setChatType(toChatType(chat_type));
        XmppClient.getInstance().getChatManager().sendMessage(message);
        // The recipient address is appended as an encoded path segment to a fixed message base
        // URI, so each recipient gets its own notification URI.
        notifyUri(Uri.withAppendedPath(Uri.parse("content://notify.provider.example/msg/id"), message.getTo()));
        return message;
    }

    // Lets the compression callbacks hand their finished message to dispatch
    public static XsyMessage deliver(MessageSender sender, int chat_type, XsyMessage message) {
        return sender.dispatch(chat_type, message);
    }

    public final XsyMessage saveLocal(int chat_type, XsyMessage message) {
        // Uses the same mapping as toChatType, but the message only goes into the chat manager's
        // local store, followed by the same URI notification that dispatch sends.
        if (chat_type == 1) {
            message.setChatType(XsyMessage.ChatType.GroupChat);
        } else {
            message.setChatType(XsyMessage.ChatType.Chat);
        }
        XmppClient.getInstance().getChatManager().addMessage(message);
        notifyUri(Uri.withAppendedPath(Uri.parse("content://notify.provider.example/msg/id"), message.getTo()));
        return message;
    }

    public final XsyMessage.ChatType toChatType(int chat_type) {
        // Defaults to one-to-one chat. Only 1 maps to group chat, so 0, 2 or negative values all
        // become Chat.
        XsyMessage.ChatType type = XsyMessage.ChatType.Chat;
        if (chat_type == 1)
            type = XsyMessage.ChatType.GroupChat;
        return type;
    }

    public final void notifyUri(Uri uri) {
        // The null observer argument means that no registered observer is left out of the change
        // notification.
        AppHolder.getApplication().getApplicationContext().getContentResolver().notifyChange(uri, null);
    }
}
