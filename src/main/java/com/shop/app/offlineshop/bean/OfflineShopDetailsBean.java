/*
 * Name, logo, four-level address, phone and description of one local shop. ZenmeLixDetails shows
 * them, joining province, city, county and town into one address line with no separators and
 * turning each null into an empty string.
 */
package com.shop.app.offlineshop.bean;

/**
 * A local shop as answered by supply/supply/GetSupplyInfo.
 */
public class OfflineShopDetailsBean {
    private String name;
    private String logo;
    private String province;
    private String city;
    private String county;
    private String town;
    private String tel;
    private String desc;

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getCounty() {
        return county;
    }

    public String getTown() {
        return town;
    }

    public String getTel() {
        return tel;
    }

    public String getDesc() {
        return desc;
    }
}
