/*
 * Pairs an extid with a quantity num, both kept as strings behind plain getters and setters.
 */
package com.shop.app.mall.bean;

public class PifaAddCarBean {
    private String extid;
    private String num;

    public String getExtid() {
        return extid;
    }

    public void setExtid(String extid) {
        this.extid = extid;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }
}
