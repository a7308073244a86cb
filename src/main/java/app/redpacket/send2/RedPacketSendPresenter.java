/*
 * Presenter contract for sending a red packet: load the recipient, request the packet, and send it
 * with a pay password.
 */
package app.redpacket.send2;

import app.core.mvp.base.BasePresenter;

public interface RedPacketSendPresenter extends BasePresenter {
	
	public void loadFriend(String id);

	public void requestRedPacket(String id, String money, String note);
	
	public void sendRedPacket(String id, String amount, String note, String payPwd);


}
