package app.account.login;

import app.core.mvp.base.BasePresenter;

/**
 * Presenter for the login check; LoginPresenterImpl leaves onCleared empty.
 */
public interface LoginPresenter extends BasePresenter {

    void onCleared();

    /**
     * Called by the splash once its update check is done; nothing waits on it here.
     */
    default void onUpdateChecked() {
    }
}
