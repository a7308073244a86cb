/*
 * Sends group red packets through the shared ImDataRepository. The amount path runs an async
 * sendTransfer. Its subscriber gets the view and the hold-on text, and its result goes to
 * showSendResult. The quick path hands its arguments to sendRedPacketRead with no callback.
 * destroy disposes pending subscribers and drops the view.
 */
package app.redpacket.send;

import app.im.data.ImDataRepository;
import app.ui.loading.ErrorSubscriber;

import io.reactivex.disposables.CompositeDisposable;

import messager.app.R;
import messager.app.im.pojo.redpacket.RedPaketSBack;

public class RedPacketGroupPresenterImpl implements RedPacketGroupPresenter {

    private RedPacketGroupView view;
    private ImDataRepository   service;
    private CompositeDisposable disposables;

    public RedPacketGroupPresenterImpl(RedPacketGroupView view) {
        this.view = view;
        this.view.setPresenter(this);

        service = ImDataRepository.getInstance();
        disposables = new CompositeDisposable();
    }

    @Override
    public void start() {

    }

    @Override
    public void destroy() {
        disposables.clear();
        this.view = null;
    }

    @Override
    public void sendGroupRedPacketWithAmount(String message, String toChatId, float amount) {
        // The string is read from the view's context, so this must run before destroy, while the
        // view is still set.
        String holdOn = view.getContext().getString(R.string.hold_on);

        ErrorSubscriber<RedPaketSBack> d = new ErrorSubscriber<RedPaketSBack>(view, holdOn) {
            @Override
            public void onSuccess(RedPaketSBack redPaketSBack) {
                view.showSendResult(redPaketSBack);
            }
        };

        service.sendTransfer(message, amount, toChatId, d);
        disposables.add(d);
    }

    @Override
    public void sendGroupRedPacketQuick(String message, String type, String toChatId) {
        // Passes 0 as the first argument; the balance methods of the send presenter pass 1 to the
        // same call.
        service.sendRedPacketRead(0, message, type, toChatId);
    }
}
