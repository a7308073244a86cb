/*
 * Four public strings about one cart product, product_ext_id, chooseid, num and product_id, all
 * set together by the constructor.
 */
package com.shop.app.my.beans;

public class ShoppingCartNotice {
    public String product_ext_id;
    public String chooseid;
    public String num;
    public String product_id;

    public ShoppingCartNotice(String product_ext_id, String chooseid, String num, String product_id) {
        this.product_ext_id = product_ext_id;
        this.chooseid = chooseid;
        this.num = num;
        this.product_id = product_id;
    }
}
