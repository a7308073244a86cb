/*
 * Binds every view field of InvoiceDetilActivity from a view tree, and unbind clears those fields
 * again. The constructor looks up each id and casts the view to the field's type. unbind may run
 * only once, and it releases every reference it set.
 */
package com.shop.app.invoice;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.shop.app.R;

import common.app.ui.view.TitleBarView;

public class InvoiceDetilActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the binding as cleared.
   */
  public InvoiceDetilActivity target;

  @UiThread
  public InvoiceDetilActivity_ViewBinding(InvoiceDetilActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has a
    // different type, so a layout change fails here at bind time.
    target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title_bar'", TitleBarView.class);
    target.lin_dh = Utils.findRequiredViewAsType(source, R.id.lin_dh, "field 'lin_dh'", LinearLayout.class);
    target.lin_dz = Utils.findRequiredViewAsType(source, R.id.lin_dz, "field 'lin_dz'", LinearLayout.class);
    target.lin_zh = Utils.findRequiredViewAsType(source, R.id.lin_zh, "field 'lin_zh'", LinearLayout.class);
    target.lin_yh = Utils.findRequiredViewAsType(source, R.id.lin_yh, "field 'lin_yh'", LinearLayout.class);
    target.lin_sh = Utils.findRequiredViewAsType(source, R.id.lin_sh, "field 'lin_sh'", LinearLayout.class);
    // Bound as a plain View, so no cast is needed.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.text_orderno = Utils.findRequiredViewAsType(source, R.id.text_orderno, "field 'text_orderno'", TextView.class);
    target.text_type = Utils.findRequiredViewAsType(source, R.id.text_type, "field 'text_type'", TextView.class);
    target.text_tt = Utils.findRequiredViewAsType(source, R.id.text_tt, "field 'text_tt'", TextView.class);
    target.text_sh = Utils.findRequiredViewAsType(source, R.id.text_sh, "field 'text_sh'", TextView.class);
    target.text_kh = Utils.findRequiredViewAsType(source, R.id.text_kh, "field 'text_kh'", TextView.class);
    target.text_zh = Utils.findRequiredViewAsType(source, R.id.text_zh, "field 'text_zh'", TextView.class);
    target.text_dz = Utils.findRequiredViewAsType(source, R.id.text_dz, "field 'text_dz'", TextView.class);
    target.text_dh = Utils.findRequiredViewAsType(source, R.id.text_dh, "field 'text_dh'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InvoiceDetilActivity target = this.target;
    // A second unbind fails here instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a later call is detected even if clearing the fields throws.
    this.target = null;

    // Setting the fields to null lets the destroyed view tree be collected while the activity
    // object is still reachable.
    target.title_bar = null;
    target.lin_dh = null;
    target.lin_dz = null;
    target.lin_zh = null;
    target.lin_yh = null;
    target.lin_sh = null;
    target.line = null;
    target.text_orderno = null;
    target.text_type = null;
    target.text_tt = null;
    target.text_sh = null;
    target.text_kh = null;
    target.text_zh = null;
    target.text_dz = null;
    target.text_dh = null;
  }
}
