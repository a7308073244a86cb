/*
 * Presenter for the red packet send screen that feeds the view from the shared repository.
 * loadFriend and requestRedPacket each subscribe through an ErrorSubscriber that is added to a
 * CompositeDisposable. They then push the friend or the RedPaketSBack result to the view.
 * sendRedPacket fires a transfer message without waiting for a result. Amounts arrive as text;
 * they are parsed to float and formatted by TimeUtils.formatDecimal before they reach the
 * repository.
 */
package app.redpacket.send2;

import common.app.im.model.entity.Friends;

import app.ui.loading.ErrorSubscriber;
import app.core.util.Logger;

import io.reactivex.disposables.CompositeDisposable;

import app.im.data.ImDataRepository;
import app.util.TimeUtils;

import messager.app.R;
import messager.app.im.pojo.redpacket.RedPaketSBack;

public class RedPacketSendPresenterImpl implements RedPacketSendPresenter {

	public RedPacketSendView view;

	public ImDataRepository repository;
	/**
	 * Holds the subscribers of loadFriend and requestRedPacket; detachView clears it, so pending
	 * callbacks stop before the view is nulled.
	 */
	public CompositeDisposable disposables;

	public RedPacketSendPresenterImpl(RedPacketSendView view) {
		this.view = view;
		view.setPresenter(this);
		repository = ImDataRepository.getInstance();
		disposables = new CompositeDisposable();
	}

	@Override
	public void detachView() {
		disposables.clear();
		view = null;
	}
	
	@Override
	public void sendRedPacket(String id, String amount, String note, String payPwd) {
		// A null or non-numeric amount throws here, before any repository call is made.
		repository.sendTransferMessage(0,id,note, TimeUtils.formatDecimal(Float.parseFloat(amount)),payPwd);
	}

	@Override
	public void start() {

	}

	@Override
	public void loadFriend(String id) {
		ErrorSubscriber<Friends> errorSubscriber = new ErrorSubscriber<Friends>(){


			@Override
			public void onSuccess(Friends friends) {
				// The loaded friend goes straight to the view; no loading text is passed, since
				// the no-argument ErrorSubscriber constructor is used.
				view.showFriend(friends);
			}
		};
		repository.getFriendByAccount(id, errorSubscriber);
		disposables.add(errorSubscriber);
	}

	@Override
	public void requestRedPacket(String id, String money, String note) {
		Logger.debug("TransferSnedPresenter",id+"\t"+money+"\t"+note);
		// Read while the view is attached, then passed with the view to the ErrorSubscriber
		// constructor.
		String msg = view.getContext().getString(R.string.hold_on);
		ErrorSubscriber<RedPaketSBack> errorSubscriber = new ErrorSubscriber<RedPaketSBack>(view,msg){
			@Override
			public void onSuccess(RedPaketSBack transferBack) {
				view.showRedPacket(transferBack);
			}
		};
		// As in sendRedPacket, money is parsed with Float.parseFloat, so a bad value throws before
		// the subscriber is registered.
		repository.openRedPacket(id,TimeUtils.formatDecimal(Float.parseFloat(money)),note, errorSubscriber);
		disposables.add(errorSubscriber);
	}

}
