package app.mall.mvp;

import app.core.mvp.base.BasePresenter;

public interface MallPresenter extends BasePresenter {
    /**
     * Loads the first page of the mall home, showing cached sections first.
     */
    void loadHomeData();

    /**
     * Requests the next recommended page and adds it to the products already shown.
     */
    void loadMoreProducts();
}
