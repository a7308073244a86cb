package app.account.login;

import core.common.arch.mvp.BasePresenter;

/**
 * Presenter for the login check; LoginPresenterImpl leaves onCleared empty.
 */
public interface LoginPresenter extends BasePresenter {

    void onCleared();
}
