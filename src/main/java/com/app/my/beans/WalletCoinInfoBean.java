package com.app.my.beans;

/**
 * Coin information of a wallet: its receiving address.
 */
public class WalletCoinInfoBean {

    public String address;

    public String getAddress() {
        return address;
    }
}
