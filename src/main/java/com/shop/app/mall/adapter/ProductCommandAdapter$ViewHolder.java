/*
 * Holds the views of one comment row in a RecyclerView: a Stars rating view, a username and
 * content text, and a non-scrolling image grid.
 */
package com.shop.app.mall.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import common.app.my.view.Stars;
import common.app.ui.view.NoScrollGridView;

public class ProductCommandAdapter$ViewHolder extends RecyclerView.ViewHolder {


    @BindView(4776)
    public Stars stars1;
    @BindView(3753)
    public TextView commandUsername;
    @BindView(3745)
    public TextView commandContent;
    @BindView(3748)
    public NoScrollGridView commandImgs;

    protected ProductCommandAdapter$ViewHolder(View view) {
        super(view);
        // ButterKnife fills every @BindView field from the item view here, so the fields can be
        // used as soon as the constructor returns.
        ButterKnife.bind(this, view);
    }

}
