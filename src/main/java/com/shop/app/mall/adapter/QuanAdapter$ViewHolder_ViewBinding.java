/*
 * Wires a QuanAdapter.ViewHolder: the constructor finds the name text and the check box in the
 * item view and assigns them, with each lookup throwing an exception that names the field if the
 * view is absent. unbind clears them once and throws if it is called again.
 */
package com.shop.app.mall.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.shop.app.R;

public class QuanAdapter$ViewHolder_ViewBinding implements Unbinder {
  public QuanAdapter.ViewHolder target;

  @UiThread
  public QuanAdapter$ViewHolder_ViewBinding(QuanAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.cbCheck = Utils.findRequiredViewAsType(source, R.id.cbCheck, "field 'cbCheck'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuanAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.cbCheck = null;
  }
}
