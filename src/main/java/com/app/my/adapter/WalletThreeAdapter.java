package com.app.my.adapter;

import android.content.Context;

import com.app.pojo.WalletInfo;

import java.util.List;

/**
 * The three-wallet row of the wallet page. Its cells are the same wallet cells (wallet_item_new)
 * as the full wallet grid.
 */
public class WalletThreeAdapter extends WalletAdapterNew {

    public WalletThreeAdapter(Context context, List<WalletInfo.Wallet> wallets) {
        super(context, wallets);
    }
}
