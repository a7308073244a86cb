/*
 * One supplier's part of a confirmed order: totals kept as strings, delivery entries each with
 * their own product list and logis types, plus ziti and desc. Of these fields, only ziti and desc
 * have setters, so they are the only ones that can be changed after the bean is built.
 */
package com.shop.app.mall.bean;

import java.util.List;

public class ConfirmOrderBean_list_products {
    private String supply_id;
    private String sup_uid;
    private String sup_name;
    private String total_num;
    private String total_sell_price;
    private String total_score_price;
    private String yunfei_total;
    /**
     * Each DeliveryBean holds its own uid, yunfei_total, product list and logis_type options.
     */
    private List<DeliveryBean> delivery_list;
    private SinceBean ziti;
    private String desc;

    public String getSupply_id() {
        return supply_id;
    }

    public String getSup_uid() {
        return sup_uid;
    }

    public String getSup_name() {
        return sup_name;
    }

    public String getTotal_num() {
        return total_num;
    }

    public String getTotal_sell_price() {
        return total_sell_price;
    }

    public String getTotal_score_price() {
        return total_score_price;
    }

    public String getYunfei_total() {
        return yunfei_total;
    }

    public List<DeliveryBean> getDelivery_list() {
        return delivery_list;
    }

    public SinceBean getZiti() {
        return ziti;
    }

    public void setZiti(SinceBean ziti) {
        this.ziti = ziti;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    /**
     * Nested static, so it is built without an outer instance. Its logis_type list holds options,
     * each carrying its own isselect flag.
     */
    public static class DeliveryBean {
        private String uid;
        private String yunfei_total;
        private List<ConfirmOrderBean_list_products_product_list> product_list;
        private List<ConfirmOrderBean_list_products_wuliu> logis_type;

        public String getUid() {
            return uid;
        }

        public String getYunfei_total() {
            return yunfei_total;
        }

        public List<ConfirmOrderBean_list_products_product_list> getProduct_list() {
            return product_list;
        }

        public List<ConfirmOrderBean_list_products_wuliu> getLogis_type() {
            return logis_type;
        }
    }
}
