/*
 * ButterKnife binding for the brand row holder. The constructor looks up brand_logo and brand_lin
 * in the source view and assigns them to the holder, failing if either is missing or of the wrong
 * type. unbind clears those fields again.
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

public class BrandMainAdapter$ViewHolder_ViewBinding implements Unbinder {
  public BrandMainAdapter$ViewHolder target;

  @UiThread
  public BrandMainAdapter$ViewHolder_ViewBinding(BrandMainAdapter$ViewHolder target, View source) {
    this.target = target;

    target.brandLogo = Utils.findRequiredViewAsType(source, R.id.brand_logo, "field 'brandLogo'", ImageView.class);
    target.brandLin = Utils.findRequiredViewAsType(source, R.id.brand_lin, "field 'brandLin'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BrandMainAdapter$ViewHolder target = this.target;
    // Clearing target first makes unbind work only once: a second call throws instead of nulling
    // the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.brandLogo = null;
    target.brandLin = null;
  }
}
