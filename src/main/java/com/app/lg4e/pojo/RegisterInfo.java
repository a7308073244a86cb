package com.app.lg4e.pojo;

/**
 * Registration settings returned by user/register/GetRegisterInfo (shown by the register view).
 */
public class RegisterInfo {
}
