/*
 * One logis option with an id and a name, plus an isselect flag that setIsselect can flip while
 * the other fields stay read-only. Its getter is named isselect().
 */
package com.shop.app.mall.bean;

public class ConfirmOrderBean_list_products_wuliu {
    private String logis_id;
    private String logis_name;
    private boolean isselect;

    public String getLogis_id() {
        return logis_id;
    }

    public String getLogis_name() {
        return logis_name;
    }

    public boolean isselect() {
        return isselect;
    }

    public void setIsselect(boolean isselect) {
        this.isselect = isselect;
    }
}
