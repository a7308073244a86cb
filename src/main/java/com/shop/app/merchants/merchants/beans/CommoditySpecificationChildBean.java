/*
 * One option under a specification: read-only id and name, plus a check flag that is false by
 * default and that setCheck toggles.
 */
package com.shop.app.merchants.merchants.beans;

public class CommoditySpecificationChildBean {
    private String id;
    private String name;
    private boolean check;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
