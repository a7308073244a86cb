/*
 * Declares the presenter side of the chat screen, which the host drives through BasePresenter plus
 * these actions. It sends each kind of content: emoji, image, location, file, goods, red packet,
 * video, voice and share links. It also fills name and avatar views for a message from a map of
 * NameIco entries keyed by string.
 */
package app.chat.view;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.collection.ArrayMap;

import common.app.im.event.Chat;
import common.app.im.pojo.GoodsSend;

import app.core.mvp.base.BasePresenter;

import messager.app.im.pojo.NameIco;

import org.tigase.messenger.chat.XsyMessage;

public interface ChatView extends BasePresenter {
    void sendEmoji(final int chatType, final String toId, final String content, final String msgId);

    /**
     * The avatarIcons map is passed in by the caller, so repeated bindings can share one lookup
     * table.
     */
    void bindUserName(final String from, final TextView textView, final ArrayMap<String, NameIco> avatarIcons);

    void setMessageRead(final String jid, final boolean isGroup);

    void bindMessageView(final TextView userName, final ImageView headView, final XsyMessage xsyMessage, final ArrayMap<String, NameIco> avatarIcons);

    void onChatChanged(final Chat chat);

    /**
     * Media sends carry both a numeric receiver id and a jid string; location, file, video and
     * voice follow the same pair.
     */
    void sendImage(final int receiverUserId, String localPath, final String jid);

    void sendLocation(final int receiverUserId, final String jid, final String mapInfo, String msgId);

    void sendFile(final int receiverUserId, final String localPath, final String jid);

    void sendGoods(final String jid, final GoodsSend g, final boolean isGroup);

    /**
     * Takes the message and a separate id so the screen can match the sent message to its entry.
     */
    void showMessageSent(final XsyMessage message, String id);

    void sendRedPacket(final String packetId, String value, final String jid, final String rbName);

    void showUserProfile(final String userId);

    void sendVideo(final int receiverUserId, final String localPath, final String videoThumb, final String jid);

    void sendVoice(final int receiverUserId, final String localPath, final String jid);

    void sendShareLink(final int type, final String linkUrl, final String linkTitle, final String linkIcon, final String jid);

}
