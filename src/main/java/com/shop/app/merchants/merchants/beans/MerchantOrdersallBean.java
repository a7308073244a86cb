/*
 * Outer wrapper whose nested ListBean holds the data list of MerchantOrdersallListDataBean rows,
 * reached through getList().getData().
 */
package com.shop.app.merchants.merchants.beans;

import java.util.List;

public class MerchantOrdersallBean {
    private ListBean list;

    public ListBean getList() {
        return list;
    }

    public static class ListBean {
        private List<MerchantOrdersallListDataBean> data;

        public List<MerchantOrdersallListDataBean> getData() {
            return data;
        }
    }
}
