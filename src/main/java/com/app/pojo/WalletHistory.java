package com.app.pojo;

import java.util.Map;

import common.app.pojo.ResultList;

/**
 * The change records of a wallet: a page of records, the record types (key to name), the
 * wallet's remaining, incoming and outgoing totals, and whether recharge and withdrawal are open
 * ("0" closed).
 */
public class WalletHistory {

    public ResultList<History> list;
    public Map<String, String> trade_type;
    public String total_remain;
    public String total_in;
    public String total_out;
    public String recharge_open;
    public String takecash_open;

    public String getTotal_remain() {
        return total_remain;
    }

    public String getTotal_in() {
        return total_in;
    }

    public String getTotal_out() {
        return total_out;
    }

    public String getRecharge_open() {
        return recharge_open;
    }

    public String getTakecash_open() {
        return takecash_open;
    }

    /**
     * One change: signed amount (number), type key (typname is filled by the app from
     * trade_type), time in seconds, remark and the balance after it (remain).
     */
    public static class History {
        public String id;
        public String number;
        public String type;
        public String typname;
        public long w_time;
        public String remark;
        public String remain;
    }

    /**
     * A record type offered as filter: key and display name.
     */
    public static class TradeType {
        public String key;
        public String name;
    }
}
