/*
 * Holds one promotion's details: a promotion string, begin, end and current times as BigDecimal, a
 * purchase cap, sell and market prices, and remain and num_groupbuy strings.
 */
package com.shop.app.mall.bean;

import java.math.BigDecimal;

public class PromotionBean {
    private String promotion;
    /**
     * The times are BigDecimal, so compare them with compareTo; equals also checks scale and
     * treats 10 and 10.0 as different.
     */
    private BigDecimal begin_time;
    private BigDecimal end_time;
    private BigDecimal current_time;
    private int purchase_limit_max;
    private String sell_price;
    private String market_price;
    private String remain;
    private String num_groupbuy;

    public String getPromotion() {
        return promotion;
    }

    public BigDecimal getBegin_time() {
        return begin_time;
    }

    public BigDecimal getEnd_time() {
        return end_time;
    }

    public BigDecimal getCurrent_time() {
        return current_time;
    }

    /**
     * current_time is the only field with a setter; begin_time and end_time stay as first loaded.
     */
    public void setCurrent_time(BigDecimal current_time) {
        this.current_time = current_time;
    }

    public int getPurchase_limit_max() {
        return purchase_limit_max;
    }

    public String getSell_price() {
        return sell_price;
    }

    public String getMarket_price() {
        return market_price;
    }

    public String getRemain() {
        return remain;
    }

    public String getNum_groupbuy() {
        return num_groupbuy;
    }
}
