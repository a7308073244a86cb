/*
 * Copies 22 views from an inflated hierarchy into LoginFragment's fields, and later sets each of
 * them back to null. The constructor must run after the fragment's layout is inflated, with source
 * as its root. unbind is the matching teardown and works only once, because it clears the stored
 * target and rejects a second call. No listeners are attached, so both directions touch only
 * fields.
 */
package com.app.lg4e.ui.fragment.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytetro.app.R;
import com.geetest.sdk.views.GT3GeetestButton;

/**
 * Binds the LoginFragment views by id (the @BindView fields). Each is required, so a missing id or
 * a wrong widget type throws during construction.
 */
public class LoginFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. It is non-null from construction until unbind, and null afterwards
   * marks the bindings as cleared.
   */
  public LoginFragment target;

  @UiThread
  public LoginFragment_ViewBinding(LoginFragment target, View source) {
    this.target = target;

    // Plain findRequiredView returns a View with no type check; the same untyped lookup is used
    // below for mQqLoginOauth, gotoRegist and btTiaoShi.
    target.ivLine = Utils.findRequiredView(source, R.id.ivLine, "field 'ivLine'");
    target.btn_left = Utils.findRequiredViewAsType(source, R.id.btn_left, "field 'btn_left'", ImageView.class);
    target.mWeichatLoginName = Utils.findRequiredViewAsType(source, R.id.weichat_login_name, "field 'mWeichatLoginName'", EditText.class);
    target.mWeichatLoginNameDelete = Utils.findRequiredViewAsType(source, R.id.weichat_login_name_delete, "field 'mWeichatLoginNameDelete'", Button.class);
    target.mWeichatLoginNameMore = Utils.findRequiredViewAsType(source, R.id.weichat_login_name_more, "field 'mWeichatLoginNameMore'", Button.class);
    target.mWeichatListAccount = Utils.findRequiredViewAsType(source, R.id.weichat_list_account, "field 'mWeichatListAccount'", ListView.class);
    target.changeLang = Utils.findRequiredViewAsType(source, R.id.change_lang, "field 'changeLang'", TextView.class);
    target.mWeichatLoginPwd = Utils.findRequiredViewAsType(source, R.id.weichat_login_pwd, "field 'mWeichatLoginPwd'", EditText.class);
    target.mWeichatLoginPwdEye = Utils.findRequiredViewAsType(source, R.id.weichat_login_pwd_eye, "field 'mWeichatLoginPwdEye'", ImageView.class);
    target.mWeichatLoginPhone = Utils.findRequiredViewAsType(source, R.id.weichat_login_phone, "field 'mWeichatLoginPhone'", TextView.class);
    target.mWeichatLoginFindPwd = Utils.findRequiredViewAsType(source, R.id.weichat_login_find_pwd, "field 'mWeichatLoginFindPwd'", TextView.class);
    target.mWeichatLogin = Utils.findRequiredViewAsType(source, R.id.weichat_login, "field 'mWeichatLogin'", Button.class);
    // Three untyped lookups in a row: these sign-in areas are kept only as View, so any widget
    // class in the layout is accepted.
    target.mQqLoginOauth = Utils.findRequiredView(source, R.id.qq_login_oauth, "field 'mQqLoginOauth'");
    target.mWeichatLoginOauth = Utils.findRequiredView(source, R.id.weichat_login_oauth, "field 'mWeichatLoginOauth'");
    target.tripartite_login = Utils.findRequiredView(source, R.id.tripartite_login, "field 'tripartite_login'");
    target.onephoneLoginOauth = Utils.findRequiredViewAsType(source, R.id.onephone_login_oauth, "field 'onephoneLoginOauth'", TextView.class);
    target.tiktokLoginOauth = Utils.findRequiredViewAsType(source, R.id.tiktok_login_oauth, "field 'tiktokLoginOauth'", TextView.class);
    target.gotoRegist = Utils.findRequiredView(source, R.id.goto_regist, "field 'gotoRegist'");
    target.appXieyi = Utils.findRequiredViewAsType(source, R.id.app_xieyi, "field 'appXieyi'", TextView.class);
    target.btTiaoShi = Utils.findRequiredView(source, R.id.btTiaoShi, "field 'btTiaoShi'");
    // The layout must declare this id as the Geetest SDK's GT3GeetestButton, or the typed lookup
    // fails.
    target.geetestBtn = Utils.findRequiredViewAsType(source, R.id.btn_geetest, "field 'geetestBtn'", GT3GeetestButton.class);
    target.yinsizhengce = Utils.findRequiredViewAsType(source, R.id.yinsizhengce, "field 'yinsizhengce'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Read into a local first, so the fields can still be cleared after this.target is nulled.
    LoginFragment target = this.target;
    // A second unbind call ends here with IllegalStateException instead of nulling the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field assigned in the constructor is nulled here, 22 in all, so a newly bound field
    // needs a matching line in both places.
    target.ivLine = null;
    target.btn_left = null;
    target.mWeichatLoginName = null;
    target.mWeichatLoginNameDelete = null;
    target.mWeichatLoginNameMore = null;
    target.mWeichatListAccount = null;
    target.changeLang = null;
    target.mWeichatLoginPwd = null;
    target.mWeichatLoginPwdEye = null;
    target.mWeichatLoginPhone = null;
    target.mWeichatLoginFindPwd = null;
    target.mWeichatLogin = null;
    target.mQqLoginOauth = null;
    target.mWeichatLoginOauth = null;
    target.tripartite_login = null;
    target.onephoneLoginOauth = null;
    target.tiktokLoginOauth = null;
    target.gotoRegist = null;
    target.appXieyi = null;
    target.btTiaoShi = null;
    target.geetestBtn = null;
    target.yinsizhengce = null;
  }
}
