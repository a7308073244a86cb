package com.shop.app.mall.bean;

public class QuanMaInfoBean {
    public Order order;
    public String orderStatus;
    public Product product;

    public static class Order {
        public String order_no;
    }

    public static class Product {
        public String image;
    }
}
