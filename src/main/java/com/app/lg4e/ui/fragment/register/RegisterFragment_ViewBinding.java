/*
 * Binds twenty-six views of RegisterFragment's layout to its fields by id and releases them on
 * unbind. The constructor runs on the UI thread with the inflated layout as source. Every lookup
 * is a required one, so a layout lacking any of these ids fails binding with an exception naming
 * the field. unbind first detaches target, so it may be called only once, then sets each of the
 * same fields to null so the fragment no longer holds those views.
 */
package com.app.lg4e.ui.fragment.register;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytetro.app.R;

public class RegisterFragment_ViewBinding implements Unbinder {
  public RegisterFragment target;

  @UiThread
  public RegisterFragment_ViewBinding(RegisterFragment target, View source) {
    // target is stored before any lookup so unbind can later reach the fragment whose fields were
    // filled.
    this.target = target;

    // findRequiredViewAsType casts the found view to the class passed last; a view of another type
    // makes binding fail rather than assign a wrong-typed field.
    target.back = Utils.findRequiredViewAsType(source, R.id.regist_back, "field 'back'", ImageView.class);
    target.mRegisterName = Utils.findRequiredViewAsType(source, R.id.register_name, "field 'mRegisterName'", EditText.class);
    target.mRegisterPhone = Utils.findRequiredViewAsType(source, R.id.register_phone, "field 'mRegisterPhone'", EditText.class);
    target.mRegisterCode = Utils.findRequiredViewAsType(source, R.id.register_code, "field 'mRegisterCode'", EditText.class);
    target.mRegister4code = Utils.findRequiredViewAsType(source, R.id.register4code, "field 'mRegister4code'", TextView.class);
    target.mRegisterNext = Utils.findRequiredViewAsType(source, R.id.register_next, "field 'mRegisterNext'", Button.class);
    target.mRegisterRules = Utils.findRequiredViewAsType(source, R.id.register_rules, "field 'mRegisterRules'", TextView.class);
    target.mRegisterAgree = Utils.findRequiredViewAsType(source, R.id.register_agree, "field 'mRegisterAgree'", CheckBox.class);
    target.mRegisterInviteCode = Utils.findRequiredViewAsType(source, R.id.register_invite_code, "field 'mRegisterInviteCode'", EditText.class);
    // This field is filled with findRequiredView, so only presence is checked and no cast is made;
    // the field's own type must accept a plain View.
    target.mInviteSuggestIco = Utils.findRequiredView(source, R.id.invite_suggest_ico, "field 'mInviteSuggestIco'");
    target.mRegisterInviteCode2 = Utils.findRequiredViewAsType(source, R.id.register_invite_code2, "field 'mRegisterInviteCode2'", EditText.class);
    target.mInviteSuggestIco2 = Utils.findRequiredViewAsType(source, R.id.invite_suggest_ico2, "field 'mInviteSuggestIco2'", ImageView.class);
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'mUserName'", EditText.class);
    target.mRegisterLocation = Utils.findRequiredViewAsType(source, R.id.register_location, "field 'mRegisterLocation'", EditText.class);
    target.mRegisterAddr = Utils.findRequiredViewAsType(source, R.id.register_addr, "field 'mRegisterAddr'", EditText.class);
    target.mIntroLayout = Utils.findRequiredViewAsType(source, R.id.intro_layout, "field 'mIntroLayout'", RelativeLayout.class);
    target.mIntroLayout2 = Utils.findRequiredViewAsType(source, R.id.intro_layout2, "field 'mIntroLayout2'", RelativeLayout.class);
    target.mSmsLayout = Utils.findRequiredViewAsType(source, R.id.sms_layout, "field 'mSmsLayout'", RelativeLayout.class);
    target.mResetPwd = Utils.findRequiredViewAsType(source, R.id.reset_pwd, "field 'mResetPwd'", EditText.class);
    target.mResetPwd2 = Utils.findRequiredViewAsType(source, R.id.reset_pwd2, "field 'mResetPwd2'", EditText.class);
    target.mPayPwd = Utils.findRequiredViewAsType(source, R.id.pay_pwd, "field 'mPayPwd'", EditText.class);
    target.mRepayPwd = Utils.findRequiredViewAsType(source, R.id.repay_pwd, "field 'mRepayPwd'", EditText.class);
    target.resetPwdEye = Utils.findRequiredViewAsType(source, R.id.reset_pwd_eye, "field 'resetPwdEye'", ImageView.class);
    target.resetPwd2Eye = Utils.findRequiredViewAsType(source, R.id.reset_pwd2_eye, "field 'resetPwd2Eye'", ImageView.class);
    target.tologin = Utils.findRequiredViewAsType(source, R.id.tologin, "field 'tologin'", TextView.class);
    target.yinsizhengce = Utils.findRequiredViewAsType(source, R.id.yinsizhengce, "field 'yinsizhengce'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterFragment target = this.target;
    // A null target means unbind already ran; the exception makes a double release visible.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The nulled fields mirror the constructor's assignments one for one; adding a binding means
    // adding its reset here too.
    target.back = null;
    target.mRegisterName = null;
    target.mRegisterPhone = null;
    target.mRegisterCode = null;
    target.mRegister4code = null;
    target.mRegisterNext = null;
    target.mRegisterRules = null;
    target.mRegisterAgree = null;
    target.mRegisterInviteCode = null;
    target.mInviteSuggestIco = null;
    target.mRegisterInviteCode2 = null;
    target.mInviteSuggestIco2 = null;
    target.mUserName = null;
    target.mRegisterLocation = null;
    target.mRegisterAddr = null;
    target.mIntroLayout = null;
    target.mIntroLayout2 = null;
    target.mSmsLayout = null;
    target.mResetPwd = null;
    target.mResetPwd2 = null;
    target.mPayPwd = null;
    target.mRepayPwd = null;
    target.resetPwdEye = null;
    target.resetPwd2Eye = null;
    target.tologin = null;
    target.yinsizhengce = null;
  }
}
