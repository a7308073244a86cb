/*
 * Binds title_bar of InvoiceRiseActivity from a view tree and clears it again on unbind, which may
 * run only once.
 */
package com.shop.app.invoice;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.shop.app.R;

import common.app.ui.view.TitleBarView;

public class InvoiceRiseActivity_ViewBinding implements Unbinder {
  public InvoiceRiseActivity target;

  @UiThread
  public InvoiceRiseActivity_ViewBinding(InvoiceRiseActivity target, View source) {
    this.target = target;

    target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title_bar'", TitleBarView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InvoiceRiseActivity target = this.target;
    // A second call throws, because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_bar = null;
  }
}
