/*
 * One specification choice with an id and a name, plus a select flag that is the only field with a
 * setter, for marking the chosen entry.
 */
package com.shop.app.merchants.merchants.beans;

public class SpecificationsTopBean {
    private String id;
    private String name;
    private boolean select;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
