package shop.mall.shoplist;

import app.data.mvp.BasePresenter;

/**
 * loadGrid fetches the current page. refresh starts again from page 1.
 */
public interface GridPresenter extends BasePresenter {
    void loadGrid();

    void refresh();
}
