/*
 * Presenter contract that adds no methods to BasePresenter.
 */
package app.im.placeholder;

import app.core.mvp.base.BasePresenter;

public interface PlaceholderPresenter extends BasePresenter {
}
