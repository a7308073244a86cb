/*
 * One order row: id, order_no and store_name, an int status with its text form status_str, totals
 * and yunfei as Strings, the order's MerchantOrdersProductListBean lines, and a nested
 * RefundInfoBean with refund_no and refund_retype_cn.
 */
package com.shop.app.merchants.merchants.beans;

import java.util.List;

public class MerchantOrdersallListDataBean {
    private String id;
    private String order_no;
    private String store_name;
    /**
     * status is numeric and status_str is separate text; nothing here keeps the two in step.
     */
    private int status;
    private String status_str;
    private String number_total;
    /**
     * Totals here are Strings, unlike the double totals in DeliverGoodsBean.OrderBean.
     */
    private String sell_price_total;
    private String yunfei;
    private List<MerchantOrdersProductListBean> product_list;
    /**
     * Never assigned in this class, so it stays null unless filled from outside; check it before
     * reading its fields.
     */
    private RefundInfoBean refund_info;

    public String getId() {
        return id;
    }

    public String getOrder_no() {
        return order_no;
    }

    public String getStore_name() {
        return store_name;
    }

    public int getStatus() {
        return status;
    }

    public String getStatus_str() {
        return status_str;
    }

    public String getNumber_total() {
        return number_total;
    }

    public String getSell_price_total() {
        return sell_price_total;
    }

    public String getYunfei() {
        return yunfei;
    }

    public List<MerchantOrdersProductListBean> getProduct_list() {
        return product_list;
    }

    public RefundInfoBean getRefund_info() {
        return refund_info;
    }

    public static class RefundInfoBean {
        private String refund_no;
        private String refund_retype_cn;

        public String getRefund_no() {
            return refund_no;
        }

        public String getRefund_retype_cn() {
            return refund_retype_cn;
        }
    }
}
