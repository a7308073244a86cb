package com.app.my.beans;

/**
 * A customer service account: chat id, user name, nickname, avatar and phone number.
 */
public class CoustomerServiceBean {

    public String id;
    public String username;
    public String nickname;
    public String logo;
    public String mobile;

    public String getId() {
        return id;
    }

    public String getUsername() {
        return username;
    }

    public String getNickname() {
        return nickname;
    }

    public String getLogo() {
        return logo;
    }

    public String getMobile() {
        return mobile;
    }
}
