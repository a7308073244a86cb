package com.app.my.beans;

/**
 * One coin withdrawal: coin, time, sender and receiver address, amount, status (1 done) with its
 * name, and the transaction hash.
 */
public class WalletOutHistoryBean {

    public String coin_symbol;
    public String w_time;
    public String from;
    public String to;
    public String amount;
    public int status;
    public String status_name;
    public String hash;

    public String getCoin_symbol() {
        return coin_symbol;
    }

    public String getW_time() {
        return w_time;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public String getAmount() {
        return amount;
    }

    public int getStatus() {
        return status;
    }

    public String getStatus_name() {
        return status_name;
    }

    public String getHash() {
        return hash;
    }
}
