package com.shop.app.mall.bean;

/**
 * A brand of basic/brand/Lists: id, name and logo picture.
 */
public class BrandBean {
    private String brand_id;
    private String name;
    private String pic;

    public String getBrand_id() {
        return brand_id;
    }

    public String getName() {
        return name;
    }

    public String getPic() {
        return pic;
    }
}
