/*
 * Declares what a chat screen must provide to its presenter, typed as ChatView through BaseView.
 * The presenter pushes received messages, contact and group details, group-membership checks,
 * payment results and red-packet data back into the screen through these callbacks.
 */
package app.chat.view;

import android.app.Activity;
import android.content.Context;

import common.app.im.model.entity.Friends;
import common.app.im.model.entity.ImGroup;

import app.ui.base.BaseView;

import messager.app.im.pojo.ChkUserInGroupBean;
import messager.app.im.pojo.redpacket.RedPacketInfo;

import org.tigase.messenger.chat.XsyMessage;

public interface ChatHost extends BaseView<ChatView> {

    /**
     * The flag tells the screen whether the message arrived in a group chat or a one-to-one chat.
     */
    void onMessageReceived(final XsyMessage message, final boolean isGroupChat);

    Context getContext();

    void showFriendInfo(Friends friend);

    void hideKeyboard();

    void onLoadComplete();

    void showGroupInfo(ImGroup groupInfo);

    Activity getActivity();

    void showGroupCheck(ChkUserInGroupBean groupCheckResult);

    void showPayResult(String type, String resultPay);

    void showRedPacket(XsyMessage xsyMessage, final String id, RedPacketInfo packetInfo);
}
