/*
 * Presenter for the transfer screen. It loads transfer details from the shared repository and
 * sends transfer, collection and notice messages. loadTransferInfo is the common refresh step:
 * confirmTransfer calls it after its notice succeeds, and checkTransfer calls it when the expiry
 * check returns true. sendTransferNow and sendTransferWithAmount fire repository calls with no
 * subscriber. Subscribers live in one CompositeDisposable, which detachView disposes.
 */
package app.redpacket.transfer;

import app.ui.loading.ErrorSubscriber;

import io.reactivex.disposables.CompositeDisposable;

import app.im.data.ImDataRepository;
import app.util.TimeUtils;

import messager.app.R;
import messager.app.im.pojo.redpacket.TransferInfo;

public class TransferPresenterImpl implements TransferPresenter {

    public TransferView view;

    public ImDataRepository repository;
    public CompositeDisposable disposables;

    public TransferPresenterImpl(TransferView view) {
        this.view = view;
        view.setPresenter(this);
        repository = ImDataRepository.getInstance();
        disposables = new CompositeDisposable();
    }

    @Override
    public void detachView() {
        if (disposables != null) {
            // dispose(), unlike clear(), makes the container dispose any subscriber added later at
            // once, so calls after detach get no callbacks.
            disposables.dispose();
        }
        view = null;
    }

    @Override
    public void start() {

    }

    @Override
    public void loadTransferInfo(String id) {
        ErrorSubscriber<TransferInfo> subscriber = new ErrorSubscriber<TransferInfo>() {
            @Override
            public void onSuccess(TransferInfo info) {
                view.showTransferInfo(info);
            }

            @Override
            public void showError(Throwable th) {
                // super.showError keeps the base error handling, then the view's loading indicator
                // is hidden as well.
                super.showError(th);
                view.hindeLoading();
            }
        };
        repository.getTransferInfo(id, subscriber);
        disposables.add(subscriber);
    }

    @Override
    public void sendTransferNow(String id, String money, float fee, String note) {
        // Only the fee goes through TimeUtils.formatDecimal; money is passed on as the text given.
        repository.sendCollectionMessage(0, id, money, TimeUtils.formatDecimal(fee), note);
    }

    @Override
    public void confirmTransfer(String id, String money, float fee, String note) {
        ErrorSubscriber<Boolean> subscriber = new ErrorSubscriber<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                // Reloads the transfer after the notice succeeds so the view shows its current
                // state.
                loadTransferInfo(id);
            }
        };
        repository.sendChatNotice(id, money, TimeUtils.formatDecimal(fee),note,subscriber);
        disposables.add(subscriber);
    }

    @Override
    public void sendTransferWithAmount(String id, float fee, String note, String money) {
        // Here money is the last repository argument, after the formatted fee.
        repository.sendTransferMessage(0, id, note, TimeUtils.formatDecimal(fee), money);
    }

    @Override
    public void checkTransfer(String id) {
        ErrorSubscriber<Boolean> subscriber = new ErrorSubscriber<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                // On true, the transfer loading is hidden and the details reload; on false, only
                // the error_transfer message is shown.
                if (aBoolean) {
                    view.hideTransferLoading();
                    loadTransferInfo(id);
                } else {
                    view.showMsg(R.string.error_transfer);
                }
            }

            @Override
            public void showError(Throwable th) {
                super.showError(th);
                view.hindeLoading();
            }
        };
        repository.checkRedPacketExpired(id,subscriber);
        disposables.add(subscriber);
    }
}
