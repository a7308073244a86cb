/*
 * Top level of an order confirmation: totals and product groups in list, an address id, and an int
 * is_can_invoice flag.
 */
package com.shop.app.mall.bean;

public class ConfirmOrderBean {
    private ConfirmOrderBean_list list;
    private String address_id;
    private int is_can_invoice;

    public ConfirmOrderBean_list getList() {
        return list;
    }

    public String getAddress_id() {
        return address_id;
    }

    public int getIs_can_invoice() {
        return is_can_invoice;
    }
}
