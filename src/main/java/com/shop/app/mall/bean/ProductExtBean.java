/*
 * Carries a single string id that this class never assigns.
 */
package com.shop.app.mall.bean;

public class ProductExtBean {
    private String product_ext_id;

    public String getProduct_ext_id() {
        return product_ext_id;
    }
}
