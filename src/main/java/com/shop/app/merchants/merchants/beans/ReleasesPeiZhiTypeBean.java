/*
 * One option with read-only name and id; select starts false, and setSelect is the only way to
 * change it.
 */
package com.shop.app.merchants.merchants.beans;

public class ReleasesPeiZhiTypeBean {
    private String name;
    private String id;
    private boolean select;

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
