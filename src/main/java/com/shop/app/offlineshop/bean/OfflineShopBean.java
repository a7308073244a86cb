/*
 * One local shop in a list: id, name, logo, address, industry name and sales as strings, a float
 * eva, and coordinates and a distance as doubles. It implements Serializable, and every field is a
 * String or a primitive, so the whole object can be serialized without extra work.
 */
package com.shop.app.offlineshop.bean;

import java.io.Serializable;

public class OfflineShopBean implements Serializable {
    private String user_id;
    private String name;
    private String logo;
    private String address;
    private String industry_name;
    private String sell_num;
    private float eva;
    private double latitude;
    private double longitude;
    /**
     * The only field with a setter, so its value can be replaced after the object is filled; it
     * reads 0 until set.
     */
    private double distance;

    public String getUser_id() {
        return user_id;
    }

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }

    public String getAddress() {
        return address;
    }

    public String getIndustry_name() {
        return industry_name;
    }

    public String getSell_num() {
        return sell_num;
    }

    public float getEva() {
        return eva;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }
}
