package com.app.pojo;

/**
 * A login token returned by the server.
 */
public class Guid {

    public String guid;

    public String getGuid() {
        return guid;
    }
}
