/*
 * Presenter contract for a paged product grid: load the next page, or reload from page one.
 */
package shop.mall.shoplist;

import app.core.mvp.base.BasePresenter;

public interface GridPresenter extends BasePresenter {
    void loadGrid();

    void refresh();
}
