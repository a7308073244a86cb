/*
 * Presenter type for FocusView; start and unsubscribe come from BasePresenter.
 */
package app.focus;

import app.core.mvp.base.BasePresenter;

public interface FocusPresenter extends BasePresenter {



}
