/*
 * Binds the four views of one advert grid cell to a BusinessADAdapter.ViewHolder and later clears
 * them. The constructor looks each view up by id in the inflated cell and casts it to the field's
 * type, throwing if a view is missing or of another type. unbind nulls the same fields and may run
 * only once.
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

public class BusinessADAdapter$ViewHolder_ViewBinding implements Unbinder {
  private BusinessADAdapter.ViewHolder target;

  @UiThread
  public BusinessADAdapter$ViewHolder_ViewBinding(BusinessADAdapter.ViewHolder target, View source) {
    this.target = target;

    target.menuLogo = Utils.findRequiredViewAsType(source, R.id.menu_logo, "field 'menuLogo'", ImageView.class);
    target.menuName = Utils.findRequiredViewAsType(source, R.id.menu_name, "field 'menuName'", TextView.class);
    target.menuContent = Utils.findRequiredViewAsType(source, R.id.menu_content, "field 'menuContent'", TextView.class);
    target.menuBody = Utils.findRequiredViewAsType(source, R.id.menu_body, "field 'menuBody'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BusinessADAdapter.ViewHolder target = this.target;
    // target is null here only when unbind has already run, because the step after this check
    // clears it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.menuLogo = null;
    target.menuName = null;
    target.menuContent = null;
    target.menuBody = null;
  }
}
