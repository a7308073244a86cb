/*
 * Fills the view fields of a ConfirmOrderItemNewAtapter.ViewHolder from an inflated row, and later
 * empties them again. The constructor is reached through ButterKnife.bind in the holder's
 * constructor and looks up each view by id. unbind nulls the same fields and may run only once.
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

public class ConfirmOrderItemNewAtapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks the binding as already
   * released.
   */
  public ConfirmOrderItemNewAtapter.ViewHolder target;

  @UiThread
  public ConfirmOrderItemNewAtapter$ViewHolder_ViewBinding(ConfirmOrderItemNewAtapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws when source lacks the id or holds a view of another class. The
    // row layout must therefore carry every id below with the listed widget type.
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.shuxing = Utils.findRequiredViewAsType(source, R.id.shuxing, "field 'shuxing'", TextView.class);
    target.biaozhi = Utils.findRequiredViewAsType(source, R.id.biaozhi, "field 'biaozhi'", TextView.class);
    target.money = Utils.findRequiredViewAsType(source, R.id.money, "field 'money'", TextView.class);
    target.xiaoshu = Utils.findRequiredViewAsType(source, R.id.xiaoshu, "field 'xiaoshu'", TextView.class);
    target.pricelin = Utils.findRequiredViewAsType(source, R.id.pricelin, "field 'pricelin'", LinearLayout.class);
    target.sum = Utils.findRequiredViewAsType(source, R.id.sum, "field 'sum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConfirmOrderItemNewAtapter.ViewHolder target = this.target;
    // A second unbind fails here instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img = null;
    target.title = null;
    target.shuxing = null;
    target.biaozhi = null;
    target.money = null;
    target.xiaoshu = null;
    target.pricelin = null;
    target.sum = null;
  }
}
