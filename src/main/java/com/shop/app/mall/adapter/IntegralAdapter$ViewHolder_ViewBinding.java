/*
 * Assigns the eleven view fields of an IntegralAdapter.ViewHolder from a row view by id and type,
 * and unbind clears the same eleven fields once.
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

public class IntegralAdapter$ViewHolder_ViewBinding implements Unbinder {
  public IntegralAdapter.ViewHolder target;

  @UiThread
  public IntegralAdapter$ViewHolder_ViewBinding(IntegralAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another class, so a new holder field
    // needs a matching id and view type in the row layout.
    target.productImg = Utils.findRequiredViewAsType(source, R.id.product_img, "field 'productImg'", ImageView.class);
    target.productName = Utils.findRequiredViewAsType(source, R.id.product_name, "field 'productName'", TextView.class);
    target.productPrice = Utils.findRequiredViewAsType(source, R.id.product_price, "field 'productPrice'", TextView.class);
    target.huaxian = Utils.findRequiredViewAsType(source, R.id.huaxian, "field 'huaxian'", TextView.class);
    target.productFreight = Utils.findRequiredViewAsType(source, R.id.product_freight, "field 'productFreight'", TextView.class);
    target.productLook = Utils.findRequiredViewAsType(source, R.id.product_look, "field 'productLook'", TextView.class);
    target.productGoShop = Utils.findRequiredViewAsType(source, R.id.product_go_shop, "field 'productGoShop'", TextView.class);
    target.productType = Utils.findRequiredViewAsType(source, R.id.product_type, "field 'productType'", TextView.class);
    target.chanpin = Utils.findRequiredViewAsType(source, R.id.chanpin, "field 'chanpin'", LinearLayout.class);
    // productLable is looked up as an ImageView while the other text fields are TextViews, and the
    // class passed here must match the layout.
    target.productLable = Utils.findRequiredViewAsType(source, R.id.product_lable, "field 'productLable'", ImageView.class);
    target.priceUnit = Utils.findRequiredViewAsType(source, R.id.price_unit, "field 'priceUnit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IntegralAdapter.ViewHolder target = this.target;
    // The first unbind sets target to null, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here, so adding a field means adding a line in
    // both places.
    target.productImg = null;
    target.productName = null;
    target.productPrice = null;
    target.huaxian = null;
    target.productFreight = null;
    target.productLook = null;
    target.productGoShop = null;
    target.productType = null;
    target.chanpin = null;
    target.productLable = null;
    target.priceUnit = null;
  }
}
