/*
 * Holds ids, a num count and a double price, set through setters with no getters.
 */
package com.shop.app.mall.bean;

public class pushExt {
    private String ids;
    private int num;
    private double price;

    public void setIds(String ids) {
        this.ids = ids;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setPrice(double price) {
        this.price = price;
    }
}
