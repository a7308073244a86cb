/*
 * Holds a latitude and longitude as strings, assigned only through its two setters.
 */
package com.shop.app.mall.bean;

public class MyLatlng {
    private String latitude;
    private String longitude;

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }
}
