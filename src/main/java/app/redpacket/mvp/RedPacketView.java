/*
 * Receives red packet outcomes: a request result, an error message resource and an availability
 * check.
 */
package app.redpacket.mvp;

import base.core.mvp.contract.BaseMvpView;

public interface RedPacketView extends BaseMvpView<RedPacketPresenter> {

    void onRedPacketResult(boolean success);

    void showMsg(int resId);

    void onRedPacketChecked(boolean beOpened);
}
