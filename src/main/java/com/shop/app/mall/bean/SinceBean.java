/*
 * Holds user_id, name, mobile and an address split into province, city, county, town and address,
 * all strings read through getters.
 */
package com.shop.app.mall.bean;

/**
 * Serializable so an instance can go into an Intent extra, as the pickup screen does when
 * returning its choice; every field is a String, which serializes as is.
 */
public class SinceBean implements java.io.Serializable {
    private String user_id;
    private String name;
    private String mobile;
    private String province;
    private String city;
    private String county;
    private String town;
    private String address;

    public String getUser_id() {
        return user_id;
    }

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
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

    public String getAddress() {
        return address;
    }
}
