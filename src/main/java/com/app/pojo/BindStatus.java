package com.app.pojo;

/**
 * Binding state of one third-party account (shown by BindStatusAdapter): type is the key used by
 * the bind pages (weixin, qq, mobile, email), name its label, status 1 when bound, and account the
 * bound nickname, number or address.
 */
public class BindStatus {
    public String type;
    public String name;
    public int status;
    public String account;
}
