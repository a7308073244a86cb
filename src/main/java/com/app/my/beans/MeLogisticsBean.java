package com.app.my.beans;

/**
 * Latest delivery news of one of the user's orders: order id and number, product image, the
 * logistics text and its time.
 */
public class MeLogisticsBean {

    public String order_id;
    public String order_no;
    public String product_image;
    public String logistics_info;
    public String logistics_time;

    public String getOrder_id() {
        return order_id;
    }

    public String getOrder_no() {
        return order_no;
    }

    public String getProduct_image() {
        return product_image;
    }

    public String getLogistics_info() {
        return logistics_info;
    }

    public String getLogistics_time() {
        return logistics_time;
    }
}
