/*
 * Presenter contract for sending a group red packet, either with an amount or quickly.
 */
package app.redpacket.send;

import app.core.mvp.base.BasePresenter;

public interface RedPacketGroupPresenter extends BasePresenter {
    void sendGroupRedPacketWithAmount(String message, String toChatId, float amount);

    void sendGroupRedPacketQuick(String message, String type, String toChatId);
}
