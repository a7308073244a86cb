/*
 * One history entry that carries both product fields and supplier fields, plus a type and data_id,
 * so one row shape can describe either kind of record. Every server field is a String read through
 * a getter, while check is the only field with a setter.
 */
package com.shop.app.my.beans;

public class HistoryproductsBean_data {
    private String id;
    private String type;
    private String data_id;
    private String product_name;
    private String product_image;
    private String product_supply_name;
    /**
     * Both prices stay as text, so comparing or adding them needs parsing first.
     */
    private String product_price;
    private String product_market_price;
    private String active;
    private String supply_id;
    private String supply_name;
    private String supply_logo;
    private String w_time;
    /**
     * Starts false on each new object, so rows begin unmarked until setCheck is called.
     */
    private boolean check;

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getData_id() {
        return data_id;
    }

    public String getProduct_name() {
        return product_name;
    }

    public String getProduct_image() {
        return product_image;
    }

    public String getProduct_supply_name() {
        return product_supply_name;
    }

    public String getProduct_price() {
        return product_price;
    }

    public String getProduct_market_price() {
        return product_market_price;
    }

    public String getActive() {
        return active;
    }

    public String getSupply_id() {
        return supply_id;
    }

    public String getSupply_name() {
        return supply_name;
    }

    public String getSupply_logo() {
        return supply_logo;
    }

    public String getW_time() {
        return w_time;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
