/*
 * Binding that copies the name text, balance text and logo image of one wallet row into
 * WalletAdapterNew's ViewHolder and nulls them on unbind. The holder fields key and value take the
 * voucher title and voucher views of the layout.
 */
package com.app.my.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytetro.app.R;

public class WalletAdapterNew$ViewHolder_ViewBinding implements Unbinder {
  public WalletAdapterNew.ViewHolder target;

  @UiThread
  public WalletAdapterNew$ViewHolder_ViewBinding(WalletAdapterNew.ViewHolder target, View source) {
    this.target = target;

    // Required lookups: a missing id or a wrong view type throws while the holder is being
    // constructed.
    target.key = Utils.findRequiredViewAsType(source, R.id.tv_shopping_voucher_title, "field 'key'", TextView.class);
    target.value = Utils.findRequiredViewAsType(source, R.id.tv_shopping_voucher, "field 'value'", TextView.class);
    target.ivShop = Utils.findRequiredViewAsType(source, R.id.iv_shop, "field 'ivShop'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WalletAdapterNew.ViewHolder target = this.target;
    // Throws on a second unbind because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.key = null;
    target.value = null;
    target.ivShop = null;
  }
}
