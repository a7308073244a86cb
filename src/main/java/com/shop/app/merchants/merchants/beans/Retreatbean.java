/*
 * Holds a waiting count as the String wait_deal_num and a nested LastRefundBean with refund_no,
 * format_time and refund_type.
 */
package com.shop.app.merchants.merchants.beans;

public class Retreatbean {
    private String wait_deal_num;
    /**
     * Never assigned in this class, so it may be null; check it before calling its getters.
     */
    private LastRefundBean last_refund;

    public String getWait_deal_num() {
        return wait_deal_num;
    }

    public LastRefundBean getLast_refund() {
        return last_refund;
    }

    public static class LastRefundBean {
        private String refund_no;
        private String format_time;
        private String refund_type;

        public String getRefund_no() {
            return refund_no;
        }

        public String getFormat_time() {
            return format_time;
        }

        public String getRefund_type() {
            return refund_type;
        }
    }
}
