/*
 * A saved address: receiver name, mobile, four region levels and a free-text detail line. There
 * are no setters, so the fields are filled directly, and any field left unfilled reads back null.
 */
package com.shop.app.my.beans;

public class AddressBean {
    private String id;
    private String name;
    private String mobile;
    private String province;
    private String city;
    private String county;
    private String town;
    private String detail;

    public String getId() {
        return id;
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

    public String getDetail() {
        return detail;
    }
}
