/*
 * Holds order totals as strings (sell price, yunfei, score and score price) plus the product
 * groups. The totals must be parsed before any arithmetic.
 */
package com.shop.app.mall.bean;

import java.util.List;

public class ConfirmOrderBean_list {
    private String sell_price_total;
    private String yunfei_total;
    private String score_total;
    private String score_price_total;
    private List<ConfirmOrderBean_list_products> products;

    public String getSell_price_total() {
        return sell_price_total;
    }

    public String getYunfei_total() {
        return yunfei_total;
    }

    public String getScore_total() {
        return score_total;
    }

    public String getScore_price_total() {
        return score_price_total;
    }

    public List<ConfirmOrderBean_list_products> getProducts() {
        return products;
    }
}
