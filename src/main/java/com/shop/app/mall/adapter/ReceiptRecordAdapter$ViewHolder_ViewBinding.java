/*
 * Wires a ReceiptRecordAdapter.ViewHolder to its four text views. The amount, remark, pay time and
 * type labels are found by id in the row and assigned, and a missing or mistyped view throws an
 * exception naming the field. unbind nulls all four fields and the target, so a second call throws
 * IllegalStateException.
 */
package com.shop.app.mall.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.shop.app.R;

public class ReceiptRecordAdapter$ViewHolder_ViewBinding implements Unbinder {
  public ReceiptRecordAdapter.ViewHolder target;

  @UiThread
  public ReceiptRecordAdapter$ViewHolder_ViewBinding(ReceiptRecordAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.shoukuan = Utils.findRequiredViewAsType(source, R.id.shoukuan, "field 'shoukuan'", TextView.class);
    target.remark = Utils.findRequiredViewAsType(source, R.id.remark, "field 'remark'", TextView.class);
    target.payTime = Utils.findRequiredViewAsType(source, R.id.pay_time, "field 'payTime'", TextView.class);
    target.type = Utils.findRequiredViewAsType(source, R.id.type, "field 'type'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReceiptRecordAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any repeated unbind fail at the check above.
    this.target = null;

    target.shoukuan = null;
    target.remark = null;
    target.payTime = null;
    target.type = null;
  }
}
