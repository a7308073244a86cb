/*
 * Presenter type for FansView; start and unsubscribe come from BasePresenter.
 */
package app.fans;

import app.core.mvp.base.BasePresenter;

public interface FansPresenter extends BasePresenter {



}
