/*
 * Presenter contract that adds loading one numbered page.
 */
package app.mall.miaosha.mvp;

import app.core.mvp.base.BasePresenter;

public interface MiaoShaPresenter extends BasePresenter {
    void loadPage(int mPage);
}
