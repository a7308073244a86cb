/*
 * Runs the red packet send screen against the shared ImDataRepository. loadGroup fetches group
 * info for showGroupInfo. sendRedPacket and sendGroupRedPacket each start an async request whose
 * subscriber gets the view and the hold-on text and forwards the result to showSendResult. The two
 * balance methods make the same sendRedPacketRead call with no callback. All subscribers join one
 * CompositeDisposable that destroy clears.
 */
package app.redpacket.send;

import common.app.im.model.entity.ImGroup;

import app.im.data.ImDataRepository;
import app.ui.loading.ErrorSubscriber;
import app.core.util.Logger;

import io.reactivex.disposables.CompositeDisposable;

import messager.app.R;
import messager.app.im.pojo.redpacket.RedPaketSBack;

public class RedPacketSendPresenterImpl implements RedPacketSendPresenter {

    private RedPacketSendView view;
    private ImDataRepository service;
    private CompositeDisposable disposables;

    public RedPacketSendPresenterImpl(RedPacketSendView view) {
        service = ImDataRepository.getInstance();
        this.view = view;
        this.view.setPresenter(this);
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
    public void loadGroup(String initId) {
        ErrorSubscriber<ImGroup> d = new ErrorSubscriber<ImGroup>() {
            @Override
            public void onSuccess(ImGroup imGroup) {
                Logger.log("SRedEnvelopesPresenter", imGroup.toString());
                view.showGroupInfo(imGroup);
            }
        };
        // getGroupOrFetch receives the id passed in as initId; the subscriber is added to the
        // container so that destroy can dispose it.
        service.getGroupOrFetch(initId, d);
        disposables.add(d);
    }

    @Override
    public void sendRedPacket(String initId, String fromId, float fartSize, String type) {

        // A live view is needed for its Context, so this must not be called after destroy.
        String holdOn = view.getContext().getString(R.string.hold_on);

        ErrorSubscriber<RedPaketSBack> d = new ErrorSubscriber<RedPaketSBack>(view, holdOn) {
            @Override
            public void onSuccess(RedPaketSBack redPaketSBack) {
                view.showSendResult(redPaketSBack);
            }
        };
        // The single-packet request takes fartSize between initId and fromId, unlike this method's
        // own parameter order.
        service.sendSingleRedPacket(initId, fartSize, fromId, type, d);
        disposables.add(d);
    }

    @Override
    public void sendGroupRedPacket(String initId, String fromId, float fartSize, String type) {
        String holdOn = view.getContext().getString(R.string.hold_on);

        ErrorSubscriber<RedPaketSBack> d = new ErrorSubscriber<RedPaketSBack>(view, holdOn) {
            @Override
            public void onSuccess(RedPaketSBack redPaketSBack) {
                view.showSendResult(redPaketSBack);
            }
        };
        // The arguments match sendRedPacket, but this calls getRedPacketDetail instead of
        // sendSingleRedPacket.
        service.getRedPacketDetail(initId, fartSize, fromId, type, d);
        disposables.add(d);
    }

    @Override
    public void sendBalanceRedPacket(String initId, String fromId, String type) {
        // Passes 1 first, then the three arguments in the order received;
        // sendGroupBalanceRedPacket below makes the identical call.
        service.sendRedPacketRead(1, initId, fromId, type);
    }


    @Override
    public void sendGroupBalanceRedPacket(String initId, String fromId, String type) {
        service.sendRedPacketRead(1, initId, fromId, type);
    }
}
