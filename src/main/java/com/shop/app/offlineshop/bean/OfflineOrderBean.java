/*
 * Two strings, ids and tname, readable only through getters.
 */
package com.shop.app.offlineshop.bean;

public class OfflineOrderBean {
    private String ids;
    private String tname;

    public String getIds() {
        return ids;
    }

    public String getTname() {
        return tname;
    }
}
