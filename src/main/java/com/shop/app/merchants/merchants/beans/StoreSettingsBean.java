/*
 * A store's settings as read back: name, images, an address split into four region levels, two
 * phone fields, iname, a description and coordinates, all as strings. No field has a setter or
 * constructor argument, so whatever fills the object must write the fields directly, and each
 * getter returns null for a field that was never filled.
 */
package com.shop.app.merchants.merchants.beans;

public class StoreSettingsBean {
    private String name;
    private String logo;
    private String backgroud;
    private String banner_wap;
    private String province;
    private String city;
    private String county;
    private String town;
    private String tel;
    private String mobile;
    private String iname;
    private String desc;
    /**
     * Coordinates are kept as text, so a caller must parse them before any arithmetic and must
     * handle a null or non-numeric value.
     */
    private String latitude;
    private String longitude;

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }

    public String getBackgroud() {
        return backgroud;
    }

    public String getBanner_wap() {
        return banner_wap;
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

    public String getMobile() {
        return mobile;
    }

    public String getIname() {
        return iname;
    }

    public String getDesc() {
        return desc;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }
}
