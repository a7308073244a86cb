/*
 * View contract for the red packet detail screen: render packet info and show loading.
 */
package app.redpacket.detail;

import app.ui.base.BaseView;

import messager.app.im.pojo.redpacket.RedPacketInfo;

public interface RedPacketDetailView extends BaseView<RedPacketDetailPresenter> {

    void showRedPacketInfo(RedPacketInfo info);

    void showLoading();
}
