/*
 * Read-only record of three strings: price_pay, remark and pay_time, each returned by its getter.
 */
package com.shop.app.mall.bean;

public class ReceiptRecordBean {
    private String price_pay;
    private String remark;
    private String pay_time;

    public String getPrice_pay() {
        return price_pay;
    }

    public String getRemark() {
        return remark;
    }

    public String getPay_time() {
        return pay_time;
    }
}
