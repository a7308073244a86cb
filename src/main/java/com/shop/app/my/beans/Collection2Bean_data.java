/*
 * One favourited shop row: its user_id, name, logo and eva, each a String that reads null when
 * unfilled.
 */
package com.shop.app.my.beans;

public class Collection2Bean_data {
    private String user_id;
    private String name;
    private String logo;
    private String eva;

    public String getUser_id() {
        return user_id;
    }

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }

    public String getEva() {
        return eva;
    }
}
