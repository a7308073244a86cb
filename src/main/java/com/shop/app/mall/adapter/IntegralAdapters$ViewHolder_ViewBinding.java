/*
 * Binds the ten view fields of an IntegralAdapters.ViewHolder to views found by id inside one
 * inflated grid row, and clears those fields again later. The constructor does every lookup at
 * once, so a row layout without one of these ids fails as soon as the holder is built. unbind
 * nulls the same fields and can run only once, because it clears target first and a second call
 * then throws.
 */
package com.shop.app.mall.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.shop.app.R;

public class IntegralAdapters$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled. unbind sets this to null, which marks the binding as cleared.
   */
  public IntegralAdapters.ViewHolder target;

  /**
   * Runs on the UI thread. Each lookup stores the found view straight into the holder's public
   * field.
   */
  @UiThread
  public IntegralAdapters$ViewHolder_ViewBinding(IntegralAdapters.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if source has no view with this id or the view is not of the
    // given class. The quoted field name is used only in that error message.
    target.productImg = Utils.findRequiredViewAsType(source, R.id.product_img, "field 'productImg'", ImageView.class);
    target.productName = Utils.findRequiredViewAsType(source, R.id.product_name, "field 'productName'", TextView.class);
    target.productPrice = Utils.findRequiredViewAsType(source, R.id.product_price, "field 'productPrice'", TextView.class);
    target.huaxian = Utils.findRequiredViewAsType(source, R.id.huaxian, "field 'huaxian'", TextView.class);
    target.productCollection = Utils.findRequiredViewAsType(source, R.id.product_collection, "field 'productCollection'", TextView.class);
    target.productShop = Utils.findRequiredViewAsType(source, R.id.product_shop, "field 'productShop'", TextView.class);
    target.chanpin = Utils.findRequiredViewAsType(source, R.id.chanpin, "field 'chanpin'", LinearLayout.class);
    target.productFreight = Utils.findRequiredViewAsType(source, R.id.product_freight, "field 'productFreight'", TextView.class);
    target.productLable = Utils.findRequiredViewAsType(source, R.id.product_lable, "field 'productLable'", ImageView.class);
    target.priceUnit = Utils.findRequiredViewAsType(source, R.id.price_unit, "field 'priceUnit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IntegralAdapters.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind stop at the check above.
    this.target = null;

    target.productImg = null;
    target.productName = null;
    target.productPrice = null;
    target.huaxian = null;
    target.productCollection = null;
    target.productShop = null;
    target.chanpin = null;
    target.productFreight = null;
    target.productLable = null;
    target.priceUnit = null;
  }
}
