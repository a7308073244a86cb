/*
 * Pairs an int total with a data list of CommodityManagementFragmentDataBean rows; nothing here
 * ties total to the list's size.
 */
package com.shop.app.merchants.merchants.beans;

import java.util.List;

public class CommodityManagementFragmentBean {
    private int total;
    private List<CommodityManagementFragmentDataBean> data;

    public int getTotal() {
        return total;
    }

    public List<CommodityManagementFragmentDataBean> getData() {
        return data;
    }
}
