package app.blacklist.presenter;

import app.core.base.BasePresenter;

/**
 * Presenter for the black list. It adds nothing beyond BasePresenter.
 */
public interface BlackListPresenter extends BasePresenter {
}
