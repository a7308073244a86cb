package com.shop.app.mall.bean;

public class BrandBean {
    private String brand_id;

    public String getBrand_id() {
        return brand_id;
    }
}
