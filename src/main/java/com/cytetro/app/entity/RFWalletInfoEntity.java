/*
 * Wallet figures, each kept as a string: a price, a transferable amount, remaining balances, and
 * daily task and earnings values.
 */
package com.cytetro.app.entity;

/**
 * @desc: 钱包数据
 */
public class RFWalletInfoEntity {
    public String fuxi_price;
    public String can_transfer;
    public String cash_remain;
    public String fuxi_remain;
    public String warehouse_remain;

    public String today_task;
    public String wait_send;
    public String money_remain;
    public String today_get_num;
    public String yestoday_gong;
}
