/*
 * Connects a filter-row holder to its inflated view: the constructor looks up the check box by id
 * and stores it in the holder, and unbind later clears that field and its own target, so a second
 * unbind throws.
 */
package com.shop.app.mall.adapter;

import android.view.View;
import android.widget.CheckBox;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.shop.app.R;

public class ShaixuanPopLvGvAdapter$ViewHolder_ViewBinding implements Unbinder {
  public ShaixuanPopLvGvAdapter.ViewHolder target;

  @UiThread
  public ShaixuanPopLvGvAdapter$ViewHolder_ViewBinding(ShaixuanPopLvGvAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.checkBox = Utils.findRequiredViewAsType(source, R.id.shaixuan_check_box, "field 'checkBox'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShaixuanPopLvGvAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.checkBox = null;
  }
}
