/*
 * A product group with a string id and name and its ProductEntity items in product_arr, which may
 * be null.
 */
package common.app.mall.bean;

import common.app.base.fragment.mall.model.ProductEntity;
import java.util.List;

public class SupplyProductBean {
    private String id;
    private String name;
    private List<ProductEntity> product_arr;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<ProductEntity> getProduct_arr() {
        return product_arr;
    }
}
