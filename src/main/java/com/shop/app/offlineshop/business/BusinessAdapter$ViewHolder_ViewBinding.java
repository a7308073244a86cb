/*
 * Binds the eight views of one shop row to a BusinessAdapter.ViewHolder and later clears them. The
 * constructor finds each view by id in the inflated row and casts it to its field's type, throwing
 * if a view is missing or mistyped, so the row layout must contain all eight ids. unbind nulls the
 * same fields and throws if it is called a second time.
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

import common.app.my.view.Stars;

public class BusinessAdapter$ViewHolder_ViewBinding implements Unbinder {
  private BusinessAdapter.ViewHolder target;

  @UiThread
  public BusinessAdapter$ViewHolder_ViewBinding(BusinessAdapter.ViewHolder target, View source) {
    this.target = target;

    target.businessImg = Utils.findRequiredViewAsType(source, R.id.business_img, "field 'businessImg'", ImageView.class);
    target.businessName = Utils.findRequiredViewAsType(source, R.id.business_name, "field 'businessName'", TextView.class);
    target.businessDistance = Utils.findRequiredViewAsType(source, R.id.business_distance, "field 'businessDistance'", TextView.class);
    target.stars1 = Utils.findRequiredViewAsType(source, R.id.stars1, "field 'stars1'", Stars.class);
    target.businessContent = Utils.findRequiredViewAsType(source, R.id.business_content, "field 'businessContent'", TextView.class);
    target.salesVolume = Utils.findRequiredViewAsType(source, R.id.sales_volume, "field 'salesVolume'", TextView.class);
    target.buinessType = Utils.findRequiredViewAsType(source, R.id.buiness_type, "field 'buinessType'", TextView.class);
    target.guideLin  = Utils.findRequiredViewAsType(source, R.id.guide_lin, "field 'guideLin'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BusinessAdapter.ViewHolder target = this.target;
    // target is null only when unbind has already run, because the step after this check clears
    // it; a repeated call therefore fails instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.businessImg = null;
    target.businessName = null;
    target.businessDistance = null;
    target.stars1 = null;
    target.businessContent = null;
    target.salesVolume = null;
    target.buinessType = null;
    target.guideLin = null;
  }
}
