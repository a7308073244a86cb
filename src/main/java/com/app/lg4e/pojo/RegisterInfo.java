package com.app.lg4e.pojo;

/**
 * Registration settings returned by user/register/GetRegisterInfo (shown by the register view):
 * 1 means the form asks for an invite code, an SMS code for the mobile number, or a pay password.
 */
public class RegisterInfo {

    public int need_intro;
    public int need_mobile_verify;
    public int pay_password;
}
