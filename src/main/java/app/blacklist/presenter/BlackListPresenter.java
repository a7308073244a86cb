/*
 * Presenter type for the blacklist screen, declaring nothing beyond BasePresenter.
 */
package app.blacklist.presenter;

import app.core.mvp.base.BasePresenter;

public interface BlackListPresenter extends BasePresenter {
}
