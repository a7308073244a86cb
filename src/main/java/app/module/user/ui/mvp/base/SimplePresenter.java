/*
 * Marker interface that adds nothing beyond BasePresenter.
 */
package app.module.user.ui.mvp.base;

import app.core.mvp.base.BasePresenter;

public interface SimplePresenter extends BasePresenter {
}
