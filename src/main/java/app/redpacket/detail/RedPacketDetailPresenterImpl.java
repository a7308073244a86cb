/*
 * Drives the red packet detail screen from the shared ImDataRepository. checkRedPacket asks
 * whether a packet is available. When it is, it shows loading on the view and chains into
 * loadRedPacketInfo, whose result goes to showRedPacketInfo. Each async subscriber joins one
 * CompositeDisposable that destroy clears. grabRedPacket makes its call and reports nothing back.
 */
package app.redpacket.detail;

import app.im.data.ImDataRepository;
import app.ui.loading.ErrorSubscriber;

import io.reactivex.disposables.CompositeDisposable;

import messager.app.im.pojo.redpacket.RedPacketInfo;

public class RedPacketDetailPresenterImpl implements RedPacketDetailPresenter {

    private RedPacketDetailView view;
    private ImDataRepository   service;
    private CompositeDisposable disposables;

    /**
     * The presenter binds itself to the view at once, so view must be non-null and ready to accept
     * setPresenter.
     */
    public RedPacketDetailPresenterImpl(RedPacketDetailView view) {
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
        // clear() disposes every subscriber added so far and keeps the container usable; the view
        // reference is dropped after that.
        disposables.clear();
        this.view = null;
    }

    @Override
    public void loadRedPacketInfo(String packetId) {

        ErrorSubscriber<RedPacketInfo> d = new ErrorSubscriber<RedPacketInfo>() {
            @Override
            public void onSuccess(RedPacketInfo info) {
                view.showRedPacketInfo(info);
            }
        };
        service.getRedPacketInfo(packetId, d);
        disposables.add(d);
    }

    @Override
    public void grabRedPacket(int type, String toChatId, String message, String id) {
        // Passes the four arguments straight to the repository, and the view is never told the
        // outcome.
        service.sendRedPacketBackRelease(type, toChatId, message, id);
    }

    @Override
    public void checkRedPacket(String packetId) {
        ErrorSubscriber<Boolean> d = new ErrorSubscriber<Boolean>() {
            @Override
            public void onSuccess(Boolean available) {
                // An answer of false produces no view call at all: no loading indicator and no
                // info request.
                if (available) {
                    view.showLoading();
                }
                if (available) {
                    loadRedPacketInfo(packetId);
                }
            }
        };
        service.isRedPacketAvailable(packetId, d);
        disposables.add(d);
    }

}
