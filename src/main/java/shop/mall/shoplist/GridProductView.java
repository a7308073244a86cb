/*
 * Screen side of the product grid: receives the full list to display, or an error signal.
 */
package shop.mall.shoplist;

import common.app.base.fragment.mall.model.ProductEntity;

import java.util.List;

public interface GridProductView {
    void showGrid(List<ProductEntity> products);

    void showError();

}
