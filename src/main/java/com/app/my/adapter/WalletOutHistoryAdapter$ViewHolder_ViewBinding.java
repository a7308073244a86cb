/*
 * Binds each text view field of a transfer-history row holder to its view in the row layout, and
 * clears those fields again on unbind.
 */
package com.app.my.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytetro.app.R;

public class WalletOutHistoryAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; it is set to null by unbind, and that null is how a second unbind is
   * detected.
   */
  public WalletOutHistoryAdapter.ViewHolder target;

  @UiThread
  public WalletOutHistoryAdapter$ViewHolder_ViewBinding(WalletOutHistoryAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the layout has no view with this id or the view is not a
    // TextView, and the message names the field.
    target.walletName = Utils.findRequiredViewAsType(source, R.id.wallet_name, "field 'walletName'", TextView.class);
    target.walletTime = Utils.findRequiredViewAsType(source, R.id.wallet_time, "field 'walletTime'", TextView.class);
    target.walletNum = Utils.findRequiredViewAsType(source, R.id.wallet_num, "field 'walletNum'", TextView.class);
    target.walletStatus = Utils.findRequiredViewAsType(source, R.id.wallet_status, "field 'walletStatus'", TextView.class);
    target.walletFrom = Utils.findRequiredViewAsType(source, R.id.wallet_from, "field 'walletFrom'", TextView.class);
    target.walletTo = Utils.findRequiredViewAsType(source, R.id.wallet_to, "field 'walletTo'", TextView.class);
    target.copyHash = Utils.findRequiredViewAsType(source, R.id.copy_hash, "field 'copyHash'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WalletOutHistoryAdapter.ViewHolder target = this.target;
    // Unbinding twice throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so the holder's views can be
    // collected once the row is gone.
    this.target = null;

    target.walletName = null;
    target.walletTime = null;
    target.walletNum = null;
    target.walletStatus = null;
    target.walletFrom = null;
    target.walletTo = null;
    target.copyHash = null;
  }
}
