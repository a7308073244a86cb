/*
 * Presenter contract for transfers: load or check a transfer by id, confirm it, or send it, with
 * money as text and fee as a float.
 */
package app.redpacket.transfer;

import app.core.mvp.base.BasePresenter;

public interface TransferPresenter extends BasePresenter {

    public void loadTransferInfo(String id);

    public void sendTransferNow(String id, String money, float fee, String note);

    public void confirmTransfer(String id, String money, float fee, String note);

    public void sendTransferWithAmount(String id, float fee, String note, String money);

    public void checkTransfer(String id);
}
