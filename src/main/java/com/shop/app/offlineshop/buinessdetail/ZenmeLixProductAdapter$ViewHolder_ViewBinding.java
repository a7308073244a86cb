/*
 * Fills the five view fields of a product row holder by looking each one up by id in the row view,
 * and empties them again in unbind. The constructor must run first. A second call to unbind throws
 * because the target has already been dropped.
 */
package com.shop.app.offlineshop.buinessdetail;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.shop.app.R;

public class ZenmeLixProductAdapter$ViewHolder_ViewBinding implements Unbinder {
  public ZenmeLixProductAdapter.ViewHolder target;

  @UiThread
  public ZenmeLixProductAdapter$ViewHolder_ViewBinding(ZenmeLixProductAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is not found in the row or the view has another type, and the
    // quoted field name is used in that error message.
    target.productImg = Utils.findRequiredViewAsType(source, R.id.product_img, "field 'productImg'", ImageView.class);
    target.productName = Utils.findRequiredViewAsType(source, R.id.product_name, "field 'productName'", TextView.class);
    target.productPrice = Utils.findRequiredViewAsType(source, R.id.product_price, "field 'productPrice'", TextView.class);
    target.productCollection = Utils.findRequiredViewAsType(source, R.id.product_collection, "field 'productCollection'", TextView.class);
    target.chanpin = Utils.findRequiredViewAsType(source, R.id.chanpin, "field 'chanpin'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ZenmeLixProductAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields, so the null check above is what makes a repeated
    // unbind fail instead of running twice.
    this.target = null;

    target.productImg = null;
    target.productName = null;
    target.productPrice = null;
    target.productCollection = null;
    target.chanpin = null;
  }
}
