package app.shop.presenter;

import app.ui.base.BaseView;

/**
 * 收藏的接口
 */
public interface CollectPresenter extends BaseView<CollectView>{

}
