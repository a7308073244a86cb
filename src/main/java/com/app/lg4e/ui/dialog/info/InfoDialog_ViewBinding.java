/*
 * Fills InfoDialog's view fields from an inflated layout and clears them again on unbind;
 * ButterKnife.bind creates one of these for the dialog.
 */
package com.app.lg4e.ui.dialog.info;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytetro.app.R;

public class InfoDialog_ViewBinding implements Unbinder {
  public InfoDialog target;

  @UiThread
  public InfoDialog_ViewBinding(InfoDialog target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view found has another type.
    target.mInfoTitle = Utils.findRequiredViewAsType(source, R.id.info_title, "field 'mInfoTitle'", TextView.class);
    target.mInfoMessage = Utils.findRequiredViewAsType(source, R.id.info_message, "field 'mInfoMessage'", TextView.class);
    target.mInfoCancel = Utils.findRequiredViewAsType(source, R.id.info_cancel, "field 'mInfoCancel'", TextView.class);
    target.mInfoOk = Utils.findRequiredViewAsType(source, R.id.info_ok, "field 'mInfoOk'", TextView.class);
    target.mInfoLayoutBottom = Utils.findRequiredViewAsType(source, R.id.info_layout_bottom, "field 'mInfoLayoutBottom'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InfoDialog target = this.target;
    // target is cleared before the fields, so a second unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references lets the views be freed while the dialog object still lives.
    target.mInfoTitle = null;
    target.mInfoMessage = null;
    target.mInfoCancel = null;
    target.mInfoOk = null;
    target.mInfoLayoutBottom = null;
  }
}
