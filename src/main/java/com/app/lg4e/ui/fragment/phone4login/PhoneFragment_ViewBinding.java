/*
 * Copies the six views of PhoneFragment's layout into its fields and clears them again on unbind.
 * The constructor looks each view up by id in source; ButterKnife's findRequired calls throw when
 * an id is absent, quoting the field description, and the AsType variants also cast to the given
 * class.
 */
package com.app.lg4e.ui.fragment.phone4login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytetro.app.R;

public class PhoneFragment_ViewBinding implements Unbinder {
  public PhoneFragment target;

  @UiThread
  public PhoneFragment_ViewBinding(PhoneFragment target, View source) {
    this.target = target;

    target.btn_left = Utils.findRequiredView(source, R.id.btn_left, "field 'btn_left'");
    target.mVerPhone = Utils.findRequiredViewAsType(source, R.id.ver_phone, "field 'mVerPhone'", EditText.class);
    target.mVerCode = Utils.findRequiredViewAsType(source, R.id.ver_code, "field 'mVerCode'", EditText.class);
    target.mVer4code = Utils.findRequiredViewAsType(source, R.id.ver4code, "field 'mVer4code'", TextView.class);
    target.mVerLogin = Utils.findRequiredViewAsType(source, R.id.ver_login, "field 'mVerLogin'", Button.class);
    target.gotoRegist = Utils.findRequiredView(source, R.id.goto_regist, "field 'gotoRegist'");
  }

  @Override
  @CallSuper
  public void unbind() {
    PhoneFragment target = this.target;
    // Clearing target first makes a second unbind throw instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_left = null;
    target.mVerPhone = null;
    target.mVerCode = null;
    target.mVer4code = null;
    target.mVerLogin = null;
    target.gotoRegist = null;
  }
}
