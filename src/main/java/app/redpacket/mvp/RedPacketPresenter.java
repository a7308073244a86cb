/*
 * Contract for requesting a red packet and checking whether one is available.
 */
package app.redpacket.mvp;

import app.core.mvp.base.BasePresenter;

public interface RedPacketPresenter extends BasePresenter {

    void requestRedPacket(String redId, boolean isGroup);

    void checkRedPacket(String redString, boolean isGroup);
}
