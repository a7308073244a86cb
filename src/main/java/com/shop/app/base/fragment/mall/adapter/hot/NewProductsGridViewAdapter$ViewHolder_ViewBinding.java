/*
 * Binds the four views of a grid cell onto a NewProductsGridViewAdapter.ViewHolder and clears them
 * again. Each view is found under the cell root by id and cast to its field's type; unbind drops
 * the holder and nulls every field, and fails if run twice.
 */
package com.shop.app.base.fragment.mall.adapter.hot;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.shop.app.R;

public class NewProductsGridViewAdapter$ViewHolder_ViewBinding implements Unbinder {
  public NewProductsGridViewAdapter.ViewHolder holder;

  @UiThread
  public NewProductsGridViewAdapter$ViewHolder_ViewBinding(NewProductsGridViewAdapter.ViewHolder holder,
      View source) {
    this.holder = holder;

    // A lookup throws with the quoted field name when the id is absent or its view has the wrong
    // type.
    holder.mImg = Utils.findRequiredViewAsType(source, R.id.img, "field 'mImg'", ImageView.class);
    holder.mPrice = Utils.findRequiredViewAsType(source, R.id.price, "field 'mPrice'", TextView.class);
    holder.mOtherBuyCount = Utils.findRequiredViewAsType(source, R.id.other_buy_count, "field 'mOtherBuyCount'", TextView.class);
    holder.mProductLayout = Utils.findRequiredViewAsType(source, R.id.product_layout, "field 'mProductLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewProductsGridViewAdapter.ViewHolder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.holder = null;

    holder.mImg = null;
    holder.mPrice = null;
    holder.mOtherBuyCount = null;
    holder.mProductLayout = null;
  }
}
