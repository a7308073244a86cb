/*
 * A shop list in two layers: getList().getData() yields the OfflineShopBean rows, and either layer
 * may be null.
 */
package com.shop.app.offlineshop.bean;

import java.util.List;

public class BaseOfflineShopBean {
    private ListBean list;

    public ListBean getList() {
        return list;
    }

    public static class ListBean {
        private List<OfflineShopBean> data;

        public List<OfflineShopBean> getData() {
            return data;
        }
    }
}
