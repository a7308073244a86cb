/*
 * Binds the five views of a store product cell onto StoreDetailsAdapter.ViewHolder fields by
 * resource id, and clears them again. The constructor finds each view in the inflated item layout
 * and casts it to its widget type. unbind may run only once; after it, every holder field is null.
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

public class StoreDetailsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private StoreDetailsAdapter.ViewHolder target;

  @UiThread
  public StoreDetailsAdapter$ViewHolder_ViewBinding(StoreDetailsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is absent or the view has another
    // type, so the item layout must keep all five ids.
    target.productImg = Utils.findRequiredViewAsType(source, R.id.product_img, "field 'productImg'", ImageView.class);
    target.productName = Utils.findRequiredViewAsType(source, R.id.product_name, "field 'productName'", TextView.class);
    target.productPrice = Utils.findRequiredViewAsType(source, R.id.product_price, "field 'productPrice'", TextView.class);
    target.productCollection = Utils.findRequiredViewAsType(source, R.id.product_collection, "field 'productCollection'", TextView.class);
    target.chanpin = Utils.findRequiredViewAsType(source, R.id.chanpin, "field 'chanpin'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StoreDetailsAdapter.ViewHolder target = this.target;
    // A second unbind call ends here, because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.productImg = null;
    target.productName = null;
    target.productPrice = null;
    target.productCollection = null;
    target.chanpin = null;
  }
}
