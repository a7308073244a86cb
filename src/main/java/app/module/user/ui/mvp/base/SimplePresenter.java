package app.module.user.ui.mvp.base;

import core.app.base.mvp.BasePresenter;

/**
 * Marker type that adds nothing beyond BasePresenter.
 */
public interface SimplePresenter extends BasePresenter {
}
