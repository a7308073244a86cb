package com.app.pojo;

import java.util.List;
import java.util.Map;

/**
 * The user's wallets: the wallet list (the first is the main balance) and, for older screens,
 * the wallet names by key (wallet_conf) and the balances by key (user_wallet).
 */
public class WalletInfo {

    public List<Wallet> wallets;
    public Map<String, String> wallet_conf;
    public Map<String, String> user_wallet;

    public List<Wallet> getWallets() {
        return wallets;
    }

    public Map<String, String> getWalletConf() {
        return wallet_conf;
    }

    public Map<String, String> getUserWallet() {
        return user_wallet;
    }

    /**
     * One wallet: key (field), name, type, logo and balance text.
     */
    public static class Wallet {

        public String field;
        public String name;
        public int type;
        public String logo;
        public String balance;

        public String getField() {
            return field;
        }

        public String getName() {
            return name;
        }

        public int getType() {
            return type;
        }

        public String getLogo() {
            return logo;
        }

        public String getBalance() {
            return balance;
        }

        /**
         * Whole part of the balance, e.g. "12" for "12.50" ("0" when there is no balance).
         */
        public String getZBalance() {
            if (balance == null || balance.length() == 0) {
                return "0";
            }
            int dot = balance.indexOf('.');
            return dot < 0 ? balance : balance.substring(0, dot);
        }

        /**
         * Decimal part of the balance with its point, e.g. ".50" for "12.50" (".00" when there is
         * none).
         */
        public String getXBalance() {
            int dot = balance == null ? -1 : balance.indexOf('.');
            return dot < 0 ? ".00" : balance.substring(dot);
        }
    }
}
