/*
 * Holds four values fixed at construction; no method changes them afterwards, and img is an int
 * while id, title and sum are Strings.
 */
package com.shop.app.merchants.merchants.beans;

public class BusinessColumnBeans {
    private String id;
    private String title;
    private int img;
    private String sum;

    public BusinessColumnBeans(String id, String title, int img, String sum) {
        this.id = id;
        this.title = title;
        this.img = img;
        this.sum = sum;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getImg() {
        return img;
    }

    public String getSum() {
        return sum;
    }
}
