/*
 * Wires the ten view fields of NewAccountFragment to views in an inflated layout and clears them
 * again. Each field is looked up by id and checked against its declared type, and the quoted field
 * name goes into the error if the view is missing or of the wrong type. unbind nulls the same ten
 * fields and drops the reference to the fragment.
 */
package com.app.lg4e.ui.fragment.bind.item;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytetro.app.R;

import common.app.base.view.RoundImageView;

public class NewAccountFragment_ViewBinding implements Unbinder {
  public NewAccountFragment target;

  @UiThread
  public NewAccountFragment_ViewBinding(NewAccountFragment target, View source) {
    // target is kept so that unbind can later reach the same fragment.
    this.target = target;

    target.mBindIvAvatar = Utils.findRequiredViewAsType(source, R.id.bind_iv_avatar, "field 'mBindIvAvatar'", RoundImageView.class);
    target.mBindNickName = Utils.findRequiredViewAsType(source, R.id.bind_nick_name, "field 'mBindNickName'", TextView.class);
    target.mBindPhone = Utils.findRequiredViewAsType(source, R.id.bind_phone, "field 'mBindPhone'", EditText.class);
    target.mVerCode = Utils.findRequiredViewAsType(source, R.id.ver_code, "field 'mVerCode'", EditText.class);
    target.mGetCode = Utils.findRequiredViewAsType(source, R.id.get_code, "field 'mGetCode'", Button.class);
    target.mCodeLayout = Utils.findRequiredViewAsType(source, R.id.code_layout, "field 'mCodeLayout'", RelativeLayout.class);
    target.mInputPwd = Utils.findRequiredViewAsType(source, R.id.input_pwd, "field 'mInputPwd'", EditText.class);
    target.mInputPwd2 = Utils.findRequiredViewAsType(source, R.id.input_pwd2, "field 'mInputPwd2'", EditText.class);
    target.mBindNext = Utils.findRequiredViewAsType(source, R.id.bind_next, "field 'mBindNext'", Button.class);
    target.mBindReP = Utils.findRequiredViewAsType(source, R.id.bind_reP, "field 'mBindReP'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewAccountFragment target = this.target;
    // target is cleared before the fields, so a second unbind stops at this check and fails
    // instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBindIvAvatar = null;
    target.mBindNickName = null;
    target.mBindPhone = null;
    target.mVerCode = null;
    target.mGetCode = null;
    target.mCodeLayout = null;
    target.mInputPwd = null;
    target.mInputPwd2 = null;
    target.mBindNext = null;
    target.mBindReP = null;
  }
}
