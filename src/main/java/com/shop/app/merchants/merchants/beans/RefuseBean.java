/*
 * One selectable entry with read-only id and item text; select defaults to false and changes only
 * through setSelect.
 */
package com.shop.app.merchants.merchants.beans;

public class RefuseBean {
    private String id;
    private String item;
    private boolean select;

    public String getId() {
        return id;
    }

    public String getItem() {
        return item;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
