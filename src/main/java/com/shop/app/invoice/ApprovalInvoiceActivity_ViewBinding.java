/*
 * Binds the title_bar field of ApprovalInvoiceActivity to the view with that id and clears it
 * again on unbind, which throws if called a second time.
 */
package com.shop.app.invoice;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.shop.app.R;

import common.app.ui.view.TitleBarView;

public class ApprovalInvoiceActivity_ViewBinding implements Unbinder {
  public ApprovalInvoiceActivity target;

  @UiThread
  public ApprovalInvoiceActivity_ViewBinding(ApprovalInvoiceActivity target, View source) {
    this.target = target;

    // Throws, naming title_bar, if the view is absent or is not a TitleBarView.
    target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title_bar'", TitleBarView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApprovalInvoiceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title_bar = null;
  }
}
