/*
 * Groups an order, an orderStatus string and a product, all public fields with no accessors.
 */
package com.shop.app.mall.bean;

public class QuanMaInfoBean {
    public Order order;
    public String orderStatus;
    public Product product;

    public static class Order {
        public String order_no;
        public String username;
        /** Order time, Unix seconds. */
        public int w_time;
        public String sell_price_total;
    }

    public static class Product {
        public String image;
        public String product_name;
        /**
         * sell_price here and sell_price_total in Order are strings; parse them before arithmetic.
         */
        public String sell_price;
    }
}
