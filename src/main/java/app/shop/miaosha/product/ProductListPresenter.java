/*
 * Presenter contract for a paged product list; it adds loading a page by its number to the base
 * presenter lifecycle.
 */
package app.shop.miaosha.product;

import app.core.mvp.base.BasePresenter;

public interface ProductListPresenter extends BasePresenter {
    void loadProducts(int page);
}
