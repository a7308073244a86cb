/*
 * View contract for the send screen: show group info and send results, and supply a Context.
 */
package app.redpacket.send;

import android.content.Context;

import common.app.im.model.entity.ImGroup;

import app.ui.base.BaseView;

import messager.app.im.pojo.redpacket.RedPaketSBack;

public interface RedPacketSendView extends BaseView<RedPacketSendPresenter> {

    void showGroupInfo(ImGroup group);
    void showSendResult(RedPaketSBack media);
    Context getContext();

}
