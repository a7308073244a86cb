/*
 * Wraps one page of withdrawals in a ResultList held in the list field.
 */
package com.app.my.beans;

import common.app.pojo.ResultList;

/**
 * A page of coin withdrawals.
 */
public class BaseWalletOutHistoryBean {

    public ResultList<WalletOutHistoryBean> list;

    public ResultList<WalletOutHistoryBean> getList() {
        return list;
    }
}
