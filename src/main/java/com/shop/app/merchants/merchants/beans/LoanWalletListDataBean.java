/*
 * One record with number, type_name and remark as Strings and w_time as a long, unlike the String
 * w_time fields in other classes here.
 */
package com.shop.app.merchants.merchants.beans;

public class LoanWalletListDataBean {
    private String number;
    private String type_name;
    private long w_time;
    private String remark;

    public String getNumber() {
        return number;
    }

    public String getType_name() {
        return type_name;
    }

    public long getW_time() {
        return w_time;
    }

    public String getRemark() {
        return remark;
    }
}
