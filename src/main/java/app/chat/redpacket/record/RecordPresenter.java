/*
 * Presenter contract for paging red packet records, received or sent, continuing from a previously
 * loaded list.
 */
package app.chat.redpacket.record;

import app.core.mvp.base.BasePresenter;

import messager.app.im.pojo.redpacket.RedPactetRList;
import messager.app.im.pojo.redpacket.RedPactetSList;

public interface RecordPresenter extends BasePresenter {

  void loadReceiveList(RedPactetRList list,long redPacketId);

  void loadSendList(RedPactetSList list,long redPacketId);
}
