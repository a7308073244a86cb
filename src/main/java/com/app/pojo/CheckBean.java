package com.app.pojo;

/**
 * Answer of the phone check: the code that authorises the next step.
 */
public class CheckBean {

    public String code;

    public String getCode() {
        return code;
    }
}
