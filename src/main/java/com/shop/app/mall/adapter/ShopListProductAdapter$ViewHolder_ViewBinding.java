/*
 * Fills ShopListProductAdapter's holder from a product cell. The constructor finds the image and
 * price views by id and fails with the field name if either is missing or of the wrong class.
 * unbind nulls both fields and its target, and throws if called a second time.
 */
package com.shop.app.mall.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.shop.app.R;

public class ShopListProductAdapter$ViewHolder_ViewBinding implements Unbinder {
  public ShopListProductAdapter.ViewHolder target;

  @UiThread
  public ShopListProductAdapter$ViewHolder_ViewBinding(ShopListProductAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.productImg = Utils.findRequiredViewAsType(source, R.id.product_img, "field 'productImg'", ImageView.class);
    target.productPrice = Utils.findRequiredViewAsType(source, R.id.product_price, "field 'productPrice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopListProductAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.productImg = null;
    target.productPrice = null;
  }
}
