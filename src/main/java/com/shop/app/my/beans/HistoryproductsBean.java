/*
 * History in two layers: getList and then getData reach the rows, and either level may be null.
 */
package com.shop.app.my.beans;

import java.util.List;

public class HistoryproductsBean {
    private ListBean list;

    public ListBean getList() {
        return list;
    }

    public static class ListBean {
        private List<HistoryproductsBean_data> data;

        public List<HistoryproductsBean_data> getData() {
            return data;
        }
    }
}
