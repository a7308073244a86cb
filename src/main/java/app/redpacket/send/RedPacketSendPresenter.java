/*
 * Presenter contract for the send screen: send single or group red packets, either with a size or
 * from the balance, and load group info.
 */
package app.redpacket.send;

import app.core.mvp.base.BasePresenter;

public interface RedPacketSendPresenter extends BasePresenter {
    void sendRedPacket(String initId, String fromId, float fartSize, String type);

    void sendBalanceRedPacket(String initId, String fromId, String type);

    void sendGroupBalanceRedPacket(String initId, String fromId, String type);

    void sendGroupRedPacket(String initId, String fromId, float fartSize, String type);

    void loadGroup(String id);
}
