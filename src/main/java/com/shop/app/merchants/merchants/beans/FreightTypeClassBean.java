/*
 * Holds a single title String, exposed only through its getter.
 */
package com.shop.app.merchants.merchants.beans;

public class FreightTypeClassBean {
    private String title;

    public String getTitle() {
        return title;
    }
}
