/*
 * Data holders for recharge: the outer bean carries a pay way's number, name, type and wallet
 * fields behind getters and setters that only read or assign them, while the nested static classes
 * model related payloads (a history id, a list of recharge history, a rule pairing a wallet map
 * with pay options, and an order reply). Fields are public, so Gson or callers can fill them
 * directly as well as through the setters.
 */
package common.app.pojo;

import common.app.base.pojo.BaseBean;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

public class RechargeWay extends BaseBean {

    public String number;
    public String payWayName;
    public String type;
    public String wallet_key;
    public String wallet_type;

    public String getNumber() {
        return number;
    }

    public String getPayWayName() {
        return payWayName;
    }

    public String getType() {
        return type;
    }

    public String getWallet_key() {
        return wallet_key;
    }

    public String getWallet_type() {
        return wallet_type;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setPayWayName(String payWayName) {
        this.payWayName = payWayName;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setWallet_key(String wallet_key) {
        this.wallet_key = wallet_key;
    }

    public void setWallet_type(String wallet_type) {
        this.wallet_type = wallet_type;
    }

    public static class History {
        public String id;

    }


    public static class RechargeHistory {

        public ResultList<MoneyRechargeHistoryBean> list;

    }

    public static class RecharRule {

        /**
         * Raw Map with no type parameters, so its values come back untyped and callers must cast
         * them.
         */
        public Map wallet;
        public List<PayWal> payList;

    }

    public static class PayWal {

        /**
         * The JSON key named key is bound to the field type, so code reading type gets that key's
         * value.
         */
        @SerializedName("key")
        public String type;
        public String name;
        public String logo;
        public String memo;
        public String pay_type;
    }

    public static class RechargeNo {

        @SerializedName("pay_str")
        public String orderInfo;

        public String appid;
        public String sign;
        public String partnerid;
        public String prepayid;
        @SerializedName("package")
        public String packageStr;
        public String timestamp;
        public String nonce_str;
        public String out_trade_no;
        public int version;
    }
}
