/*
 * Presenter contract for the blacklist screen, adding nothing to BasePresenter.
 */
package app.blacklist.contract;

import app.core.mvp.base.BasePresenter;

public interface BlackListContract extends BasePresenter {
}
