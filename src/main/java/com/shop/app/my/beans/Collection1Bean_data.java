/*
 * One favourited product row: id, name, image, price, score, supplier name, active and w_time, all
 * read through getters only.
 */
package com.shop.app.my.beans;

public class Collection1Bean_data {
    private String product_id;
    private String product_name;
    private String image;
    /**
     * The only numeric field here: sell_type reads 0 when the source leaves it out, whereas every
     * String field reads null in that case.
     */
    private int sell_type;
    private String sell_price;
    private String score;
    private String supply_name;
    private String active;
    private String w_time;

    public String getProduct_id() {
        return product_id;
    }

    public String getProduct_name() {
        return product_name;
    }

    public String getImage() {
        return image;
    }

    public int getSell_type() {
        return sell_type;
    }

    public String getSell_price() {
        return sell_price;
    }

    public String getScore() {
        return score;
    }

    public String getSupply_name() {
        return supply_name;
    }

    public String getActive() {
        return active;
    }

    public String getW_time() {
        return w_time;
    }
}
