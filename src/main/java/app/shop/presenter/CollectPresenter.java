package app.shop.presenter;

import app.base.ui.BaseView;

/**
 * 收藏的接口
 */
public interface CollectPresenter extends BaseView<CollectView>{

}
