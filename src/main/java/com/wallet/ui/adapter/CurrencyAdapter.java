package com.wallet.ui.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * Rows of the 货币 list (Currency): each entry is shown as one line of text with the platform's
 * simple list row, so the adapter needs no layout of its own.
 */
public class CurrencyAdapter extends ArrayAdapter<String> {

    public CurrencyAdapter(Context context, List<String> items) {
        super(context, android.R.layout.simple_list_item_1, items);
    }
}
