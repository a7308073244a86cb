package com.app.pojo;

import java.util.List;

import common.app.base.pojo.BaseBean;
import common.app.pojo.BankCard;
import common.app.pojo.ResultList;

/**
 * What the withdrawal screen needs for one wallet: the withdrawable balance (wallet), the rules
 * (set) and the user's bank cards (bank).
 */
public class WithdrawalsInfo {

    public String wallet;
    public WithdrawSet set;
    public List<BankCard.Card> bank;

    /**
     * Withdrawal rules: fee rate (tax) with its lower and upper bound, taxtype "1" when the fee is
     * taken from the amount, amount limits, pass2 ("1" or empty: no pay password needed) and the
     * hint texts.
     */
    public static class WithdrawSet {
        public String tax;
        public String taxlow;
        public String taxtop;
        public String taxtype;
        public String minnum;
        public String maxnum;
        public String pass2;
        public String hint_num;
        public String hint_tax;
    }

    /**
     * A withdrawal request; its fields are the request parameters.
     */
    public static class Info extends BaseBean {
        public String number;
        public String bankcardid;
        public String pass2;
        public String wallet_type;
        public String remark;
    }

    /**
     * A page of withdrawal records.
     */
    public static class Record {
        public ResultList<History> list;
    }

    /**
     * One withdrawal record.
     */
    public static class History {
        public String id;
        /** Amount asked for. */
        public String number;
        /** 0 under review (can still be cancelled), 1 paid, 2 refused, 3 cancelled. */
        public int status;
        /** Request time, Unix seconds. */
        public String w_time;
    }
}
