package com.app.lg4e.pojo;

/**
 * Sent with a refused login when a second check is required: which checks are on (1 = Google
 * authenticator, SMS, e-mail) and the e-mail, mobile and country code the codes go to.
 */
public class LoginVerifyBean {

    public int checkGoogle;
    public int checkSms;
    public int checkEmail;
    public String email;
    public String mobile;
    public String country_code;
}
