/*
 * Screen side of the product list: shows products, filter options and errors, and hides its
 * loading indicator.
 */
package shop.mall.shoplist;

import com.shop.app.mall.bean.ShaixuanPopBean;

import common.app.base.fragment.mall.model.ProductEntity;

import java.util.List;

public interface ProductListView {
    void showFilter(ShaixuanPopBean filter);

    void hideLoading();

    void showError();


    void showProducts(List<ProductEntity> products);

}
