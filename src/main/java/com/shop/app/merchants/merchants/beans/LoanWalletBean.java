/*
 * Pairs a totalMoney String with a nested ListBean whose data list holds LoanWalletListDataBean
 * rows, so reaching the rows takes getList().getData().
 */
package com.shop.app.merchants.merchants.beans;

import java.util.List;

public class LoanWalletBean {
    private String totalMoney;
    private ListBean list;

    public String getTotalMoney() {
        return totalMoney;
    }

    public ListBean getList() {
        return list;
    }

    public static class ListBean {
        private List<LoanWalletListDataBean> data;

        public List<LoanWalletListDataBean> getData() {
            return data;
        }
    }
}
