/*
 * Holds a UserInfo object together with an account string value.
 */
package com.cytetro.app.entity;

import common.app.im.pojo.UserInfo;

public class OtherInfoBean {
    public UserInfo userInfo;
    public String accountStr;
}
