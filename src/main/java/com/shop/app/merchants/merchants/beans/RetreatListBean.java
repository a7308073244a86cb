/*
 * Nests rows two levels deep: RetreatListBean holds a ListBean whose data list holds Data rows, so
 * reading a row takes getList().getData().get(i), and each step can be null or out of range. Each
 * Data row carries refund identifiers and status texts, buyer details, and one product's name,
 * image, price and quantity.
 */
package com.shop.app.merchants.merchants.beans;

import java.util.List;

public class RetreatListBean {
    private ListBean list;

    public ListBean getList() {
        return list;
    }

    public static class ListBean {
        private List<Data> data;

        public List<Data> getData() {
            return data;
        }
    }

    /**
     * Outside this class the nested type must be written as RetreatListBean.Data or imported
     * explicitly.
     */
    public static class Data {
        private String refund_no;
        private String refund_type;
        private String refund_status_cn;
        private String send_status_cn;
        /**
         * format_remain_time is already text, so no time arithmetic is possible on it without
         * parsing.
         */
        private String format_remain_time;
        private String buyer_id;
        private String buyer_name;
        private String product_name;
        private String image;
        private String sell_price;
        private String product_num;

        public String getRefund_no() {
            return refund_no;
        }

        public String getRefund_type() {
            return refund_type;
        }

        public String getRefund_status_cn() {
            return refund_status_cn;
        }

        public String getSend_status_cn() {
            return send_status_cn;
        }

        public String getFormat_remain_time() {
            return format_remain_time;
        }

        public String getBuyer_id() {
            return buyer_id;
        }

        public String getBuyer_name() {
            return buyer_name;
        }

        public String getProduct_name() {
            return product_name;
        }

        public String getImage() {
            return image;
        }

        public String getSell_price() {
            return sell_price;
        }

        public String getProduct_num() {
            return product_num;
        }
    }
}
