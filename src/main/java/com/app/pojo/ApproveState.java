package com.app.pojo;

import java.util.List;

/**
 * The user's real-name verification: status (-1 not submitted, 0 pending, 1 verified, 2
 * rejected, with the reviewer's comment), name, card number, area names and ids, street detail
 * and the two card photos (front, back).
 */
public class ApproveState {

    public String status;
    public String comment;
    public String truename;
    public String cardNo;
    public String province;
    public String provinceId;
    public String city;
    public String cityId;
    public String county;
    public String countyId;
    public String town;
    public String townId;
    public String detail;
    public List<String> imgCard;
}
