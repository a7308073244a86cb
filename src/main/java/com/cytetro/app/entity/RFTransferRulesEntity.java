/*
 * Transfer settings payload: a SetEntity holding limits, tax values and hint texts, a WalletEntity
 * holding balances, and need_audit, need_pwd and fuxi_price strings.
 */
package com.cytetro.app.entity;

/**
 * @desc: 可划转额度
 */
public class RFTransferRulesEntity {

    public SetEntity set;
    public String need_audit;
    public String need_pwd;
    public WalletEntity wallet;
    public String fuxi_price;
    /**
     * Amounts, limits, tax values and hints are strings; ids, w_time, u_time, exchange,
     * exchange_to, taxtype, tome, toyou, intnum and disabled are ints.
     */
    public static class SetEntity {
        public int id;
        public int exchange;
        public int exchange_to;
        public int taxtype;
        public String tax;
        public String taxlow;
        public String taxtop;
        public String bank;
        public String tobank;
        public String hint_tax;
        public String hint_ratio;
        public String hint_num;
        public int tome;
        public int toyou;
        public int intnum;
        public String minnum;
        public String maxnum;
        public String max_transfer_num;
        public String daily_max;
        public String today_max;
        public String text;
        public int disabled;
        public String config;
        public int w_time;
        public int u_time;
    }

    /**
     * The user's balances, with each one kept as a string; only id is an int.
     */
    public static class WalletEntity {
        public int id;
        public String username;
        public String money;
        public String warehouse;
        public String gold;
        public String coupon;
        public String score;
        public String fuxi;
        public String s_money;
    }
}
