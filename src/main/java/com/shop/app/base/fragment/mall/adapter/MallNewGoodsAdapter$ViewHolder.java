/*
 * Holds the views of one new-goods row: leftView, a RoundImageView, name and price text views, and
 * the itemBody layout. ButterKnife.bind in the constructor fills them, so they are set once
 * construction finishes.
 */
package com.shop.app.base.fragment.mall.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import common.app.base.view.RoundImageView;

public class MallNewGoodsAdapter$ViewHolder extends RecyclerView.ViewHolder {

  @BindView(4150)
  public View leftView;

  @BindView(4532)
  public RoundImageView productLogo;

  @BindView(4535)
  public TextView productName;

  @BindView(4539)
  public TextView productPrice;

  @BindView(4092)
  public LinearLayout itemBody;

  /**
   * The fields are set from the item view through the binding class.
   */
  protected MallNewGoodsAdapter$ViewHolder(View view) {
    super(view);
    ButterKnife.bind(this, view);
  }
}
