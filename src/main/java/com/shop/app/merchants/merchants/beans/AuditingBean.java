/*
 * Read-only record of one refund tied to an order: order identifiers and status, buyer details,
 * the refund number, type, status, reasons and fee list, cs_status_en and goods states, timing and
 * close details, a logistics record, and the product line with image, price, count and spec. The
 * class declares no setters.
 */
package com.shop.app.merchants.merchants.beans;

import java.util.List;

public class AuditingBean {
    private String order_id;
    private String order_no;
    private String order_status_en;
    private String pay_time;
    private String buyer_id;
    private String buyer_name;
    private String buyer_tel;
    private String refund_no;
    private String refund_type;
    private String refund_status_en;
    private String refund_reason_cn;
    private String refund_reason_desc;
    /**
     * The getter returns the stored list reference rather than a copy, so callers that sort or
     * edit it change this bean.
     */
    private List<RefundFeeBean> refund_fee;
    private String cs_status_en;
    private String can_guestbook;
    /**
     * The only boolean field; every other scalar here, including counts, prices and times, is a
     * string.
     */
    private boolean has_goods_return;
    private String goods_status_cn;
    /**
     * Already formatted text; close_time and w_time are strings too, so any time arithmetic needs
     * them parsed first.
     */
    private String format_remain_time;
    private String close_time;
    private String close_reason_en;
    private String w_time;
    /**
     * Nested LogisticsBean holding the logistics_com and logistics_no strings.
     */
    private LogisticsBean logistics;
    private String product_name;
    private String image;
    private String sell_price;
    private String product_num;
    /**
     * product_num and sell_price are strings; a line total such as sell_price times product_num
     * needs both parsed first.
     */
    private String spec_name;

    public String getOrder_id() {
        return order_id;
    }

    public String getOrder_no() {
        return order_no;
    }

    public String getOrder_status_en() {
        return order_status_en;
    }

    public String getPay_time() {
        return pay_time;
    }

    public String getBuyer_id() {
        return buyer_id;
    }

    public String getBuyer_name() {
        return buyer_name;
    }

    public String getBuyer_tel() {
        return buyer_tel;
    }

    public String getRefund_no() {
        return refund_no;
    }

    public String getRefund_type() {
        return refund_type;
    }

    public String getRefund_status_en() {
        return refund_status_en;
    }

    public String getRefund_reason_cn() {
        return refund_reason_cn;
    }

    public String getRefund_reason_desc() {
        return refund_reason_desc;
    }

    public List<RefundFeeBean> getRefund_fee() {
        return refund_fee;
    }

    public String getCs_status_en() {
        return cs_status_en;
    }

    public String getCan_guestbook() {
        return can_guestbook;
    }

    public boolean getHas_goods_return() {
        return has_goods_return;
    }

    public String getGoods_status_cn() {
        return goods_status_cn;
    }

    public String getFormat_remain_time() {
        return format_remain_time;
    }

    public String getClose_time() {
        return close_time;
    }

    public String getClose_reason_en() {
        return close_reason_en;
    }

    public String getW_time() {
        return w_time;
    }

    public LogisticsBean getLogistics() {
        return logistics;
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

    public String getSpec_name() {
        return spec_name;
    }

    /**
     * Holds one amount string per fee entry; parse each before summing the list.
     */
    public static class RefundFeeBean {
        private String amount;

        public String getAmount() {
            return amount;
        }
    }

    public static class LogisticsBean {
        private String logistics_com;
        private String logistics_no;

        public String getLogistics_com() {
            return logistics_com;
        }

        public String getLogistics_no() {
            return logistics_no;
        }
    }
}
