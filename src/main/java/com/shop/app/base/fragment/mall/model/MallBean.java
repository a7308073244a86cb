/*
 * One category with its id, name, products and a total. sub_products_total is a String, so it must
 * be parsed before it is compared with the list's size.
 */
package com.shop.app.base.fragment.mall.model;

import common.app.base.fragment.mall.model.ProductEntity;
import java.util.List;

public class MallBean {
    private String category_id;
    private String category_name;
    private List<ProductEntity> sub_products;
    private String sub_products_total;

    public String getCategory_id() {
        return category_id;
    }

    public String getCategory_name() {
        return category_name;
    }

    public List<ProductEntity> getSub_products() {
        return sub_products;
    }

    public String getSub_products_total() {
        return sub_products_total;
    }
}
