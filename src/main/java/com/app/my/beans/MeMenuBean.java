package com.app.my.beans;

/**
 * One entry of the "me" menu: icon and title resource ids and the code that picks its action.
 */
public class MeMenuBean {

    public int logo;
    public int title;
    public String code;

    public MeMenuBean(int logo, int title, String code) {
        this.logo = logo;
        this.title = title;
        this.code = code;
    }

    public int getLogo() {
        return logo;
    }

    public int getTitle() {
        return title;
    }

    public String getCode() {
        return code;
    }
}
