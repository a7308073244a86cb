/*
 * Carries one report snapshot: income for today and for the previous day, a week of income as a
 * String-to-String map, today's counts of orders, product and supply views, favorites and cart,
 * and the wait_pay and wait_send counts. All values are Strings read through getters.
 */
package com.shop.app.merchants.merchants.beans;

import java.util.Map;

public class OperationReportBean {
    private String income_today;
    private String income_yestoday;
    /**
     * Both keys and values are Strings; iteration order depends on the Map implementation
     * supplied, so sort the keys if display order matters.
     */
    private Map<String, String> income_week;
    private String order_today;
    private String browse_product_today;
    private String browse_supply_today;
    private String favorite_today;
    private String cart_today;
    private String wait_pay;
    private String wait_send;

    public String getIncome_today() {
        return income_today;
    }

    public String getIncome_yestoday() {
        return income_yestoday;
    }

    public Map<String, String> getIncome_week() {
        return income_week;
    }

    public String getOrder_today() {
        return order_today;
    }

    public String getBrowse_product_today() {
        return browse_product_today;
    }

    public String getBrowse_supply_today() {
        return browse_supply_today;
    }

    public String getFavorite_today() {
        return favorite_today;
    }

    public String getCart_today() {
        return cart_today;
    }

    public String getWait_pay() {
        return wait_pay;
    }

    public String getWait_send() {
        return wait_send;
    }
}
