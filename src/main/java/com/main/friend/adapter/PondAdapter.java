package com.main.friend.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * Rows of the 鱼塘 list (FishPond): each entry is shown as one line of text with the platform's
 * simple list row, so the adapter needs no layout of its own.
 */
public class PondAdapter extends ArrayAdapter<String> {

    public PondAdapter(Context context, List<String> items) {
        super(context, android.R.layout.simple_list_item_1, items);
    }
}
