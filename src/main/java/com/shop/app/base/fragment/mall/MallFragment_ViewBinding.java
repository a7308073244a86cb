/*
 * Connects MallFragment's annotated fields to views in an inflated layout: the constructor looks
 * up each required id in the source view and casts it to the field's type, and unbind sets the
 * same fields back to null. One binding serves one target, so unbinding twice fails.
 */
package com.shop.app.base.fragment.mall;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.shop.app.R;

import common.app.ui.view.PullToRefreshLayout;
import common.app.ui.view.PullableListView;

public class MallFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the binding as already cleared.
   */
  public MallFragment target;

  @UiThread
  public MallFragment_ViewBinding(MallFragment target, View source) {
    this.target = target;

    // Each lookup is required, so a missing id causes an error that uses the given field
    // description.
    target.ptrl = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'ptrl'", PullToRefreshLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.content_view, "field 'listView'", PullableListView.class);
    target.mShopingCarImg = Utils.findRequiredViewAsType(source, R.id.shoping_car, "field 'mShopingCarImg'", ImageView.class);
    target.topLin = Utils.findRequiredViewAsType(source, R.id.top, "field 'topLin'", LinearLayout.class);
    target.gotop = Utils.findRequiredViewAsType(source, R.id.gotop, "field 'gotop'", ImageView.class);
    target.topview = Utils.findRequiredView(source, R.id.topview, "field 'topview'");
    target.saoyisao = Utils.findRequiredViewAsType(source, R.id.saoyisao, "field 'saoyisao'", ImageView.class);
    target.logoMobile = Utils.findRequiredViewAsType(source, R.id.logoMobile, "field 'logoMobile'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MallFragment target = this.target;
    // A second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ptrl = null;
    target.listView = null;
    target.mShopingCarImg = null;
    target.topLin = null;
    target.gotop = null;
    target.topview = null;
    target.saoyisao = null;
    target.logoMobile = null;
  }
}
