/*
 * Binds the eleven views of QuanMaInfoActivity from a root view into its public fields and sets
 * them all back to null on unbind. The title bar id comes from the imported com.iBookStar.R, while
 * the other ten ids are fully qualified from com.cytetro.app.R, matching the annotations on the
 * activity's fields. Each lookup goes through findRequiredViewAsType, so an id missing from the
 * layout or a view of the wrong class fails here when the screen is built, not later when a field
 * is used.
 */
package com.app.my.checkquanma;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.iBookStar.R;

import common.app.base.view.RoundImageView;
import common.app.ui.view.TitleBarView;

public class QuanMaInfoActivity_ViewBinding implements Unbinder {
  public QuanMaInfoActivity target;

  @UiThread
  public QuanMaInfoActivity_ViewBinding(QuanMaInfoActivity target, View source) {
    this.target = target;

    // This is the only id taken from the imported R; changing the import would change which
    // resource this lookup resolves.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBarView.class);
    // The remaining ids are spelled with the full package name because the short name R refers to
    // the other resource class in this file.
    target.mOrderNo = Utils.findRequiredViewAsType(source, com.cytetro.app.R.id.order_no, "field 'mOrderNo'", TextView.class);
    target.mOrderUser = Utils.findRequiredViewAsType(source, com.cytetro.app.R.id.order_user, "field 'mOrderUser'", TextView.class);
    target.mOrderTime = Utils.findRequiredViewAsType(source, com.cytetro.app.R.id.order_time, "field 'mOrderTime'", TextView.class);
    target.mOrderStatus = Utils.findRequiredViewAsType(source, com.cytetro.app.R.id.order_status, "field 'mOrderStatus'", TextView.class);
    target.mOrderMoney = Utils.findRequiredViewAsType(source, com.cytetro.app.R.id.order_money, "field 'mOrderMoney'", TextView.class);
    target.mProductImg = Utils.findRequiredViewAsType(source, com.cytetro.app.R.id.product_img, "field 'mProductImg'", RoundImageView.class);
    target.mProductName = Utils.findRequiredViewAsType(source, com.cytetro.app.R.id.product_name, "field 'mProductName'", TextView.class);
    target.mProductPrice = Utils.findRequiredViewAsType(source, com.cytetro.app.R.id.product_price, "field 'mProductPrice'", TextView.class);
    target.mCancelBtn = Utils.findRequiredViewAsType(source, com.cytetro.app.R.id.cancel_btn, "field 'mCancelBtn'", Button.class);
    target.mConfirmBtn = Utils.findRequiredViewAsType(source, com.cytetro.app.R.id.confirm_btn, "field 'mConfirmBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuanMaInfoActivity target = this.target;
    // A second unbind throws because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field leaves the activity holding no references to these views after unbind.
    target.mTitleBar = null;
    target.mOrderNo = null;
    target.mOrderUser = null;
    target.mOrderTime = null;
    target.mOrderStatus = null;
    target.mOrderMoney = null;
    target.mProductImg = null;
    target.mProductName = null;
    target.mProductPrice = null;
    target.mCancelBtn = null;
    target.mConfirmBtn = null;
  }
}
