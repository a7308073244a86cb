/*
 * Two int product totals, all and new, each reading 0 when never set.
 */
package com.shop.app.base.fragment.mall.model;

public class ProductCountBean {
    private int product_total;
    private int product_new_total;

    public int getProduct_total() {
        return product_total;
    }

    public int getProduct_new_total() {
        return product_new_total;
    }
}
