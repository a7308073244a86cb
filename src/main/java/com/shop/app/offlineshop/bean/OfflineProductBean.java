/*
 * One product of a local shop: id, name, thumbnail, sell price and look_num, all strings.
 * ZenmeLixDetails reads the id, name and price when it adds the product to the takeout cart.
 */
package com.shop.app.offlineshop.bean;

public class OfflineProductBean {
    private String product_id;
    private String product_name;
    private String image_thumb;
    private String sell_price;
    private String look_num;

    public String getProduct_id() {
        return product_id;
    }

    public String getProduct_name() {
        return product_name;
    }

    public String getImage_thumb() {
        return image_thumb;
    }

    public String getSell_price() {
        return sell_price;
    }

    public String getLook_num() {
        return look_num;
    }
}
