package app.im.api;

import androidx.annotation.WorkerThread;

import common.app.im.pojo.GoodsSend;
import common.app.im.pojo.Share2Con;

import io.reactivex.Observable;

import org.tigase.messenger.chat.XsyMessage;

@WorkerThread
public interface ChatMessageApi {

    /**
     * Most send methods return void and give the caller no result or error; only sendGoodsMessage
     * returns an Observable of the message.
     */
    void sendRedPacketBack(int chatType, String toId, String content, String extra);

    Observable<XsyMessage> sendGoodsMessage(String toId, GoodsSend goodsSend, boolean isSystem);

    void sendShareMessage(int chatType, String toId, Share2Con shareData);

    void sendGroupInviteNeedConfirm(String toId, String title, String content, String extra);

    void sendRedPacketBackReject(int chatType, String toId, String offerData, String extra);

    void sendTransferMessage(int chatType, String toId, String thumbUrl, String imageUrl, String extra);

    void sendFollowMessage(int chatType, String toId, String url);

    void sendRelationChange(int chatType, String toId);

    void sendGroupNameChange(int chatType, String toId, String url);

    void sendRedPacketRead(int chatType, String toId, String lat, String lng);

    void sendFileMessage(int chatType, String toId, String message);

    /**
     * Video duration is a String here, while sendVideoMessage takes an int duration.
     */
    void sendCollectionMessage(int chatType, String toId, String url, String thumb, String duration);

    void sendRefreshGroupUser(String msgId, String chatId);

    void sendForbiddenMessage(int chatType, String chatId, boolean markAll);

    /**
     * Returns the XsyMessage directly, not through an Observable.
     */
    XsyMessage sendRevokeMessage(int chatType, String chatId, String body, String offset);

    void sendCollectionRejectMessage(int chatType, String toId, String url, String content, String thumb);

    void sendCallMessage(String toJid, String type, boolean notify, String extras);

    void sendCreateGroupMessage(int chatType, String toId, String msgId);

    void sendVoiceMessage(int chatType, String toId, String msgId, int status);

    void saveLocalNotice(int chatType, String toId, String msgId);

    void sendRedPacketBackRelease(int chatType, String toId, String message, String extras);

    void sendImageMessage(int chatType, String toId, String cardId, boolean save);

    void sendVideoMessage(int chatType, String toId, String url, String type, int duration);

    void sendTextMessage(int chatType, String toId, String callInfo);

    void sendGroupInviteAction(int chatType, String toId, String body);

    /**
     * Coordinates are floats here, while sendRedPacketRead takes them as strings.
     */
    void sendLocationMessage(int chatType, String toId, float lat, float lng, String address);

    void sendRedPacketBackFrom(int chatType, String toId, String type, String body, String extras);
}
