/*
 * Part of the ButterKnife binding for history rows: the constructor pulls the remark, amount,
 * balance, time and type text views from the row into the holder, and unbind nulls them. It runs
 * once per newly inflated row, from the holder's constructor.
 */
package com.app.my.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytetro.app.R;

/**
 * Fills the five views of a wallet_history_new_item row into the holder. The time id comes from
 * com.od.R and the others from com.cytetro.app.R.
 */
public class WalletHistoryNewAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by the first unbind, which uses the null value to reject
   * any later call.
   */
  public WalletHistoryNewAdapter.ViewHolder target;

  @UiThread
  public WalletHistoryNewAdapter$ViewHolder_ViewBinding(WalletHistoryNewAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.remark = Utils.findRequiredViewAsType(source, R.id.remark, "field 'remark'", TextView.class);
    target.inout = Utils.findRequiredViewAsType(source, R.id.inout, "field 'inout'", TextView.class);
    target.yue = Utils.findRequiredViewAsType(source, R.id.yue, "field 'yue'", TextView.class);
    // Like the others this lookup is required, so a row layout without this id throws while the
    // holder is built.
    target.time = Utils.findRequiredViewAsType(source, com.od.R.id.time, "field 'time'", TextView.class);
    target.type = Utils.findRequiredViewAsType(source, R.id.type, "field 'type'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WalletHistoryNewAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.remark = null;
    target.inout = null;
    target.yue = null;
    target.time = null;
    target.type = null;
  }
}
