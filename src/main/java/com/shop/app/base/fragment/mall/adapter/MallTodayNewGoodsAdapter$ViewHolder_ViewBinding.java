/*
 * Links a MallTodayNewGoodsAdapter.ViewHolder to six views of its row layout and releases them
 * again. The constructor stores the holder, then looks up each view by resource id, requiring an
 * ImageView, TextViews and a LinearLayout where the field types call for them. unbind nulls the
 * same six fields.
 */
package com.shop.app.base.fragment.mall.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.shop.app.R;

public class MallTodayNewGoodsAdapter$ViewHolder_ViewBinding implements Unbinder {
  public MallTodayNewGoodsAdapter.ViewHolder target;

  @UiThread
  public MallTodayNewGoodsAdapter$ViewHolder_ViewBinding(MallTodayNewGoodsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // leftView is looked up untyped because its field is a plain View; any missing id makes its
    // lookup throw with the quoted field name.
    target.leftView = Utils.findRequiredView(source, R.id.left_view, "field 'leftView'");
    target.productLogo = Utils.findRequiredViewAsType(source, R.id.product_logo, "field 'productLogo'", ImageView.class);
    target.productName = Utils.findRequiredViewAsType(source, R.id.product_name, "field 'productName'", TextView.class);
    target.productPrice = Utils.findRequiredViewAsType(source, R.id.product_price, "field 'productPrice'", TextView.class);
    target.itemBody = Utils.findRequiredViewAsType(source, R.id.item_body, "field 'itemBody'", LinearLayout.class);
    target.productSee = Utils.findRequiredViewAsType(source, R.id.product_see, "field 'productSee'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied and the member nulled before the fields are cleared, so a repeat call
    // hits the IllegalStateException.
    MallTodayNewGoodsAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.leftView = null;
    target.productLogo = null;
    target.productName = null;
    target.productPrice = null;
    target.itemBody = null;
    target.productSee = null;
  }
}
