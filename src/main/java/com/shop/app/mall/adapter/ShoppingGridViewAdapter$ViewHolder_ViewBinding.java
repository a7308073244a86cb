/*
 * Connects the eighteen view fields of a ShoppingGridViewAdapter.ViewHolder to views found by id
 * in one inflated row, and later detaches them. The constructor fills the holder's fields
 * directly, nine for each of the two product slots. unbind clears the same fields and may run only
 * once per binding object.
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

public class ShoppingGridViewAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Held until unbind and null afterwards, which is how a second unbind is detected.
   */
  public ShoppingGridViewAdapter.ViewHolder target;

  /**
   * Each lookup searches the source view tree for the id and casts the result to the given class.
   * A missing or mistyped view raises an exception whose message uses the quoted field
   * description, so the row layout must contain every id below.
   */
  @UiThread
  public ShoppingGridViewAdapter$ViewHolder_ViewBinding(ShoppingGridViewAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.productImg = Utils.findRequiredViewAsType(source, R.id.product_img, "field 'productImg'", ImageView.class);
    target.productName = Utils.findRequiredViewAsType(source, R.id.product_name, "field 'productName'", TextView.class);
    target.productPrice = Utils.findRequiredViewAsType(source, R.id.product_price, "field 'productPrice'", TextView.class);
    target.huaxian = Utils.findRequiredViewAsType(source, R.id.huaxian, "field 'huaxian'", TextView.class);
    target.productCollection = Utils.findRequiredViewAsType(source, R.id.product_collection, "field 'productCollection'", TextView.class);
    target.productShop = Utils.findRequiredViewAsType(source, R.id.product_shop, "field 'productShop'", TextView.class);
    target.chanpin = Utils.findRequiredViewAsType(source, R.id.chanpin, "field 'chanpin'", LinearLayout.class);
    target.productLable = Utils.findRequiredViewAsType(source, R.id.product_lable, "field 'productLable'", ImageView.class);
    target.priceUnit = Utils.findRequiredViewAsType(source, R.id.price_unit, "field 'priceUnit'", TextView.class);
    // The second product slot uses the same nine ids with a 1 suffix, matching the two product
    // cards that the adapter fills in each row.
    target.productImg1 = Utils.findRequiredViewAsType(source, R.id.product_img1, "field 'productImg1'", ImageView.class);
    target.productName1 = Utils.findRequiredViewAsType(source, R.id.product_name1, "field 'productName1'", TextView.class);
    target.productPrice1 = Utils.findRequiredViewAsType(source, R.id.product_price1, "field 'productPrice1'", TextView.class);
    target.huaxian1 = Utils.findRequiredViewAsType(source, R.id.huaxian1, "field 'huaxian1'", TextView.class);
    target.productCollection1 = Utils.findRequiredViewAsType(source, R.id.product_collection1, "field 'productCollection1'", TextView.class);
    target.productShop1 = Utils.findRequiredViewAsType(source, R.id.product_shop1, "field 'productShop1'", TextView.class);
    target.chanpin1 = Utils.findRequiredViewAsType(source, R.id.chanpin1, "field 'chanpin1'", LinearLayout.class);
    target.productLable1 = Utils.findRequiredViewAsType(source, R.id.product_lable1, "field 'productLable1'", ImageView.class);
    target.priceUnit1 = Utils.findRequiredViewAsType(source, R.id.price_unit1, "field 'priceUnit1'", TextView.class);
  }

  /**
   * Subclasses that override this must call it, as CallSuper requires, or the holder keeps its
   * view references.
   */
  @Override
  @CallSuper
  public void unbind() {
    ShoppingGridViewAdapter.ViewHolder target = this.target;
    // A second unbind throws here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before the fields guarantees that any later call hits the check
    // above.
    this.target = null;

    // Nulling each field drops the holder's references to the row's views.
    target.productImg = null;
    target.productName = null;
    target.productPrice = null;
    target.huaxian = null;
    target.productCollection = null;
    target.productShop = null;
    target.chanpin = null;
    target.productLable = null;
    target.priceUnit = null;
    target.productImg1 = null;
    target.productName1 = null;
    target.productPrice1 = null;
    target.huaxian1 = null;
    target.productCollection1 = null;
    target.productShop1 = null;
    target.chanpin1 = null;
    target.productLable1 = null;
    target.priceUnit1 = null;
  }
}
