/*
 * One product line of an order: name, image, spec_name, sell_price and product_num, all Strings
 * with getters only, so price and quantity need parsing before any arithmetic.
 */
package com.shop.app.merchants.merchants.beans;

public class MerchantOrdersProductListBean {
    private String product_name;
    private String image;
    private String spec_name;
    private String sell_price;
    private String product_num;

    public String getProduct_name() {
        return product_name;
    }

    public String getImage() {
        return image;
    }

    public String getSpec_name() {
        return spec_name;
    }

    public String getSell_price() {
        return sell_price;
    }

    public String getProduct_num() {
        return product_num;
    }
}
