/*
 * Presenter contract for a product list: first page, following pages and filter options, each
 * driven by caller-supplied request parameters.
 */
package shop.mall.shoplist;

import app.core.mvp.base.BasePresenter;

import java.util.Map;

public interface ProductListPresenter extends BasePresenter {
    void loadFirstPage(Map<String, Object> params);

    void loadNextPage(Map<String, Object> params);

    void loadFilter(Map<String, Object> params);
}
