/*
 * Nests receipt records two levels deep: getList() and then getData() yield the ReceiptRecordBean
 * list, and either level is null when never filled.
 */
package com.shop.app.mall.bean;

import java.util.List;

public class BaseReceiptRecordBean {
    private ListBean list;

    public ListBean getList() {
        return list;
    }

    public static class ListBean {
        private List<ReceiptRecordBean> data;

        public List<ReceiptRecordBean> getData() {
            return data;
        }
    }
}
