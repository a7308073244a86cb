/*
 * Links a MallYouLikeGoodsAdapter.ViewHolder to eight views of its row layout and releases them
 * again. Each view is found by resource id, checked against its field type, and stored in the
 * holder. unbind nulls all eight fields and the stored target, and a second unbind throws
 * IllegalStateException.
 */
package com.shop.app.base.fragment.mall.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.shop.app.R;

import common.app.base.view.RoundImageView;

public class MallYouLikeGoodsAdapter$ViewHolder_ViewBinding implements Unbinder {
  public MallYouLikeGoodsAdapter.ViewHolder target;

  @UiThread
  public MallYouLikeGoodsAdapter$ViewHolder_ViewBinding(MallYouLikeGoodsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Every lookup here is typed, so the layout must supply a RoundImageView, a LinearLayout and
    // TextViews under these ids.
    target.productLogo = Utils.findRequiredViewAsType(source, R.id.product_logo, "field 'productLogo'", RoundImageView.class);
    target.productName = Utils.findRequiredViewAsType(source, R.id.product_name, "field 'productName'", TextView.class);
    target.priceUnit = Utils.findRequiredViewAsType(source, R.id.price_unit, "field 'priceUnit'", TextView.class);
    target.productPrice = Utils.findRequiredViewAsType(source, R.id.product_price, "field 'productPrice'", TextView.class);
    target.xiaoshu = Utils.findRequiredViewAsType(source, R.id.xiaoshu, "field 'xiaoshu'", TextView.class);
    target.huaxian = Utils.findRequiredViewAsType(source, R.id.huaxian, "field 'huaxian'", TextView.class);
    target.itemBody = Utils.findRequiredViewAsType(source, R.id.item_body, "field 'itemBody'", LinearLayout.class);
    // The lookNum field is bound to the product_see id, so the field name and the id differ. A
    // missing or wrongly typed view throws with the quoted field name.
    target.lookNum = Utils.findRequiredViewAsType(source, R.id.product_see, "field 'lookNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MallYouLikeGoodsAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.productLogo = null;
    target.productName = null;
    target.priceUnit = null;
    target.productPrice = null;
    target.xiaoshu = null;
    target.huaxian = null;
    target.itemBody = null;
    target.lookNum = null;
  }
}
