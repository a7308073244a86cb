/*
 * Carries the parameters of a pay-order request as public fields with no logic of its own; callers
 * fill them in and read them directly.
 */
package com.shop.app.my.beans;

import common.app.base.pojo.BaseBean;

import java.util.Map;

public class PayOrderBean extends BaseBean {

    public String num;
    public String op_ids;
    public String address_id;
    public String type;
    /**
     * desc, logtype and logtype_duid are raw Maps, so their key and value types are not checked at
     * compile time.
     */
    public Map desc;
    public int buy_type;
    public String is_invoice;
    public String header;
    public String tax_no;
    public String deduction_coupon_user_id;
    //多币种支付参数
    public Map logtype;
    public String use_wallet_type;
    public Map logtype_duid;
    public int video_type;
    public String video_type_id;
    public String license_address;
    public String company_phone;
    public String bank_name;
    public String bank_account;
    public String is_private;
    public String wholesale_params;//批发毛币抵扣

    public String order_name;//批发 标签后的订单名称
}
