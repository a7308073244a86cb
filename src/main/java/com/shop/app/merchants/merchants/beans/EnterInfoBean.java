/*
 * Holds one record of entry details: approval values, logo and names, an industry id with a list
 * of IndustryBean choices, an identity card number and images, a four-level region given as names
 * with matching codes, license and payment-entry values, contact and business details, plus
 * comment and disabled. Every field is read-only through a getter, and nothing in the class
 * assigns them. Most values are Strings, including flag-like ones such as is_enter_pay and
 * disabled, so callers test them by text comparison rather than as booleans.
 */
package com.shop.app.merchants.merchants.beans;

import java.util.List;

public class EnterInfoBean {
    /**
     * approve_supply and offline_approve_supply are two separate String values, and this class
     * does not relate them.
     */
    private String approve_supply;
    private String offline_approve_supply;
    private String logo;
    private String sname;
    private String nickname;
    /**
     * industry_id is a single String while industry is a list; the class keeps no link between
     * them, so finding the matching IndustryBean is left to the caller.
     */
    private String industry_id;
    private List<IndustryBean> industry;
    private String truename;
    private String card_no;
    /**
     * img_card is a list of Strings, while img_license and business_licence_img are single
     * Strings.
     */
    private List<String> img_card;
    /**
     * Each region level comes as a name field and a code field; the class never checks that a name
     * matches its code.
     */
    private String province;
    private String province_code;
    private String city;
    private String city_code;
    private String county;
    private String county_code;
    private String town;
    private String town_code;
    private String detail;
    private String img_license;
    private String is_enter_pay;
    private String enter_pay_number;
    private String fuzeren_name;
    private String fuzeren_mobile;
    private String business_name;
    private String business_entity;
    private String business_entity_mobile;
    private String business_licence_no;
    private String business_licence_img;
    private String address_detail;
    private String comment;
    private String disabled;

    public String getApprove_supply() {
        return approve_supply;
    }

    public String getOffline_approve_supply() {
        return offline_approve_supply;
    }

    public String getLogo() {
        return logo;
    }

    public String getSname() {
        return sname;
    }

    public String getNickname() {
        return nickname;
    }

    public String getIndustry_id() {
        return industry_id;
    }

    public List<IndustryBean> getIndustry() {
        return industry;
    }

    public String getTruename() {
        return truename;
    }

    public String getCard_no() {
        return card_no;
    }

    public List<String> getImg_card() {
        return img_card;
    }

    public String getProvince() {
        return province;
    }

    public String getProvince_code() {
        return province_code;
    }

    public String getCity() {
        return city;
    }

    public String getCity_code() {
        return city_code;
    }

    public String getCounty() {
        return county;
    }

    public String getCounty_code() {
        return county_code;
    }

    public String getTown() {
        return town;
    }

    public String getTown_code() {
        return town_code;
    }

    public String getDetail() {
        return detail;
    }

    public String getImg_license() {
        return img_license;
    }

    public String getIs_enter_pay() {
        return is_enter_pay;
    }

    public String getEnter_pay_number() {
        return enter_pay_number;
    }

    public String getFuzeren_name() {
        return fuzeren_name;
    }

    public String getFuzeren_mobile() {
        return fuzeren_mobile;
    }

    public String getBusiness_name() {
        return business_name;
    }

    public String getBusiness_entity() {
        return business_entity;
    }

    public String getBusiness_entity_mobile() {
        return business_entity_mobile;
    }

    public String getBusiness_licence_no() {
        return business_licence_no;
    }

    public String getBusiness_licence_img() {
        return business_licence_img;
    }

    public String getAddress_detail() {
        return address_detail;
    }

    public String getComment() {
        return comment;
    }

    public String getDisabled() {
        return disabled;
    }

    /**
     * Inside EnterInfoBean the simple name IndustryBean refers to this nested class, with iid and
     * iname, not to the top-level IndustryBean in the same package.
     */
    public static class IndustryBean {
        private String iid;
        private String iname;

        public String getIid() {
            return iid;
        }

        public String getIname() {
            return iname;
        }
    }
}
