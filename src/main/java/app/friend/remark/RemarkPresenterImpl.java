/*
 * Sets a friend's remark name through ImDataRepository and reports the result to RemarkView. Each
 * request's subscriber is added to a CompositeDisposable, which detach clears before dropping the
 * view.
 */
package app.friend.remark;

import common.app.im.model.entity.Friends;

import app.ui.loading.ErrorSubscriber;

import io.reactivex.disposables.CompositeDisposable;

import app.im.data.ImDataRepository;

import messager.app.R;

public class RemarkPresenterImpl implements RemarkPresenter {

    public RemarkView view;
    public ImDataRepository imManager;
    public CompositeDisposable subscriptions;

    public RemarkPresenterImpl(RemarkView view) {
        this.view = view;
        view.setPresenter(this);
        imManager = ImDataRepository.getInstance();
        subscriptions = new CompositeDisposable();
    }

    @Override
    public void detach() {
        subscriptions.clear();
        view = null;
    }

    @Override
    public void updateRemarkName(final Friends friends,final String remarkName) {
        ErrorSubscriber<Boolean> subscriber = new ErrorSubscriber<Boolean>() {
            @Override
            public void onSuccess(Boolean isSuccess) {
                // On success the Friends object passed in is updated in place, then the view shows
                // the success message and refreshes. A false result only shows the failure
                // message.
                if (isSuccess){
                    friends.remarkName = remarkName;
                    view.showMsg(R.string.update_nickName_sucess);
                    view.refreshRemark();
                }else {
                    view.showMsg(R.string.update_nickName_fail);
                }
            }
        };
        imManager.setFriendRemark(friends,remarkName,subscriber);
        // The subscriber is kept so that detach can dispose it if the request is still running.
        subscriptions.add(subscriber);
    }

    @Override
    public void initEvents() {

    }
}
