/*
 * Presenter for the blacklist screen. The constructor binds itself to the view and takes the
 * shared ImDataRepository instance. On removeUser it asks that repository for the black users of
 * the given id and passes the returned list to the view. start does nothing, and detachView only
 * drops the view reference.
 */
package app.im.blacklist;

import common.app.im.model.entity.BlackUser;

import java.util.List;

import app.im.data.ImDataRepository;

import app.ui.loading.ErrorSubscriber;

public class BlackListPresenterImpl implements BlackListPresenter {

    public BlackListView view;

    public ImDataRepository repository;

    public BlackListPresenterImpl(BlackListView view) {
        this.view = view;
        view.setPresenter(this);
        repository = ImDataRepository.getInstance();
    }

    @Override
    public void start() {

    }

    @Override
    public void detachView() {
        view = null;
    }

    @Override
    public void removeUser(String id) {
        repository.getBlackUsersOf(id, new ErrorSubscriber<List<BlackUser>>() {
            @Override
            public void onSuccess(List<BlackUser> blackUsers) {
                view.showBlackUsers(blackUsers);
            }
        });
    }
}
