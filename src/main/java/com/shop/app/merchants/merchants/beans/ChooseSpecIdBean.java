/*
 * Mutable pair of String ids, pId and cid, each with a getter and a setter; both stay null until
 * set.
 */
package com.shop.app.merchants.merchants.beans;

public class ChooseSpecIdBean {
    private String pId;
    private String cid;

    public String getpId() {
        return pId;
    }

    public void setpId(String pId) {
        this.pId = pId;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }
}
