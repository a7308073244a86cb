/*
 * Seven public string fields, including rules, income, voucher and bonus totals; numbers need
 * parsing before arithmetic.
 */
package com.shop.app.mall.bean;

public class ShopElevInfo {
    public String rules;
    public String bonus_day;
    public String income;
    public String voucher_remain_total;
    public String voucher_total;
    public String bonus_yesterday_total;
    public String bonus_total;
}
