package com.app.my.beans;

/**
 * The promotion shown in a popup on the main screen: an image that opens a web page.
 */
public class ActiveBean {

    public String image;
    public String url;
    public String title;

    public String getImage() {
        return image;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }
}
