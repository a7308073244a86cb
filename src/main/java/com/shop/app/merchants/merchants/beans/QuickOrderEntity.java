/*
 * Holds an order_id with a table_name, both Strings exposed only through getters.
 */
package com.shop.app.merchants.merchants.beans;

public class QuickOrderEntity {
    private String order_id;
    private String table_name;

    public String getOrder_id() {
        return order_id;
    }

    public String getTable_name() {
        return table_name;
    }
}
