package com.app.lg4e.ui.fragment.login;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import androidx.annotation.StringRes;
import com.app.ApiSettingActivity;
import com.app.lg4e.ui.fragment.bind.NewBindFragment;
import com.app.lg4e.ui.fragment.findPwd.RetrievePwdFragment;
import com.app.lg4e.ui.fragment.phone4login.PhoneFragment;
import com.app.lg4e.ui.fragment.register.RegisterFragment;
import com.geetest.sdk.GT3ConfigBean;
import com.geetest.sdk.GT3ErrorBean;
import com.geetest.sdk.GT3GeetestUtils;
import com.geetest.sdk.GT3Listener;
import com.geetest.sdk.views.GT3GeetestButton;
import com.google.gson.Gson;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.TokenResultListener;
import com.mobile.auth.gatewayauth.model.TokenRet;
import com.cytetro.app.R;
import common.app.ActivityRouter;
import common.app.base.activity.ContentActivity;
import common.app.base.fragment.mall.model.BaseEntity;
import common.app.lg4e.entity.Account;
import common.app.my.agreement.AgreementWeb;
import common.app.pojo.PhoneAuthInfo;
import common.app.pojo.XsyConfigBean;
import app.login.mvp.LoginPresenter;
import app.login.mvp.LoginView;
import app.login.mvp.ThirdPartyLoginListener;
import app.login.mvp.NavigateToMainCallback;
import app.login.mvp.LoginPresenterImpl;
import login.account.adapter.AccountListAdapter;
import app.auth.ui.AuthPage;
import app.core.EventBus;
import app.core.AppState;
import app.core.ui.ToastUtil;
import app.model.error.Counter;
import app.dialog3.ProgressDialog2;
import app.dialog3.SmsCodeDialog;
import app.core.util.Logger;
import app.core.util.ErrorRouter;
import app.core.util.ApiPrefs;
import app.core.util.DisplayUtil;
import app.core.util.LanguageUtils;
import statusbar.StatusBarUtils;
import login.callback.LoginListener;
import login.qq.QqLoginHelper;
import wxauth.WxAuthManager;
import app.core.ui.base.BaseFragment;
import app.common.lib.http.api.repository.AccountApi;
import app.core.base.net.rx.observer.ApiObserver;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginFragment_ViewBinding implements Unbinder {
  public LoginFragment target;

  @UiThread
  public LoginFragment_ViewBinding(final LoginFragment target, View source) {
    this.target = target;

    target.ivLine = Utils.findRequiredViewAsType(source, R.id.ivLine, "field 'ivLine'", View.class);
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
    target.mQqLoginOauth = Utils.findRequiredViewAsType(source, R.id.qq_login_oauth, "field 'mQqLoginOauth'", View.class);
    target.mWeichatLoginOauth = Utils.findRequiredViewAsType(source, R.id.weichat_login_oauth, "field 'mWeichatLoginOauth'", View.class);
    target.tripartite_login = Utils.findRequiredViewAsType(source, R.id.tripartite_login, "field 'tripartite_login'", View.class);
    target.onephoneLoginOauth = Utils.findRequiredViewAsType(source, R.id.onephone_login_oauth, "field 'onephoneLoginOauth'", TextView.class);
    target.tiktokLoginOauth = Utils.findRequiredViewAsType(source, R.id.tiktok_login_oauth, "field 'tiktokLoginOauth'", TextView.class);
    target.gotoRegist = Utils.findRequiredViewAsType(source, R.id.goto_regist, "field 'gotoRegist'", View.class);
    target.appXieyi = Utils.findRequiredViewAsType(source, R.id.app_xieyi, "field 'appXieyi'", TextView.class);
    target.btTiaoShi = Utils.findRequiredViewAsType(source, R.id.btTiaoShi, "field 'btTiaoShi'", View.class);
    target.geetestBtn = Utils.findRequiredViewAsType(source, R.id.btn_geetest, "field 'geetestBtn'", GT3GeetestButton.class);
    target.yinsizhengce = Utils.findRequiredViewAsType(source, R.id.yinsizhengce, "field 'yinsizhengce'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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
