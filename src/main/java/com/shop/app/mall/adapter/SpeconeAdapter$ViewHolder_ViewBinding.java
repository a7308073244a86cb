/*
 * Connects the single name field of a SpeconeAdapter.ViewHolder to the view with id name in one
 * row, and clears it on unbind, which may run only once.
 */
package com.shop.app.mall.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.shop.app.R;

public class SpeconeAdapter$ViewHolder_ViewBinding implements Unbinder {
  public SpeconeAdapter.ViewHolder target;

  @UiThread
  public SpeconeAdapter$ViewHolder_ViewBinding(SpeconeAdapter.ViewHolder target, View source) {
    this.target = target;

    // Throws, naming the field in the message, if the row has no TextView with this id.
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SpeconeAdapter.ViewHolder target = this.target;
    // A second unbind fails here because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
  }
}
