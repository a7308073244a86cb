package app.mall.mvp;

import app.core.mvp.base.BasePresenter;

public interface MallPresenter extends BasePresenter {
    /**
     * Requests the next recommended page and adds it to the products already shown.
     */
    void loadMoreProducts();
}
