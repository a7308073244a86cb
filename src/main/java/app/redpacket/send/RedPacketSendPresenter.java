package app.redpacket.send;

import lib.core.mvp.contract.BasePresenter;

public interface RedPacketSendPresenter extends BasePresenter {
    /**
     * fartSize is passed to the repository as is.
     */
    void sendRedPacket(String initId, String fromId, float fartSize, String type);

    void sendBalanceRedPacket(String initId, String fromId, String type);

    void sendGroupBalanceRedPacket(String initId, String fromId, String type);

    void sendGroupRedPacket(String initId, String fromId, float fartSize, String type);

    void loadGroup(String id);
}
