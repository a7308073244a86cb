/*
 * Looks up the four views of a GridView_DataAdapter.ViewHolder by id in a grid item view and
 * assigns them, and unbind later nulls the same four fields.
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

public class GridView_DataAdapter$ViewHolder_ViewBinding implements Unbinder {
  public GridView_DataAdapter.ViewHolder target;

  @UiThread
  public GridView_DataAdapter$ViewHolder_ViewBinding(GridView_DataAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.productImg = Utils.findRequiredViewAsType(source, R.id.product_img, "field 'productImg'", ImageView.class);
    target.productName = Utils.findRequiredViewAsType(source, R.id.product_name, "field 'productName'", TextView.class);
    target.productPrice = Utils.findRequiredViewAsType(source, R.id.product_price, "field 'productPrice'", TextView.class);
    // chanpin must be a LinearLayout in the layout, because the lookup throws if the id is absent
    // or the view has another type.
    target.chanpin = Utils.findRequiredViewAsType(source, R.id.chanpin, "field 'chanpin'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GridView_DataAdapter.ViewHolder target = this.target;
    // target is cleared before the fields, so a repeated unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.productImg = null;
    target.productName = null;
    target.productPrice = null;
    target.chanpin = null;
  }
}
