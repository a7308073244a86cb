package com.app.pojo;

/**
 * A real-name verification request: real name and identity card number.
 */
public class ApproveInfo {

    public String truename;
    public String cardNo;

    public void setTrueName(String trueName) {
        this.truename = trueName;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }
}
