/*
 * Binds the five view fields of a LoucengAdapters.ViewHolder to views found by id in an
 * item_louceng_list row, and clears them on unbind. All lookups run in the constructor, so a
 * missing id or a wrong view type fails when the holder is created. unbind works once, and a
 * repeated call throws.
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

public class LoucengAdapters$ViewHolder_ViewBinding implements Unbinder {
  public LoucengAdapters.ViewHolder target;

  @UiThread
  public LoucengAdapters$ViewHolder_ViewBinding(LoucengAdapters.ViewHolder target, View source) {
    this.target = target;

    // The quoted field name appears only in the exception thrown when the id is missing or the
    // view's type does not match.
    target.productImg = Utils.findRequiredViewAsType(source, R.id.product_img, "field 'productImg'", ImageView.class);
    target.productName = Utils.findRequiredViewAsType(source, R.id.product_name, "field 'productName'", TextView.class);
    target.productPrice = Utils.findRequiredViewAsType(source, R.id.product_price, "field 'productPrice'", TextView.class);
    target.huaxian = Utils.findRequiredViewAsType(source, R.id.huaxian, "field 'huaxian'", TextView.class);
    target.chanpin = Utils.findRequiredViewAsType(source, R.id.chanpin, "field 'chanpin'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoucengAdapters.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first is what makes a second unbind throw at the check above.
    this.target = null;

    target.productImg = null;
    target.productName = null;
    target.productPrice = null;
    target.huaxian = null;
    target.chanpin = null;
  }
}
