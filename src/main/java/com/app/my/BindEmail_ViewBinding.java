/*
 * Attaches BindEmail's seven view fields by looking up each id in the source view and casting it
 * to the field's type, and detaches them again on unbind. ButterKnife.bind in BindEmail.initView
 * builds this object and hands it back as the Unbinder that onDestroy later calls.
 */
package com.app.my;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.iBookStar.R;

import common.app.ui.view.TitleBarView;

public class BindEmail_ViewBinding implements Unbinder {
  private BindEmail target;

  @UiThread
  public BindEmail_ViewBinding(BindEmail target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception naming the field if the id is absent or has
    // another type. The title bar id uses the imported R class, and every other id uses the fully
    // qualified one.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBarView.class);
    target.mPhone = Utils.findRequiredViewAsType(source, com.cytetro.app.R.id.phone, "field 'mPhone'", EditText.class);
    target.mCode = Utils.findRequiredViewAsType(source, com.cytetro.app.R.id.code, "field 'mCode'", EditText.class);
    target.mGetCode = Utils.findRequiredViewAsType(source, com.cytetro.app.R.id.get_code, "field 'mGetCode'", Button.class);
    target.mBindBtn = Utils.findRequiredViewAsType(source, com.cytetro.app.R.id.bind_btn, "field 'mBindBtn'", Button.class);
    target.mPhoneLayout = Utils.findRequiredViewAsType(source, com.cytetro.app.R.id.phone_layout, "field 'mPhoneLayout'", LinearLayout.class);
    target.mBindNext = Utils.findRequiredViewAsType(source, com.cytetro.app.R.id.bind_next, "field 'mBindNext'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BindEmail target = this.target;
    // A second call throws. target is cleared before the fields, so any later call hits this
    // guard.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mPhone = null;
    target.mCode = null;
    target.mGetCode = null;
    target.mBindBtn = null;
    target.mPhoneLayout = null;
    target.mBindNext = null;
  }
}
