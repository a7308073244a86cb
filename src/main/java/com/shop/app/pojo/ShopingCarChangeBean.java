/*
 * Holds one sell_price string, readable only through its getter.
 */
package com.shop.app.pojo;

public class ShopingCarChangeBean {
    private String sell_price;

    public String getSell_price() {
        return sell_price;
    }
}
