/*
 * Holds three counts as strings, readable only through the getters; nothing in this class assigns
 * them.
 */
package com.shop.app.mall.bean;

public class ProductDetailSuppluBean {
    private String productNumAll;
    private String productNumNew;
    private String favNumSupply;

    public String getProductNumAll() {
        return productNumAll;
    }

    public String getProductNumNew() {
        return productNumNew;
    }

    public String getFavNumSupply() {
        return favNumSupply;
    }
}
