/*
 * Groups a product id, a quantity and a spec id as strings, fixed at construction.
 */
package com.shop.app.offlineshop.bean;

public class productNum {
    private String product_id;
    private String num;
    private String spec_id;

    public productNum(String product_id, String num, String spec_id) {
        this.product_id = product_id;
        this.num = num;
        this.spec_id = spec_id;
    }
}
