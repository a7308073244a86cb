/*
 * Connects CheckPhoneActivity's view fields to views found under a source view and sends clicks on
 * the back, next and code buttons to the activity's onViewClicked. The clickable views are kept in
 * fields so that unbind can detach their listeners and then clear every field it set. The lookups
 * are required lookups, so an id missing from the layout makes the constructor throw instead of
 * leaving a field null.
 */
package com.app.my.settingsecurity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cytetro.app.R;

public class CheckPhoneActivity_ViewBinding implements Unbinder {
  public CheckPhoneActivity target;

  public View viewImgBack;

  public View viewRegisterNext;

  public View viewRegister4code;

  @UiThread
  public CheckPhoneActivity_ViewBinding(final CheckPhoneActivity target, View source) {
    this.target = target;

    View view;
    target.userphone = Utils.findRequiredViewAsType(source, R.id.userphone, "field 'userphone'", TextView.class);
    target.loginPwd = Utils.findRequiredViewAsType(source, R.id.login_pwd, "field 'loginPwd'", EditText.class);
    target.paypwd = Utils.findRequiredViewAsType(source, R.id.paypwd, "field 'paypwd'", EditText.class);
    target.mRegisterCode = Utils.findRequiredViewAsType(source, R.id.register_code, "field 'mRegisterCode'", EditText.class);
    // This one view serves as both the mRegister4code field and a click target, so it is looked up
    // once and then cast to Button.
    view = Utils.findRequiredView(source, R.id.register4code, "field 'mRegister4code' and method 'onViewClicked'");
    target.mRegister4code = Utils.castView(view, R.id.register4code, "field 'mRegister4code'", Button.class);
    viewRegister4code = view;
    // DebouncingOnClickListener filters rapid repeat clicks before forwarding the view to
    // onViewClicked, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.register_next, "field 'registerNext' and method 'onViewClicked'");
    target.registerNext = Utils.castView(view, R.id.register_next, "field 'registerNext'", Button.class);
    viewRegisterNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.resetPwdEye = Utils.findRequiredViewAsType(source, R.id.reset_pwd_eye, "field 'resetPwdEye'", ImageView.class);
    // The back button has no field in the activity, so viewImgBack is the only reference kept for
    // unbinding.
    view = Utils.findRequiredView(source, R.id.imgBack, "method 'onViewClicked'");
    viewImgBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CheckPhoneActivity target = this.target;
    // Clearing target first makes unbind one-shot: a second call throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userphone = null;
    target.loginPwd = null;
    target.paypwd = null;
    target.mRegisterCode = null;
    target.mRegister4code = null;
    target.registerNext = null;
    target.resetPwdEye = null;

    viewRegister4code.setOnClickListener(null);
    viewRegister4code = null;
    viewRegisterNext.setOnClickListener(null);
    viewRegisterNext = null;
    viewImgBack.setOnClickListener(null);
    viewImgBack = null;
  }
}
