/*
 * Declares the outgoing chat operations: text, media, location, files, calls, red packets,
 * transfers, collections, and group or relation notices, each sent to a target id. Most methods
 * are void calls keyed by an int chatType and a toId. sendGoodsMessage instead returns an
 * Observable of the XsyMessage, and sendRevokeMessage returns the message directly. The
 * @WorkerThread annotation on the interface means every method should be called from a background
 * thread.
 */
package app.im.api;

import androidx.annotation.WorkerThread;

import common.app.im.pojo.GoodsSend;
import common.app.im.pojo.Share2Con;

import io.reactivex.Observable;

import org.tigase.messenger.chat.XsyMessage;

@WorkerThread
public interface ChatMessageApi {

    void sendRedPacketBack(int chatType, String toId, String message, String customMsgId);

    /**
     * The only method here that returns an Observable, so callers get the sent XsyMessage by
     * subscribing rather than as a return value. What localOnly changes is decided by the
     * implementation.
     */
    Observable<XsyMessage> sendGoodsMessage(String toId, GoodsSend goodsSend, boolean localOnly);

    void sendShareMessage(int chatType, String toId, Share2Con shareData);

    void sendGroupInviteNeedConfirm(String toId, String inviteId, String ownerName, String text);

    void sendRedPacketBackReject(int chatType, String toId, String message, String customMsgId);

    void sendTransferMessage(int chatType, String toId, String message, String transferId, String customMsgId);

    void sendFollowMessage(int chatType, String toId, String message);

    void sendRelationChange(int chatType, String toId);

    void sendGroupNameChange(int chatType, String toId, String message);

    void sendRedPacketRead(int chatType, String toId, String message, String customMsgId);

    void sendFileMessage(int chatType, String toId, String filePath);

    /**
     * The collection id is carried in TRANSFER_BANLANCE_TAG.
     */
    void sendCollectionMessage(int chatType, String toId, String message, String collectionId, String customMsgId);

    void sendRefreshGroupUser(String userId, String groupId);

    void sendForbiddenMessage(int chatType, String chatId, boolean isForbidden);

    /**
     * Returns the XsyMessage directly, unlike the void senders. This interface does not fix which
     * strings customId and action may hold.
     */
    XsyMessage sendRevokeMessage(int chatType, String chatId, String customId, String action);

    void sendCollectionRejectMessage(int chatType, String toId, String message, String customMsgId, String collectionId);

    void sendCallMessage(String toId, String text, boolean isVideo, String msgType);

    void sendCreateGroupMessage(int chatType, String toId, String text);

    /**
     * length is an int whose unit this interface does not fix; sendVideoMessage takes its length
     * the same way.
     */
    void sendVoiceMessage(int chatType, String toId, String filePath, int length);

    void saveLocalNotice(int chatType, String toId, String text);

    void sendRedPacketBackRelease(int chatType, String toId, String message, String customMsgId);

    void sendImageMessage(int chatType, String toId, String filePath, boolean isImage);

    void sendVideoMessage(int chatType, String toId, String filePath, String thumbFilePath, int length);

    void sendTextMessage(int chatType, String toId, String text);

    void sendGroupInviteAction(int chatType, String toId, String message);

    /**
     * Coordinates are floats here.
     */
    void sendLocationMessage(int chatType, String toId, float lat, float lng, String address);

    void sendRedPacketBackFrom(int chatType, String toId, String message, String customMsgId, String packFrom);
}
