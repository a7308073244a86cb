/*
 * View contract for transfers: it shows a TransferInfo and hides a transfer-specific loading
 * state.
 */
package app.redpacket.transfer;

import messager.app.im.pojo.redpacket.TransferInfo;

import app.ui.base.BaseView;

public interface TransferView extends BaseView<TransferPresenter> {

    public void showTransferInfo(TransferInfo info);

    public void hideTransferLoading();
}
