/*
 * Assigns CouponFragment's four view fields to views in its inflated layout, and sets them back to
 * null on unbind. Construction happens on the UI thread after the layout is inflated. A binding
 * can be unbound only once; a later call throws.
 */
package com.app.base.fragment.me.wallet.item.coupon;

import android.view.View;
import android.widget.Space;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.cytetro.app.R;

import common.app.base.view.TopBackBar;

public class CouponFragment_ViewBinding implements Unbinder {
  public CouponFragment target;

  @UiThread
  public CouponFragment_ViewBinding(CouponFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the given class; the quoted
    // text names the field in that error.
    target.mCommonTopBar = Utils.findRequiredViewAsType(source, R.id.common_top_bar, "field 'mCommonTopBar'", TopBackBar.class);
    target.mCommonTabSpacer = Utils.findRequiredViewAsType(source, R.id.common_tab_spacer, "field 'mCommonTabSpacer'", Space.class);
    target.mCommonTab = Utils.findRequiredViewAsType(source, R.id.common_tab, "field 'mCommonTab'", TabLayout.class);
    target.mCommonVp = Utils.findRequiredViewAsType(source, R.id.common_vp, "field 'mCommonVp'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CouponFragment target = this.target;
    // Rejects a second unbind, because a null target means the binding was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means any later call fails the check above.
    this.target = null;

    // All four fields go back to null, so the fragment must not use them until it binds again.
    target.mCommonTopBar = null;
    target.mCommonTabSpacer = null;
    target.mCommonTab = null;
    target.mCommonVp = null;
  }
}
