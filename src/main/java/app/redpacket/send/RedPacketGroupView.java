/*
 * View contract for the group send screen: show the send result and supply a Context.
 */
package app.redpacket.send;

import android.content.Context;

import app.ui.base.BaseView;

import messager.app.im.pojo.redpacket.RedPaketSBack;

public interface RedPacketGroupView extends BaseView<RedPacketGroupPresenter> {
    void showSendResult(RedPaketSBack redPaketSBack);

    Context getContext();
}
