/*
 * One order row; pay_time is a long while the amounts stay strings.
 */
package com.shop.app.mall.bean;

public class ShopElevOrder {
    public String name;
    public String nickname;
    public String sell_price_total;
    public long pay_time;
    public String product_num;
}
