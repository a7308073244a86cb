package com.app.pojo;

/**
 * Answer of the security question check: the code that authorises the password reset.
 */
public class QuestionResultBean {

    public String code;

    public String getCode() {
        return code;
    }
}
