/*
 * View contract that displays red packet records, with separate callbacks for sent and received
 * lists.
 */
package app.chat.redpacket.record;

import app.ui.base.BaseView;

import messager.app.im.pojo.redpacket.RedPactetRList;
import messager.app.im.pojo.redpacket.RedPactetSList;

public interface RecordView extends BaseView<RecordPresenter> {

  void showSendList(RedPactetSList list);

  void showReceiveList(RedPactetRList list);
}
