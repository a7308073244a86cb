/*
 * Presenter contract for the red packet detail screen: check a packet, load its info and grab it.
 */
package app.redpacket.detail;

import app.core.mvp.base.BasePresenter;

public interface RedPacketDetailPresenter extends BasePresenter {

    void loadRedPacketInfo(String packetId);

    void checkRedPacket(String packetId);

    void grabRedPacket(int type, String toChatId, String message, String id);
}
