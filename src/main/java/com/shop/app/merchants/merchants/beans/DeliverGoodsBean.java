/*
 * Groups what is read together for shipping one order: an OrderBean with times, totals and yunfei,
 * a LogisticsBean with the recipient's name, phone and address, the list of
 * DeliverGoodsCompaniesBean choices, and the order's MerchantOrdersProductListBean lines. All
 * fields are exposed only through getters and none is assigned in this class, so any of them may
 * be null.
 */
package com.shop.app.merchants.merchants.beans;

import java.util.List;

public class DeliverGoodsBean {
    private OrderBean order;
    private LogisticsBean logistics;
    private List<DeliverGoodsCompaniesBean> log_companies;
    private List<MerchantOrdersProductListBean> order_list;

    public OrderBean getOrder() {
        return order;
    }

    public LogisticsBean getLogistics() {
        return logistics;
    }

    public List<DeliverGoodsCompaniesBean> getLog_companies() {
        return log_companies;
    }

    public List<MerchantOrdersProductListBean> getOrder_list() {
        return order_list;
    }

    /**
     * Order summary in which logistics_type is an int and sell_price_total and yunfei are doubles,
     * while number_total stays a String, so callers mix numeric and text handling.
     */
    public static class OrderBean {
        private String w_time;
        private String desc;
        private int logistics_type;
        private String order_no;
        private String username;
        private String pay_time;
        private String number_total;
        /**
         * A double holds binary fractions, so a value such as 0.1 is not exact; format it before
         * display rather than printing the raw double.
         */
        private double sell_price_total;
        private double yunfei;

        public String getW_time() {
            return w_time;
        }

        public String getDesc() {
            return desc;
        }

        public int getLogistics_type() {
            return logistics_type;
        }

        public String getOrder_no() {
            return order_no;
        }

        public String getUsername() {
            return username;
        }

        public String getPay_time() {
            return pay_time;
        }

        public String getNumber_total() {
            return number_total;
        }

        public double getSell_price_total() {
            return sell_price_total;
        }

        public double getYunfei() {
            return yunfei;
        }
    }

    /**
     * Recipient name, phone and address together with user_id, all as Strings.
     */
    public static class LogisticsBean {
        private String user_id;
        private String rec_name;
        private String rec_tel;
        private String rec_addr;

        public String getUser_id() {
            return user_id;
        }

        public String getRec_name() {
            return rec_name;
        }

        public String getRec_tel() {
            return rec_tel;
        }

        public String getRec_addr() {
            return rec_addr;
        }
    }
}
