/*
 * Pairs product totals with a list of product image strings, and both fields have getters only.
 */
package com.shop.app.base.fragment.mall.model;

import java.util.List;

public class HomeMallNum {
    private ProductCountBean product_count;
    private List<String> product_images;

    public ProductCountBean getProduct_count() {
        return product_count;
    }

    public List<String> getProduct_images() {
        return product_images;
    }
}
