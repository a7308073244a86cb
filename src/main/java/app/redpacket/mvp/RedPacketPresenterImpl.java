/*
 * Sends red packet calls through the repository and reports the outcomes to the view. Each call
 * builds an ErrorSubscriber, hands it to the repository and tracks it, so detach can dispose calls
 * still running.
 */
package app.redpacket.mvp;

import app.im.data.ImDataRepository;

import app.ui.loading.ErrorSubscriber;

import io.reactivex.disposables.CompositeDisposable;

import messager.app.R;

public class RedPacketPresenterImpl implements RedPacketPresenter {

    public RedPacketView view;
    public ImDataRepository model;
    public CompositeDisposable disposables;

    public RedPacketPresenterImpl(RedPacketView view) {
        this.view = view;
        model = ImDataRepository.getInstance();
        this.view.setPresenter(this);
        disposables = new CompositeDisposable();
    }

    @Override
    public void detach() {
        if (disposables != null) {
            disposables.dispose();
        }
        view = null;
    }

    @Override
    public void start() {

    }

    @Override
    public void requestRedPacket(String redId, boolean isGroup) {
        ErrorSubscriber<Boolean> subscriber;
        // One-to-one packets go to checkRedPacketExpired and group packets to cancelRedPacket, and
        // both subscribers handle results the same way. true reports success; false shows
        // error_redpaket without calling onRedPacketResult; an error reports failure.
        if (!isGroup) {
            subscriber = new ErrorSubscriber<Boolean>() {
                @Override
                public void showError(Throwable ignored) {
                    // The base showError runs before the view hears of the failure.
                    super.showError(ignored);
                    view.onRedPacketResult(false);
                }

                @Override
                public void onSuccess(Boolean result) {
                    if (result) {
                        view.onRedPacketResult(true);
                    } else {
                        view.showMsg(R.string.error_redpaket);
                    }
                }
            };
            model.checkRedPacketExpired(redId, subscriber);
        } else {
            subscriber = new ErrorSubscriber<Boolean>() {
                @Override
                public void showError(Throwable ignored) {
                    super.showError(ignored);
                    view.onRedPacketResult(false);
                }

                @Override
                public void onSuccess(Boolean result) {
                    if (result) {
                        view.onRedPacketResult(true);
                    } else {
                        view.showMsg(R.string.error_redpaket);
                    }
                }
            };
            model.cancelRedPacket(redId, subscriber);
        }
        disposables.add(subscriber);
    }

    @Override
    public void checkRedPacket(String redId, boolean isGroup) {
        ErrorSubscriber<Boolean> subscriber = new ErrorSubscriber<Boolean>() {

            @Override
            public void showError(Throwable e) {
                super.showError(e);
                // An error reports false, so the view gets the same value for a failed check as
                // for an unavailable packet.
                view.onRedPacketChecked(false);
            }

            @Override
            public void onSuccess(Boolean result) {
                view.onRedPacketChecked(result);
            }
        };
        model.isRedPacketAvailable(redId, subscriber);
        disposables.add(subscriber);
    }
}
