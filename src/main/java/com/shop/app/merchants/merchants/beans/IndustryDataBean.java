/*
 * One id and name pair, both Strings with getters only.
 */
package com.shop.app.merchants.merchants.beans;

public class IndustryDataBean {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
