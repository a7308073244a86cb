/*
 * One selectable company entry with read-only id, com_name and com_logo; select starts false and
 * setSelect is its only mutator.
 */
package com.shop.app.merchants.merchants.beans;

public class DeliverGoodsCompaniesBean {
    private String id;
    private String com_name;
    private String com_logo;
    private boolean select;

    public String getId() {
        return id;
    }

    public String getCom_name() {
        return com_name;
    }

    public String getCom_logo() {
        return com_logo;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
