/*
 * Presenter contract that adds no methods to BasePresenter.
 */
package app.im.idle;

import app.core.mvp.base.BasePresenter;

public interface IdlePresenter extends BasePresenter {

}
