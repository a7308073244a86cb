package app.redpacket.send;

import lib.core.mvp.contract.BasePresenter;

public interface RedPacketGroupPresenter extends BasePresenter {
    void sendGroupRedPacketWithAmount(String message, String toChatId, float amount);

    /**
     * No amount is given, and nothing comes back to the view.
     */
    void sendGroupRedPacketQuick(String message, String type, String toChatId);
}
