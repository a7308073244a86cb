/*
 * A category id and name pair, cid and cname, read-only.
 */
package com.shop.app.merchants.merchants.beans;

public class ProductCategoryBean {
    private String cid;
    private String cname;

    public String getCid() {
        return cid;
    }

    public String getCname() {
        return cname;
    }
}
