/*
 * Static helpers that classify chat messages and resolve display names. Most classifiers compare
 * the message's MSG_TYPE attribute with one fixed value through hasMessageType, so a message
 * matches at most one type value; a few read separate boolean attributes instead.
 * confirmReadPacket and handleReadPacket check red packets with ImDataRepository once per message
 * and record success as a boolean attribute saved through the XMPP chat manager. Name helpers map
 * the robot account and the logged-in user to the system notice string, and openFile shows a file
 * through a FileProvider URI.
 */
package app.chat.view;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import common.app.im.event.Chat;
import common.app.im.model.entity.Friends;
import common.app.lg4e.entity.Account;

import app.core.AppHolder;
import app.core.AppState;
import app.core.util.Logger;
import app.ui.loading.ErrorSubscriber;

import java.io.File;

import app.im.data.ImDataRepository;
import app.message.ChatUtils;

import messager.app.R;

import xmpp.client.XmppClient;

import org.tigase.messenger.chat.XsyMessage;

public class MessageUtils {

    /**
     * 已领取红包
     */
    private static final String READ_PACKET_BACK = "READ_PACKET_BACK";
    /**
     * Values of the MSG_TYPE attribute, matched by exact string in hasMessageType, so the spelling
     * here must equal what senders write.
     */
    private static final String READ_PACKET_BACK_REJCET = "READ_PACKET_BACK_REJCET";
    private static final String READ_PACKET_BACK_RELEASE = "READ_PACKET_BACK_RELEASE";

    private static final String MESSAGE_SHARE_TYPE = "MESSAGE_SHARE_TYPE";
    private static final String MESSAGE_FORBIDDEN_REMOVE = "MESSAGE_FORBIDDEN_REMOVE";
    private static final String MESSAGE_FORBIDDEN = "MESSAGE_FORBIDDEN";
    private static final String MESSAGE_CALL_REQUEST_REJECT = "MESSAGE_CALL_REQUEST_REJECT";

    /**
     * 关注消息
     */
    private static final String MESSAGE_FOCUS_TYPE = "MESSAGE_FOCUS_TYPE";

    /**
     * 转账消息
     */
    private static final String TRANSFER_BANLANCE = "TRANSFER_BANLANCE";
    /**
     * 收款
     */
    private static final String TRANSFER_MONEY_COLLECTION = "TRANSFER_MONEY_COLLECTION";
    /**
     * 拒绝收款
     */
    private static final String TRANSFER_MONEY_COLLECTION_REJECT = "TRANSFER_MONEY_COLLECTION_REJECT";


    /**
     * 视频通话请求
     */
    private static final String MESSAGE_VIDEO_REQUEST = "MESSAGE_VIDEO_REQUEST";
    private static final String MESSAGE_VOICE_REQUEST = "MESSAGE_VOICE_REQUEST";
    /**
     * 创建群成功
     */
    private static final String CREATE_GROUP = "CREATE_GROUP";


    private static final String GROUP_INVITE_ACTION = "GROUP_INVITE_ACTION";
    /**
     * 群广告
     */
    public static final String MESSAGE_GROUP_ADVER = "MESSAGE_GROUP_ADVER";
    public static final String GROUP_NAME_CHANGE = "GROUP_NAME_CHANGE";
    private static final String GROUP_INVITE_NEED_CONFIRM = "GROUP_INVITE_NEED_CONFIRM";
    private static final String GROUP_INVITE_CONFIRM = "GROUP_INVITE_CONFIRM";
    /**
     * 商品
     */
    private static final String MESSAGE_PRODUCT_TYPE = "MESSAGE_PRODUCT_TYPE";
    private static final String REVOKE_ACTION = "REVOKE_ACTION";
    /**
     * 红包消息已读
     */
    private static final String READ_PACKET_ACTION = "READ_PACKET_ACTION";
    /**
     * 新消息通知
     */
    private static final String NEW_PUSH = "NEW_PUSH";
    /**
     * 消息类型
     */
    private static final String MESSAGE_TYPE = "MSG_TYPE";

    /**
     * Attribute key, not a type value; isPackFrom compares its value with an account.
     */
    private static final String MESSAGE_PACK_FROM = "MESSAGE_PACK_FROM";
    /**
     * 本地通知
     */
    public static final String MESSAGE_lcoal_NOTCIE = "MESSAGE_lcoal_NOTCIE";
    private static final String MESSAGE_PRODUCT_TYPE_LOCAL = "MESSAGE_PRODUCT_TYPE_LOCAL";

    /**
     * Boolean attribute keys read by isVideoCall and isVoiceCall, independent of MSG_TYPE.
     */
    private static final String MESSAGE_IS_VIDEO_CALL = "is_video_call";
    private static final String MESSAGE_IS_VOICE_CALL = "is_voice_call";
    /**
     * Boolean attribute read by isUnreadUpdate; an absent attribute counts as false.
     */
    private static final String UPDATE_MESSAGE_UNREAD = "UPDATE_MESSAGE_UNREAD";
    /**
     * Attribute holding the packet id that confirmReadPacket and handleReadPacket pass to the
     * repository, read with an empty default.
     */
    private static final String CUSTOM_MSG_ID = "CUSTOM_MSG_ID";
    /**
     * Flags written back once a repository check succeeds, so confirmReadPacket and
     * handleReadPacket skip messages already checked.
     */
    private static final String READ_PACKET_CONFIRM= "READ_PACKET_CONFIRM";
    private static final String READ_PACKET_HANDLE = "READ_PACKET_HANDLE";

    public static boolean isReadPacketBack(XsyMessage message) {
        return hasMessageType(message, READ_PACKET_BACK);
    }

    public static boolean isReadPacketBackReject(XsyMessage message) {
        return hasMessageType(message, READ_PACKET_BACK_REJCET);
    }

    public static boolean isReadPacketBackRelease(XsyMessage message) {
        return hasMessageType(message, READ_PACKET_BACK_RELEASE);
    }

    /**
     * Same test as isReadPacketBack; the Msg variants are the ones isGroupReadPacketMessage and
     * isReceiptMessage use, and the same holds for the reject and release pairs.
     */
    public static boolean isReadPacketBackMsg(XsyMessage message) {
        return hasMessageType(message, READ_PACKET_BACK);
    }

    public static boolean isReadPacketBackRejectMsg(XsyMessage message) {
        return hasMessageType(message, READ_PACKET_BACK_REJCET);
    }

    public static boolean isReadPacketBackReleaseMsg(XsyMessage message) {
        return hasMessageType(message, READ_PACKET_BACK_RELEASE);
    }

    /** A goods card that was sent (MESSAGE_PRODUCT_TYPE). */
    public static boolean isGoodsMessage(XsyMessage message) {
        return hasMessageType(message, MESSAGE_PRODUCT_TYPE);
    }

    /** A goods preview kept only on this device (MESSAGE_PRODUCT_TYPE_LOCAL). */
    public static boolean isLocalGoodsMessage(XsyMessage message) {
        return hasMessageType(message, MESSAGE_PRODUCT_TYPE_LOCAL);
    }

    /**
     * Direction only; it says nothing about chat type or MSG_TYPE.
     */
    public static boolean isReceived(XsyMessage message) {
        return message.getDirect() == XsyMessage.Direct.RECEIVE;
    }

    public static boolean isRevokeAction(XsyMessage message) {
        return hasMessageType(message, REVOKE_ACTION);
    }

    /**
     * False only for a chat whose bare id is exactly robot; a null chat throws.
     */
    public static boolean isNotRobotChat(Chat chat) {
        return !TextUtils.equals("robot", chat.getBareId());
    }

    /**
     * The literal "robot" maps to the logged-in username. resolveSenderId applies the same rule.
     * A user JID (a received message's sender) gives its account, the key friends are stored by.
     */
    public static String resolveChatId(String from) {
        return TextUtils.equals("robot", from) ? XmppClient.getInstance().getUsername() : ChatUtils.toUsername(from);
    }

    /**
     * Compares the raw from value with no JID conversion, unlike resolveChatId.
     */
    public static boolean isFromRobotOrSelf(XsyMessage message) {
        return TextUtils.equals("robot", message.getFrom())
                || TextUtils.equals(message.getFrom(), XmppClient.getInstance().getUsername());
    }

    /**
     * True only when from is exactly robot; the logged-in user is not included, unlike
     * isFromRobotOrSelf.
     */
    public static boolean isRobotMessage(XsyMessage message) {


        if (TextUtils.equals("robot", message.getFrom())) {
            return true;
        }
        return false;
    }

    public static boolean isTransferBalance(XsyMessage message) {
        return hasMessageType(message, TRANSFER_BANLANCE);
    }

    public static boolean isNewPush(XsyMessage message) {
        return isNewPushType(message);
    }

    public static boolean isNewPushType(XsyMessage message) {
        return hasMessageType(message, NEW_PUSH);
    }

    public static boolean isMessageShare(XsyMessage message) {
        return hasMessageType(message, MESSAGE_SHARE_TYPE);
    }

    public static boolean isMessageForbiddenRemove(XsyMessage message) {
        return hasMessageType(message, MESSAGE_FORBIDDEN_REMOVE);
    }

    public static boolean isMessageForbidden(XsyMessage message) {
        return hasMessageType(message, MESSAGE_FORBIDDEN);
    }

    /**
     * String form of isTransferMessage for a type value already read; a null type gives false
     * because the constants call equals.
     */
    public static boolean isTransferType(String type) {
        return TRANSFER_BANLANCE.equals(type)
                || TRANSFER_MONEY_COLLECTION.equals(type)
                || TRANSFER_MONEY_COLLECTION_REJECT.equals(type);
    }

    public static boolean isTransferMessage(XsyMessage message) {
        return hasMessageType(message, TRANSFER_BANLANCE)
                || hasMessageType(message, TRANSFER_MONEY_COLLECTION)
                || hasMessageType(message, TRANSFER_MONEY_COLLECTION_REJECT);
    }

    /**
     * Only the collection and its rejection; a plain TRANSFER_BANLANCE message gives false here.
     */
    public static boolean isTransferCollection(XsyMessage message) {
        return hasMessageType(message, TRANSFER_MONEY_COLLECTION)
                || hasMessageType(message, TRANSFER_MONEY_COLLECTION_REJECT);
    }

    public static boolean isVideoRequest(XsyMessage message) {
        return hasMessageType(message, MESSAGE_VIDEO_REQUEST);
    }

    public static boolean isVoiceRequest(XsyMessage message) {
        return hasMessageType(message, MESSAGE_VOICE_REQUEST);
    }

    /**
     * isProductType and isLocalProductType run the same tests as isGoodsMessage and
     * isLocalGoodsMessage.
     */
    public static boolean isProductType(XsyMessage message) {
        return hasMessageType(message, MESSAGE_PRODUCT_TYPE);
    }

    public static boolean isLocalProductType(XsyMessage message) {
        return hasMessageType(message, MESSAGE_PRODUCT_TYPE_LOCAL);
    }

    /**
     * All four conditions must hold. A received group-chat message typed READ_PACKET_BACK whose
     * MESSAGE_PACK_FROM is another account gives true; the same message with the logged-in
     * username there, or in a single chat, gives false.
     */
    public static boolean isGroupReadPacketMessage(XsyMessage message) {
        return (isReadPacketBackMsg(message) || isReadPacketBackRejectMsg(message)
                || isReadPacketBackReleaseMsg(message))
                && isReceived(message)
                && !isPackFrom(message, XmppClient.getInstance().getUsername())
                && XsyMessage.ChatType.GroupChat == message.getChatType();
    }

    /**
     * 红包消息已读回执
     */
    public static void confirmReadPacket(XsyMessage message) {
        // Runs only for TXT messages typed READ_PACKET_ACTION or TRANSFER_BANLANCE, and only until
        // the READ_PACKET_CONFIRM flag is set.
        if (isReadPacketConfirmable(message)) {
            String packetId = message.getAttributeOrDefault(CUSTOM_MSG_ID, "");
            if (message.getBooleanAttribute(READ_PACKET_CONFIRM, false)) {
                return;
            }

            // A true answer sets the flag and saves the message through the chat manager, so later
            // calls return early; false or an error leaves it unset, and the next call asks again.
            ImDataRepository.getInstance().checkRedPacketReceived(packetId, new ErrorSubscriber<Boolean>() {
                @Override
                public void onSuccess(Boolean success) {
                    if (success) {
                        message.putBooleanAttribute(READ_PACKET_CONFIRM, success);
                        XmppClient.getInstance().getChatManager().updateMessage(message);
                    }
                }

                @Override
                public void showError(Throwable e) {

                }
            });

        }
    }

    public static boolean isReadPacketConfirmable(XsyMessage message) {
        return (XsyMessage.Type.TXT == message.getType() && isReadPacketAction(message))
                || (XsyMessage.Type.TXT == message.getType() && isTransferBalance(message));
    }

    /**
     * Same once-only pattern as confirmReadPacket, keyed on READ_PACKET_HANDLE and limited to the
     * types isReadPacketHandleable accepts.
     */
    public static void handleReadPacket(XsyMessage message) {
        if (isReadPacketHandleable(message)) {
            String packedId = message.getAttributeOrDefault(CUSTOM_MSG_ID, "");
            if (message.getBooleanAttribute(READ_PACKET_HANDLE, false)) {
                return;
            }

            String userName = XmppClient.getInstance().getUsername();
            // The account sent with the packet id is the sender's username for a received message
            // and the logged-in username for one this device sent.
            String from = isReceived(message) ? ChatUtils.toUsername(message.getFrom()) : userName;
            ImDataRepository.getInstance().checkRedPacket(packedId, from, new ErrorSubscriber<Boolean>() {
                @Override
                public void onSuccess(Boolean success) {
                    if (success) {
                        message.putBooleanAttribute(READ_PACKET_HANDLE, success);
                        XmppClient.getInstance().getChatManager().updateMessage(message);
                    }
                }

                @Override
                public void showError(Throwable e) {

                }
            });
        }
    }

    /**
     * Requires TXT and one of READ_PACKET_BACK, its reject and release forms,
     * TRANSFER_MONEY_COLLECTION or its reject form; READ_PACKET_ACTION and TRANSFER_BANLANCE are
     * accepted by isReadPacketConfirmable instead.
     */
    public static boolean isReadPacketHandleable(XsyMessage message) {
        return XsyMessage.Type.TXT == message.getType()
                && (isReadPacketBack(message) || isTransferCollection(message)
                || isReadPacketBackRelease(message) || isReadPacketBackReject(message));
    }

    public static Account getAccount() {
        return AppState.getInstance().getAccount();
    }

    public static void openFile(File file, Activity context) {
        //打开文件
        Intent intent = new Intent();
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // 给目标应用一个临时授权
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setAction(Intent.ACTION_VIEW);
        // type is null when MimeTypeMap does not know the extension.
        String type = getMimeType(file);
        Logger.log("ConversionUtils", type);
        // The authority must match a FileProvider declared for the app and the file must lie in
        // its configured paths, or getUriForFile throws before the try block.
        Uri uri = FileProvider.getUriForFile(context, "com.exampleco.app.fileprovider", file);
        intent.setDataAndType(uri, type);
        // 跳转
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, "Can't find proper app to open this file", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same robot rule as resolveChatId, but any other value is returned unchanged instead of
     * converted to a username.
     */
    public static String resolveSenderId(String from) {
        return TextUtils.equals("robot", from) ? XmppClient.getInstance().getUsername() : from;
    }

    /**
     * A null type gives false; a missing attribute reads as the default, which equals none of the
     * constants. The message must not be null.
     */
    public static boolean hasMessageType(XsyMessage message, String type) {
        return type != null && type.equals(message.getAttributeOrDefault(MESSAGE_TYPE, ""));
    }

    /**
     * Name priority is remark, then nickname, then username, the first two used only when
     * non-empty; the robot account or the logged-in user's own account is replaced by the
     * system_notice string. A null friend gives an empty string.
     */
    public static String getDisplayName(Friends friends) {
        if (friends == null) {
            return "";
        }
        String name = !TextUtils.isEmpty(friends.remarkName)
                ? friends.remarkName : !TextUtils.isEmpty(friends.nickName)
                ? friends.nickName : friends.userName;

        if (TextUtils.equals("robot", friends.account)
                || TextUtils.equals(XmppClient.getInstance().getUsername(), friends.account)) {
            name = getString(R.string.system_notice);
        }

        return name;
    }

    public static String getMimeType(File file) {
        String fileUrl = file.getName();
        // Report.PDF gives lastIndexOf 6 and suffix PDF, lowered to pdf. With no dot, lastIndexOf
        // is -1, so the whole name, lowercased, becomes the suffix; for a.tar.gz only gz is looked
        // up.
        int from = fileUrl.lastIndexOf(".");
        String suffix = fileUrl.substring(from + 1, fileUrl.length()).toLowerCase();

        MimeTypeMap mime = MimeTypeMap.getSingleton();
        return mime.getMimeTypeFromExtension(suffix);
    }

    /**
     * Same robot-or-self rule as getDisplayName, applied to a name the caller already has.
     */
    public static String getNameOrSystem(String account, String name) {
        if (TextUtils.equals("robot", account)
                || TextUtils.equals(XmppClient.getInstance().getUsername(), account)) {
            return getString(R.string.system_notice);
        }
        return name;
    }

    /**
     * Uses the application's resources, so it works without an Activity.
     */
    public static String getString(int id) {
        return AppHolder.getApplication().getResources().getString(id);
    }

    /**
     * Null-safe; a message without the flag counts as false.
     */
    public static boolean isUnreadUpdate(XsyMessage message) {
        return message != null && message.getBooleanAttribute(UPDATE_MESSAGE_UNREAD, false);
    }

    public static boolean isCallRejectMessage(XsyMessage message) {
        return hasMessageType(message, MESSAGE_CALL_REQUEST_REJECT);
    }

    public static boolean isFocusMessage(XsyMessage message) {
        return hasMessageType(message, MESSAGE_FOCUS_TYPE);
    }

    public static boolean isCreateGroupMessage(XsyMessage message) {
        return hasMessageType(message, CREATE_GROUP);
    }

    /**
     * Type 1 marks a group; ChatPresenterImpl uses the same test when reloading info.
     */
    public static boolean isGroupChat(Chat chat) {
        return chat.getType() == 1;
    }

    public static boolean isGroupAdvert(XsyMessage message) {
        return hasMessageType(message, MESSAGE_GROUP_ADVER);
    }

    /**
     * Type-string form for group creation and invite actions only; the confirm variants and name
     * changes are not included.
     */
    public static boolean isGroupNoticeType(String type) {
        return CREATE_GROUP.equals(type) || GROUP_INVITE_ACTION.equals(type);
    }

    public static boolean isGroupInvite(XsyMessage message) {
        return hasMessageType(message, GROUP_INVITE_ACTION);
    }

    public static boolean isGroupNameChange(XsyMessage message) {
        return hasMessageType(message, GROUP_NAME_CHANGE);
    }

    public static boolean isGroupInviteNeedConfirm(XsyMessage message) {
        return hasMessageType(message, GROUP_INVITE_NEED_CONFIRM);
    }

    public static boolean isGroupInviteConfirm(XsyMessage message) {
        return hasMessageType(message, GROUP_INVITE_CONFIRM);
    }

    public static boolean isLocalNotice(XsyMessage message) {
        return hasMessageType(message, MESSAGE_lcoal_NOTCIE);
    }

    /**
     * Boolean attributes separate from MSG_TYPE, so a call flag can sit on a message of any type.
     */
    public static boolean isVideoCall(XsyMessage message) {
        return message.getBooleanAttribute(MESSAGE_IS_VIDEO_CALL, false);
    }

    public static boolean isVoiceCall(XsyMessage message) {
        return message.getBooleanAttribute(MESSAGE_IS_VOICE_CALL, false);
    }

    /**
     * False for a null account, or when MESSAGE_PACK_FROM is absent or different.
     */
    public static boolean isPackFrom(XsyMessage message, String account) {
        return account != null && account.equals(message.getAttributeOrDefault(MESSAGE_PACK_FROM, ""));
    }

    /**
     * True when MSG_TYPE is one of thirteen notice-style values; transfer, product, share, advert,
     * call, push and READ_PACKET_ACTION types are not among them. Since one attribute is compared,
     * at most one test can match.
     */
    public static boolean isReceiptMessage(XsyMessage message) {
        return isGroupInviteNeedConfirm(message)
                || isGroupInviteConfirm(message)
                || isFocusMessage(message)
                || isLocalNotice(message)
                || isRevokeAction(message)
                || isCreateGroupMessage(message)
                || isGroupInvite(message)
                || isGroupNameChange(message)
                || isMessageForbidden(message)
                || isMessageForbiddenRemove(message)
                || isReadPacketBackMsg(message)
                || isReadPacketBackRejectMsg(message)
                || isReadPacketBackReleaseMsg(message)

                ;
    }

    /**
     * Type-string form covering READ_PACKET_ACTION and the three READ_PACKET_BACK values; null
     * gives false.
     */
    public static boolean isReadPacketType(String msgType) {
        return READ_PACKET_ACTION.equals(msgType)
                || READ_PACKET_BACK.equals(msgType)
                || READ_PACKET_BACK_REJCET.equals(msgType)
                || READ_PACKET_BACK_RELEASE.equals(msgType);
    }

    /**
     * The type confirmReadPacket accepts besides TRANSFER_BANLANCE.
     */
    public static boolean isReadPacketAction(XsyMessage message) {
        return hasMessageType(message, READ_PACKET_ACTION);
    }

}
