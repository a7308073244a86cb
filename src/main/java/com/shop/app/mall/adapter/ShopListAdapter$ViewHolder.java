/*
 * Holds the views of one shop row: a logo image, three text views, a button and a linear layout,
 * each tied by @BindView to an id. It has no constructor of its own, so
 * ShopListAdapter$ViewHolder_ViewBinding fills its fields.
 */
package com.shop.app.mall.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.shop.app.R;

public class ShopListAdapter$ViewHolder {
  @BindView(R.id.business_logo)
  public ImageView  businessLogo;
  @BindView(R.id.business_name)
  public TextView   businessName;
  @BindView(R.id.business_collection)
  public TextView   businessCollection;
  @BindView(R.id.businee_distance)
  public TextView   busineeDistance;
  @BindView(R.id.business_conversation)
  public Button     businessConversation;
  @BindView(R.id.dianpu)
  public LinearLayout dianpu;
}
