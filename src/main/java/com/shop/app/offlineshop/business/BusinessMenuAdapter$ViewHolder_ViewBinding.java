/*
 * Looks up the three views of one menu row by id in the row view and stores them in the fields of
 * a BusinessMenuAdapter.ViewHolder. unbind later clears those fields again. The constructor must
 * run first, and unbind may run only once for each binding object.
 */
package com.shop.app.offlineshop.business;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.shop.app.R;

public class BusinessMenuAdapter$ViewHolder_ViewBinding implements Unbinder {
  public BusinessMenuAdapter.ViewHolder target;

  @UiThread
  public BusinessMenuAdapter$ViewHolder_ViewBinding(BusinessMenuAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the row or names a view of another type, and
    // the quoted field name goes into that error message.
    target.menuLogo = Utils.findRequiredViewAsType(source, R.id.menu_logo, "field 'menuLogo'", ImageView.class);
    target.menuName = Utils.findRequiredViewAsType(source, R.id.menu_name, "field 'menuName'", TextView.class);
    target.menuBody = Utils.findRequiredViewAsType(source, R.id.menu_body, "field 'menuBody'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BusinessMenuAdapter.ViewHolder target = this.target;
    // After the first unbind the target is null, so a second call throws here instead of doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.menuLogo = null;
    target.menuName = null;
    target.menuBody = null;
  }
}
