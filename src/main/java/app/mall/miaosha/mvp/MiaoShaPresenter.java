package app.mall.miaosha.mvp;

import core.app.base.mvp.BasePresenter;

/**
 * Presenter that loads the product list one page at a time.
 */
public interface MiaoShaPresenter extends BasePresenter {
    void loadPage(int mPage);
}
