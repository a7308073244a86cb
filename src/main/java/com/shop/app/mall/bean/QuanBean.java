/*
 * Holds an int id, an amount string, a limit_amount_str text and a check flag.
 */
package com.shop.app.mall.bean;

public class QuanBean {
    private int id;
    private String amount;
    private String limit_amount_str;
    /**
     * YouHuiQuanDialog reports the first bean in its list with check set, so if several are set
     * the later ones are ignored.
     */
    private boolean check;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getAmount() {
        return amount;
    }

    public String getLimit_amount_str() {
        return limit_amount_str;
    }

    public void setLimit_amount_str(String limit_amount_str) {
        this.limit_amount_str = limit_amount_str;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
