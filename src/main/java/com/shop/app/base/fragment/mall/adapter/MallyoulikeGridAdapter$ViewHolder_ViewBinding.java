/*
 * Links a MallyoulikeGridAdapter$ViewHolder to six views of a given source view and releases them.
 * That holder has no constructor logic, so this constructor is what fills its fields, finding each
 * view by id and checking its type. unbind then nulls the six fields and the stored target.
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

public class MallyoulikeGridAdapter$ViewHolder_ViewBinding implements Unbinder {
  public MallyoulikeGridAdapter$ViewHolder target;

  @UiThread
  public MallyoulikeGridAdapter$ViewHolder_ViewBinding(MallyoulikeGridAdapter$ViewHolder target,
      View source) {
    this.target = target;

    // Each typed lookup throws if its id is absent or the view has another class, so the source
    // must carry all six ids.
    target.productLogo = Utils.findRequiredViewAsType(source, R.id.product_logo, "field 'productLogo'", RoundImageView.class);
    target.productName = Utils.findRequiredViewAsType(source, R.id.product_name, "field 'productName'", TextView.class);
    target.productPrice = Utils.findRequiredViewAsType(source, R.id.product_price, "field 'productPrice'", TextView.class);
    target.xiaoshu = Utils.findRequiredViewAsType(source, R.id.xiaoshu, "field 'xiaoshu'", TextView.class);
    target.huaxian = Utils.findRequiredViewAsType(source, R.id.huaxian, "field 'huaxian'", TextView.class);
    target.itemBody = Utils.findRequiredViewAsType(source, R.id.item_body, "field 'itemBody'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MallyoulikeGridAdapter$ViewHolder target = this.target;
    // The null check makes a second unbind throw IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.productLogo = null;
    target.productName = null;
    target.productPrice = null;
    target.xiaoshu = null;
    target.huaxian = null;
    target.itemBody = null;
  }
}
