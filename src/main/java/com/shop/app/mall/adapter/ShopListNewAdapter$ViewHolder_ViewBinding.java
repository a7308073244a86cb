/*
 * Fills the holder used by ShopListNewAdapter. The constructor finds the logo, name, content text,
 * go-shop text, container and product grid by id. Each is required and type-checked, so a missing
 * or mismatched view fails at bind time and the error names the field. unbind nulls all six fields
 * and its target.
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

import common.app.ui.view.NoScrollGridView;

public class ShopListNewAdapter$ViewHolder_ViewBinding implements Unbinder {
  public ShopListNewAdapter.ViewHolder target;

  @UiThread
  public ShopListNewAdapter$ViewHolder_ViewBinding(ShopListNewAdapter.ViewHolder target, View source) {
    this.target = target;

    target.businessLogo = Utils.findRequiredViewAsType(source, R.id.business_logo, "field 'businessLogo'", ImageView.class);
    target.businessName = Utils.findRequiredViewAsType(source, R.id.business_name, "field 'businessName'", TextView.class);
    target.businessContent = Utils.findRequiredViewAsType(source, R.id.business_content, "field 'businessContent'", TextView.class);
    target.goShop = Utils.findRequiredViewAsType(source, R.id.go_shop, "field 'goShop'", TextView.class);
    target.dianpu = Utils.findRequiredViewAsType(source, R.id.dianpu, "field 'dianpu'", LinearLayout.class);
    // The product grid is looked up as NoScrollGridView, so the layout must declare that class for
    // this id.
    target.shopProductList = Utils.findRequiredViewAsType(source, R.id.shop_product_list, "field 'shopProductList'", NoScrollGridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopListNewAdapter.ViewHolder target = this.target;
    // A second call finds the target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.businessLogo = null;
    target.businessName = null;
    target.businessContent = null;
    target.goShop = null;
    target.dianpu = null;
    target.shopProductList = null;
  }
}
