package com.app.pojo;

/**
 * Answer of a successful registration: the new user's id, user name and login token (guid).
 */
public class RegisterResultBean {

    public String id;
    public String username;
    public String guid;
}
