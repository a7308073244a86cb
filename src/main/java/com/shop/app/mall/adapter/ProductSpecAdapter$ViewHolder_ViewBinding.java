/*
 * Wires a ProductSpecAdapter.ViewHolder to its views. The constructor finds the spec-name text and
 * the value list in the row view and stores them on the holder, and unbind later clears those
 * references. unbind may run only once per binding, because it nulls target and then fails on any
 * later call.
 */
package com.shop.app.mall.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.shop.app.R;
import com.shop.app.ui.view.CustomListView;

public class ProductSpecAdapter$ViewHolder_ViewBinding implements Unbinder {
  public ProductSpecAdapter.ViewHolder target;

  @UiThread
  public ProductSpecAdapter$ViewHolder_ViewBinding(ProductSpecAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.productClasName = Utils.findRequiredViewAsType(source, R.id.product_class_name, "field 'productClasName'", TextView.class);
    target.product_choice = Utils.findRequiredViewAsType(source, R.id.product_choice, "field 'product_choice'", CustomListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductSpecAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.productClasName = null;
    target.product_choice = null;
  }
}
