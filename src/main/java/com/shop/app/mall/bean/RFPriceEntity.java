/*
 * Carries a single price string as a public field.
 */
package com.shop.app.mall.bean;

public class RFPriceEntity {
    public String price;
}
