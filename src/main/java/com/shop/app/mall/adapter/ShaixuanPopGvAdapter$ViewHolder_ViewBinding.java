/*
 * Wires a ShaixuanPopGvAdapter.ViewHolder by finding the brand image and the check box by id in
 * the grid cell, with each lookup throwing an exception that names the field if the view is
 * missing or mistyped. unbind nulls both fields and the target, so a second call throws
 * IllegalStateException.
 */
package com.shop.app.mall.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.shop.app.R;

public class ShaixuanPopGvAdapter$ViewHolder_ViewBinding implements Unbinder {
  public ShaixuanPopGvAdapter.ViewHolder target;

  @UiThread
  public ShaixuanPopGvAdapter$ViewHolder_ViewBinding(ShaixuanPopGvAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.image_pinpai, "field 'imageView'", ImageView.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.check_box_pinpai, "field 'checkBox'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShaixuanPopGvAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.checkBox = null;
  }
}
