package com.app.pojo;

import java.util.List;
import java.util.Map;

import common.app.base.pojo.BaseBean;
import common.app.pojo.ResultList;

/**
 * Transfer configuration: the transfer settings (set), the balances by wallet key (wallet) and
 * whether a pay password is needed (need_pwd, 0 = no).
 */
public class TransferFeeBean {

    public List<TransferSet> set;
    public Map<String, String> wallet;
    public int need_pwd;

    /**
     * One transfer setting: id, source wallet (bank) and its names, fee rate and bounds, amount
     * limits and step (intnum), whether transfer to oneself (tome) or to others (toyou) is allowed
     * ("1"), hint texts. balance, need_pwd and transferUsers are filled in by the app.
     */
    public static class TransferSet {
        public String id;
        public String bank;
        public String bankName;
        public String bankToBankName;
        public String tax;
        public String taxlow;
        public String taxtop;
        public String minnum;
        public String maxnum;
        public String intnum;
        public String tome;
        public String toyou;
        public String hint_num;
        public String hint_tax;
        public String balance;
        public int need_pwd;
        public List<SpinnerItem> transferUsers;
    }

    /**
     * A recipient choice: shown name and value sent as transfer_to.
     */
    public static class SpinnerItem {
        public String name;
        public String value;
    }

    /**
     * A transfer request; its fields are the request parameters.
     */
    public static class TransferInfo extends BaseBean {
        public String number;
        public String transfer_set;
        public String transfer_to;
        public String new_userid;
        public String remark;
        public String pass2;
    }

    /**
     * A page of transfer records.
     */
    public static class TransferRecord {
        public ResultList<Recode> list;
    }

    /**
     * One transfer record.
     */
    public static class Recode {
        /** Amount moved. */
        public String number;
        /** The other side of the transfer. */
        public String username;
        public String remark;
        /** Transfer time, Unix seconds. */
        public String w_time;
    }
}
