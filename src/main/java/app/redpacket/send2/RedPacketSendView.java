/*
 * View contract for red packet sending: it shows the loaded friend and the packet result, and
 * exposes a Context for string resources.
 */
package app.redpacket.send2;

import android.content.Context;

import common.app.im.model.entity.Friends;

import app.ui.base.BaseView;

import messager.app.im.pojo.redpacket.RedPaketSBack;

public interface RedPacketSendView extends BaseView<RedPacketSendPresenter> {
	
	public void showFriend(Friends friends);

	public void showRedPacket(RedPaketSBack redPaketSBack);

    public Context getContext();
}
