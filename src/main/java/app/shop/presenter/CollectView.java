package app.shop.presenter;

import app.base.ui.BasePresenter;

/**
 * 收藏
 */
public interface CollectView extends BasePresenter {
}
