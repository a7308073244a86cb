/*
 * Presenter contract for the blacklist screen, adding a single user-id action to BasePresenter.
 */
package app.im.blacklist;

import app.core.mvp.base.BasePresenter;

public interface BlackListPresenter extends BasePresenter {

    void removeUser(String id);

}
