/*
 * Links a MallNewGoodsAdapter$ViewHolder to five views of its row layout and releases them again.
 * The constructor finds each view by resource id, checking the type where a typed field needs it.
 * unbind nulls every field and the stored target.
 */
package com.shop.app.base.fragment.mall.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.shop.app.R;

import common.app.base.view.RoundImageView;

public class MallNewGoodsAdapter$ViewHolder_ViewBinding implements Unbinder {
  public MallNewGoodsAdapter$ViewHolder target;

  @UiThread
  public MallNewGoodsAdapter$ViewHolder_ViewBinding(MallNewGoodsAdapter$ViewHolder target,
      View source) {
    this.target = target;

    target.leftView = Utils.findRequiredView(source, R.id.left_view, "field 'leftView'");
    target.productLogo = Utils.findRequiredViewAsType(source, R.id.product_logo, "field 'productLogo'", RoundImageView.class);
    target.productName = Utils.findRequiredViewAsType(source, R.id.product_name, "field 'productName'", TextView.class);
    target.productPrice = Utils.findRequiredViewAsType(source, R.id.product_price, "field 'productPrice'", TextView.class);
    // itemBody must be a LinearLayout in the layout; findRequiredViewAsType throws if the view is
    // missing or has another type.
    target.itemBody = Utils.findRequiredViewAsType(source, R.id.item_body, "field 'itemBody'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MallNewGoodsAdapter$ViewHolder target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.leftView = null;
    target.productLogo = null;
    target.productName = null;
    target.productPrice = null;
    target.itemBody = null;
  }
}
