package app.shop.presenter;

import app.core.mvp.base.BasePresenter;

/**
 * 收藏
 */
public interface CollectView extends BasePresenter {
}
