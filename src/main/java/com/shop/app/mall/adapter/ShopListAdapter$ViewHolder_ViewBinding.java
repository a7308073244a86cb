/*
 * Fills a shop-row holder from its view. The constructor finds six views by id. Each is required
 * and checked against its class, so a missing id or a wrong view type fails at once and the error
 * names the field. unbind sets all six fields and the target back to null.
 */
package com.shop.app.mall.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.shop.app.R;

public class ShopListAdapter$ViewHolder_ViewBinding implements Unbinder {
  public ShopListAdapter$ViewHolder target;

  @UiThread
  public ShopListAdapter$ViewHolder_ViewBinding(ShopListAdapter$ViewHolder target, View source) {
    this.target = target;

    target.businessLogo = Utils.findRequiredViewAsType(source, R.id.business_logo, "field 'businessLogo'", ImageView.class);
    target.businessName = Utils.findRequiredViewAsType(source, R.id.business_name, "field 'businessName'", TextView.class);
    target.businessCollection = Utils.findRequiredViewAsType(source, R.id.business_collection, "field 'businessCollection'", TextView.class);
    target.busineeDistance = Utils.findRequiredViewAsType(source, R.id.businee_distance, "field 'busineeDistance'", TextView.class);
    target.businessConversation = Utils.findRequiredViewAsType(source, R.id.business_conversation, "field 'businessConversation'", Button.class);
    target.dianpu=Utils.findRequiredViewAsType(source,R.id.dianpu,"field 'dianpu'",LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopListAdapter$ViewHolder target = this.target;
    // Guards against a second unbind. The target is cleared before the fields, so the holder can
    // no longer be reached through this binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.businessLogo = null;
    target.businessName = null;
    target.businessCollection = null;
    target.busineeDistance = null;
    target.businessConversation = null;
    target.dianpu = null;
  }
}
