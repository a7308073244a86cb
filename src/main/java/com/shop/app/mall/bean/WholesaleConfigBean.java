/*
 * Wholesale settings: an int moq and a list of PriceBean tiers. Each PriceBean has a name, a
 * BigDecimal value, min and max price doubles, min and max number ints, and may nest its own
 * fields list of PriceBean.
 */
package com.shop.app.mall.bean;

import java.math.BigDecimal;
import java.util.List;

public class WholesaleConfigBean {
    private int moq;
    private List<PriceBean> price;

    public int getMoq() {
        return moq;
    }

    public List<PriceBean> getPrice() {
        return price;
    }

    public void setPrice(List<PriceBean> price) {
        this.price = price;
    }

    /**
     * The no-argument constructor leaves every field at its default (null, 0 or 0.0); the name
     * constructor sets only name, so min_number, max_number and fields must be filled afterward
     * through setters.
     */
    public static class PriceBean {
        private String name;
        private BigDecimal value;
        private double min_price;
        private double max_price;
        /**
         * min_number and max_number are the only tier bounds with setters; min_price and max_price
         * stay read-only.
         */
        private int min_number;
        private int max_number;
        private List<PriceBean> fields;

        public PriceBean() {
        }

        public PriceBean(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

        public BigDecimal getValue() {
            return value;
        }

        public double getMin_price() {
            return min_price;
        }

        public double getMax_price() {
            return max_price;
        }

        public int getMin_number() {
            return min_number;
        }

        public void setMin_number(int min_number) {
            this.min_number = min_number;
        }

        public int getMax_number() {
            return max_number;
        }

        public void setMax_number(int max_number) {
            this.max_number = max_number;
        }

        public List<PriceBean> getFields() {
            return fields;
        }

        public void setFields(List<PriceBean> fields) {
            this.fields = fields;
        }
    }
}
