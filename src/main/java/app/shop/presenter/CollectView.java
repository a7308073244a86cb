package app.shop.presenter;

import app.core.mvp.base.BasePresenter;

/**
 * 收藏
 */
public interface CollectView extends BasePresenter {

    /**
     * Loads the browsing history; the project has no history source yet, so nothing is loaded.
     */
    default void loadData() {
    }
}
