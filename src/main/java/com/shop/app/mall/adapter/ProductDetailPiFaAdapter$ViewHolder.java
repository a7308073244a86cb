/*
 * Holds the productClassNum and productClassPrice text views of one wholesale row; ButterKnife
 * binds both from the item view in the constructor.
 */
package com.shop.app.mall.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

public class ProductDetailPiFaAdapter$ViewHolder extends RecyclerView.ViewHolder{

    @BindView(4512)
    public TextView productClassNum;
    @BindView(4513)
    public TextView productClassPrice;

    protected ProductDetailPiFaAdapter$ViewHolder(View view) {
        super(view);
        ButterKnife.bind(this, view);
    }
}
