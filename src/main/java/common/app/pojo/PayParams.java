/*
 * Holds payment parameters read by Gson, with the JSON keys pay_str and package mapped onto
 * orderInfo and packageValue, while every other field binds to a key of its own name.
 */
package common.app.pojo;

import com.google.gson.annotations.SerializedName;

public class PayParams {

    @SerializedName("pay_str")
    public String orderInfo;

    public String timestamp;
    public String prepayid;
    public String partnerid;
    public String appid;
    public String noncestr;
    public String sign;
    @SerializedName("package")
    public String packageValue;
    public int version;
    public String payWayName;

    public String pay_link;
    public String url;

    public String tn;
    public String out_trade_no;
    public String serverMode;


}
