/*
 * Runs the account-and-password login screen and its alternatives: QQ, WeChat and one-tap
 * phone-number login, plus an optional slider captcha. initViews and initEvents wire the views to
 * a LoginPresenter, which fills the shared accountList and reports back through the LoginView
 * callbacks. A saved account with an access token is re-verified without a password; otherwise the
 * name, password and any captcha values go to presenter.login. One-tap login first fetches the SDK
 * secret from the server, then builds the token listener and auth helper, and sends the returned
 * token to loginByToken. Success posts Counter(1), opens the main activity and finishes this one.
 */
package com.app.lg4e.ui.fragment.login;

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
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.StringRes;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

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

public class LoginFragment extends BaseFragment<LoginPresenter> implements LoginView {

    @BindView(R.id.ivLine)
    public View ivLine;
    @BindView(R.id.btn_left)
    public ImageView btn_left;
    @BindView(R.id.weichat_login_name)
    public EditText mWeichatLoginName;
    @BindView(R.id.weichat_login_name_delete)
    public Button mWeichatLoginNameDelete;
    @BindView(R.id.weichat_login_name_more)
    public Button mWeichatLoginNameMore;
    @BindView(R.id.weichat_list_account)
    public ListView mWeichatListAccount;
    @BindView(R.id.change_lang)
    public TextView changeLang;
    public AccountListAdapter accountAdapter;

    /**
     * Owned by this fragment but filled by the presenter, which receives the same list in
     * initViews; the adapter renders it and updateAccountList reads index 0 as the default
     * account.
     */
    public List<Account> accountList;
    @BindView(R.id.weichat_login_pwd)
    public EditText mWeichatLoginPwd;
    @BindView(R.id.weichat_login_pwd_eye)
    public ImageView mWeichatLoginPwdEye;
    @BindView(R.id.weichat_login_phone)
    public TextView mWeichatLoginPhone;
    @BindView(R.id.weichat_login_find_pwd)
    public TextView mWeichatLoginFindPwd;
    @BindView(R.id.weichat_login)
    public Button mWeichatLogin;
    @BindView(R.id.qq_login_oauth)
    public View mQqLoginOauth;
    @BindView(R.id.weichat_login_oauth)
    public View mWeichatLoginOauth;
    @BindView(R.id.tripartite_login)
    public View tripartite_login;
    @BindView(R.id.onephone_login_oauth)
    public TextView onephoneLoginOauth;
    @BindView(R.id.tiktok_login_oauth)
    public TextView tiktokLoginOauth;
    @BindView(R.id.goto_regist)
    public View gotoRegist;
    @BindView(R.id.app_xieyi)
    public TextView appXieyi;
    public LoginPresenter presenter;
    public AccountApi loginApi = new AccountApi();
    public ProgressDialog2 loadingDialog;
    public QqLoginHelper oauthHelper;
    public Unbinder unbinder;
    public Gson gson = new Gson();
    /**
     * Tracks whether the password field shows plain text; the eye button flips it after switching
     * the transformation method.
     */
    public boolean passwordVisible = false;
    /**
     * Sentinel compared against the trimmed password text. Typing anything else drops the saved
     * token, and the eye button clears the field when it holds exactly this value.
     */
    public String placeholderPassword = "asdFgh";
    /**
     * The saved account picked from the list or prefilled by updateAccountList; if its accessToken
     * is still set and its loginUser matches the typed name, login re-verifies it instead of
     * sending the password.
     */
    public Account currentAccount;
    /**
     * Username captured in beforeTextChanged, so afterTextChanged can tell whether the name really
     * changed.
     */
    public String lastUsername;
    @BindView(R.id.btTiaoShi)
    public View btTiaoShi;

    @BindView(R.id.btn_geetest)
    public GT3GeetestButton geetestBtn;

    public io.reactivex.disposables.CompositeDisposable disposable;

    /**
     * Set from the server config in initCaptchaState; when true, the login button refuses to
     * proceed until all three captcha values below are non-empty.
     */
    public boolean mmVerifyEnabled = false;

    public GT3GeetestUtils geetestManager;
    public GT3ConfigBean geetestConfig;
    /**
     * Filled from the captcha dialog result and emptied by resetCaptchaFieldValues whenever a
     * dialog opens or returns.
     */
    public String geetestValidate;
    public String geetestChallenge;
    public String geetestSeccode;
    @BindView(R.id.yinsizhengce)
    public TextView yinsizhengce;
    /**
     * Replaced by the server-provided secret in fetchPhoneAuthInfo before the auth SDK is
     * configured.
     */
    public String appSecret = "YOUR_AUTH_SDK_SECRET";
    public TokenResultListener tokenListener;
    public PhoneNumberAuthHelper authHelper;
    public AuthPage authUiHelper;

    /**
     * Builds an intent through the inherited getEmptyIntent that opens PhoneFragment.
     */
    public static Intent getIntent(Context context) {
        return getEmptyIntent(context, PhoneFragment.class.getName());
    }

    /**
     * Returns the full physical display height, including system bars, which calcKeyboardHeight
     * needs because the visible frame excludes them.
     */
    public static int getScreenRealHeight(Activity activity) {
        int result = 0;
        //获取默认的显示设备
        Display defaultDisplay = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        //这个API只有在4.2以上才有效
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            //获取屏幕的真实宽高度
            defaultDisplay.getRealMetrics(dm);
        } else {
            //反射获取真实高度
            try {
                // Below API 17 the method is looked up by reflection; if that fails, the metrics
                // are reset to defaults rather than left half-filled.
                Class c = Class.forName("android.view.Display");
                Method method = c.getMethod("getRealMetrics", DisplayMetrics.class);
                method.invoke(defaultDisplay, dm);
            } catch (Exception e) {
                dm.setToDefaults();
            }
        }
        result = dm.heightPixels;
        return result;
    }

    /**
     * Static accessors that hand the presenter or host activity to helper classes holding a
     * fragment reference.
     */
    public static LoginPresenter getPresenter(LoginFragment fragment) {
        return fragment.presenter;
    }

    public static Activity getActivityForDialog(LoginFragment fragment) {
        return fragment.mActivity;
    }

    public static Activity getActivityForPrompt(LoginFragment fragment) {
        return fragment.mActivity;
    }

    @Override
    public void setPresenter(LoginPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void setTitle(String title) {
    }

    /**
     * Only the fragment name is used; the class argument is ignored and targetFragment does the
     * navigation.
     */
    public final void navigateToFragment(Class<?> cls, String name) {
        targetFragment(name);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login, container, false);
        // On every API level except 22, the status bar is made transparent and the top bar is
        // padded by its height so the bar's content is not drawn underneath it.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.LOLLIPOP_MR1) {
            StatusBarUtils.setTransparent(mActivity);
            view.findViewById(R.id.weichat_login_topbar).setPadding(0, StatusBarUtils.getStatusBarHeight(mActivity), 0, 0);
        }
        // Binding must follow inflation; the returned Unbinder is released in onDestroy.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void initViews() {
        // Created first because fetchPhoneAuthInfo and loginWithToken hand it to their
        // ApiObserver, and onDestroyView clears it.
        disposable = new io.reactivex.disposables.CompositeDisposable();
        loadLoginOptions();
        //调试模式
        if (ApiPrefs.isDebug()) {
            btTiaoShi.setVisibility(View.VISIBLE);
        } else {
            btTiaoShi.setVisibility(View.GONE);
        }
        btTiaoShi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), ApiSettingActivity.class));
            }
        });
        // Long press hides the debug entry and turns debug mode off. It returns false, so the long
        // press is not reported as consumed.
        btTiaoShi.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                btTiaoShi.setVisibility(View.GONE);
                ApiPrefs.setDebug(false);
                return false;
            }
        });
        btn_left.setOnClickListener(view -> {
            onBackPressed();
        });
        loadingDialog = new ProgressDialog2(getActivity(), getString(R.string.login_loading));
        accountList = new ArrayList<>();
        // The presenter field is assigned only through setPresenter, and the adapter and
        // loadAccounts below read it, so it must be set by the time this constructor returns.
        new LoginPresenterImpl(this, accountList);
        //初始化帐号列表
        accountAdapter = new AccountListAdapter(accountList, getContext(), presenter);
        mWeichatListAccount.setAdapter(accountAdapter);

        //加载帐号并填充
        presenter.loadAccounts();
        //跳转注册
        gotoRegist.setOnClickListener(view -> targetFragment(RegisterFragment.class.getName()));
        //登录方式- 跳转手机号登录
        mWeichatLoginPhone.setOnClickListener(view -> navigateToFragment(ContentActivity.class, PhoneFragment.class.getName()));
        //忘记密码
        mWeichatLoginFindPwd.setOnClickListener(view -> {
            navigateToFragment(ContentActivity.class, RetrievePwdFragment.class.getName());
        });
        //登录
        mWeichatLogin.setOnClickListener((view) -> {
            // Both values are trimmed, so a password of only spaces is treated as empty and
            // stopped here.
            String phone = mWeichatLoginName.getText().toString().trim();
            String pwd = mWeichatLoginPwd.getText().toString().trim();
            if (TextUtils.isEmpty(phone)) {
                ToastUtil.showShortToast(getString(R.string.register_user_name));
                return;
            }

            if (TextUtils.isEmpty(pwd)) {
                ToastUtil.showShortToast(getString(R.string.retrieve_pwd));
                return;
            }

            if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(pwd)) {
                if (mmVerifyEnabled) {
                    if (TextUtils.isEmpty(geetestChallenge) || TextUtils.isEmpty(geetestSeccode) || TextUtils.isEmpty(geetestValidate)) {
                        showMsg("请安全验证通过后继续操作！");
                        return;
                    }
                }
                // Skips the password when the typed name matches the selected saved account and
                // that account still holds a token; the password watcher clears the token once a
                // real password is typed, which forces the normal login path.
                if (null != currentAccount && TextUtils.equals(phone, currentAccount.loginUser) && !TextUtils.isEmpty(currentAccount.accessToken)) {
                    //无需重输密码，继续验证
                    presenter.verifyAccount(currentAccount);
                } else {
                    //走原来登录流程
                    presenter.login(phone, pwd, geetestChallenge, geetestValidate, geetestSeccode);
                }
            } else {
                Toast.makeText(getActivity(), R.string.login_data_err, Toast.LENGTH_SHORT).show();
            }
        });

        //微信认证登录
        mWeichatLoginOauth.setOnClickListener(view -> {
            WxAuthManager.getInstance().login(new ThirdPartyLoginListener(this));
        });
        //qq登录
        mQqLoginOauth.setOnClickListener(view -> startOauthLogin());
        onephoneLoginOauth.setOnClickListener(view -> {
            fetchPhoneAuthInfo();
        });

        yinsizhengce.setOnClickListener(view -> {
            Intent intent = new Intent(getContext(), AgreementWeb.class);
            intent.putExtra("type", "private");
            intent.putExtra("title", getString(R.string.privacy_policy_end, getString(com.qq.e.R.string.app_name)));
            startActivity(intent);
        });

        appXieyi.setText(getString(R.string.register_rules_end, getString(com.qq.e.R.string.app_name)));

        //注册协议
        appXieyi.setOnClickListener(view -> {
            Intent intent = new Intent(getContext(), AgreementWeb.class);
            intent.putExtra("type", "register");
            intent.putExtra("title", getString(R.string.register_rules_end, getString(com.qq.e.R.string.app_name)));

            startActivity(intent);
        });

        // Besides invalidating the saved token, this watcher keeps the login button enabled only
        // while both fields are non-empty; the username watcher applies the same rule.
        mWeichatLoginPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                // Only a non-empty value that differs from placeholderPassword counts as a new
                // password; clearing the field or restoring the sentinel keeps the token.
                if (null != currentAccount
                        && !TextUtils.equals(placeholderPassword, s.toString().trim())
                        && !TextUtils.isEmpty(s.toString().trim())) {
                    currentAccount.accessToken = "";
                }

                if (!TextUtils.isEmpty(mWeichatLoginPwd.getText().toString()) && !TextUtils.isEmpty(mWeichatLoginName.getText().toString())) {
                    mWeichatLogin.setEnabled(true);
                    mWeichatLogin.setBackgroundResource(R.drawable.default_btn_bg);
                } else {
                    mWeichatLogin.setEnabled(false);
                    mWeichatLogin.setBackgroundResource(R.drawable.retrieve_button_unenabled);
                }
            }
        });
        changeLang.setOnClickListener(view -> {
            LanguageUtils.showLanguageDialog(getActivity(), new NavigateToMainCallback(this));
        });
        // Starts disabled; the two text watchers enable it once both fields have text.
        mWeichatLogin.setEnabled(false);

        // The captcha utilities are set up before initCaptchaState decides whether the captcha
        // button is visible.
        initGeetest();

        initCaptchaState();
    }

    @Override
    public void initEvents() {
        mWeichatLoginNameMore.setOnClickListener(view -> {
            toggleAccountList();
        });

        // Choosing an entry makes it currentAccount before setting the name, so the token check at
        // login refers to this account. The name change also fires the username watcher, which
        // clears the password when the name differs.
        mWeichatListAccount.setOnItemClickListener((adapterView, view, i, l) -> {
            currentAccount = (Account) accountAdapter.getItem(i);
            String phone = currentAccount.loginUser;
            mWeichatLoginName.setText(phone);
            hideAccountList();
        });

        mWeichatLoginPwdEye.setOnClickListener(view -> {
            if (!passwordVisible) {
                mWeichatLoginPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                mWeichatLoginPwdEye.setImageResource(R.drawable.pwd_eye_open);
            } else {
                mWeichatLoginPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                mWeichatLoginPwdEye.setImageResource(R.drawable.pwd_eye_close);
            }
            passwordVisible = !passwordVisible;
            // Moves the cursor to the end, because switching the transformation method can reset
            // the selection.
            mWeichatLoginPwd.setSelection(mWeichatLoginPwd.getText().length() != 0 ? mWeichatLoginPwd.getText().length() : 0);

            // A field holding only the sentinel is emptied when visibility is toggled, so the
            // placeholder is never revealed as plain text.
            if (TextUtils.equals(placeholderPassword, mWeichatLoginPwd.getText().toString().trim())) {
                mWeichatLoginPwd.setText("");
            }
        });

        // Must run after initViews, because the username watcher reads the password field and
        // login button bound there.
        initKeyboardAndInput();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // QQ login results arrive here; they are forwarded to the helper created by
        // startOauthLogin before the base class handles the result.
        if (oauthHelper != null) {
            oauthHelper.handleResult(data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The more-accounts button icon mirrors the list state: the close icon while open, the open
     * icon once hideAccountList runs.
     */
    public final void toggleAccountList() {
        if (mWeichatListAccount.getVisibility() == View.VISIBLE) {
            hideAccountList();
        } else {
            mWeichatLoginNameMore.setBackgroundResource(R.drawable.wx_account_close);
            mWeichatListAccount.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Does nothing if the list is already hidden, so callers such as the username watcher can call
     * it on every edit.
     */
    public final void hideAccountList() {
        if (mWeichatListAccount.getVisibility() == View.VISIBLE) {
            mWeichatListAccount.setVisibility(View.GONE);
            mWeichatLoginNameMore.setBackgroundResource(R.drawable.wx_account_open);
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void showAccountExists(Account account) {
        if (null == account) {
            return;
        }

        if (TextUtils.isEmpty(account.accessToken)) {
            return;
        }

        showLoading2();

        presenter.verifyAccount(account);
    }

    @Override
    public void onLoginSuccess() {
        // Dismisses the progress dialog, then posts Counter(1) and replaces this activity with the
        // main one; any one-tap auth page still showing is closed afterwards.
        showAuthError();
        EventBus.getInstance().post(new Counter(1));
        //登录成功
        startActivity(ActivityRouter.getMainActivityIntent(mActivity));
        getActivity().finish();
        if (authHelper != null) {
            authHelper.quitLoginPage();
        }
    }

    @Override
    public void updateAccountList() {
        // The more-accounts button appears only when there are at least two accounts, since a
        // single one is already prefilled.
        boolean hasAccount = accountAdapter.getCount() > 1;
        mWeichatLoginNameMore.setVisibility(!hasAccount ? View.GONE : View.VISIBLE);
        accountAdapter.notifyDataSetChanged();
        // Setting the name text fires the username watcher, which clears the password when the
        // name changed and re-evaluates the login button.
        if (accountAdapter.getCount() > 0) {
            currentAccount = accountList.get(0);
            String phone = currentAccount.loginUser;
            mWeichatLoginName.setText(phone);
        }

        hideAccountList();
    }

    @Override
    public void showWeakPasswordHint() {
        // Follows the same exit path as onLoginSuccess, but tags the main-activity intent with a
        // weakPwd extra so the next screen can react to it.
        showMsg("密码等级太低，请修改密码");
        showAuthError();
        EventBus.getInstance().post(new Counter(1));
        Intent mainActivityIntent = ActivityRouter.getMainActivityIntent(mActivity);
        mainActivityIntent.putExtra("weakPwd", "weakPwd");
        startActivity(mainActivityIntent);
        getActivity().finish();
    }

    @Override
    public void showError(@StringRes int code) {
        Toast.makeText(getActivity(), code, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showVerifyChoices(String name, String password, boolean isCheckPwd, boolean isCheckMsg, boolean isCheckEmail, String email, String mobile, String countryCode) {
        String maskedMobile;
        // Keeps the first three characters and everything from index 7; for example, 12345678901
        // becomes 123****8901. Numbers of seven characters or fewer are not shown at all.
        if (!TextUtils.isEmpty(mobile) && mobile.length() > 7) {
            String head = mobile.substring(0, 3);
            String foot = mobile.substring(7, mobile.length());
            maskedMobile = head + "****" + foot;
        } else {
            maskedMobile = "";
        }

        // Falls back to +86 when the server supplies no country code, so the label reads, for
        // example, +86/123****8901.
        if (TextUtils.isEmpty(countryCode)) {
            countryCode = "+86";
        }
        String phone = countryCode + "/" + maskedMobile;
        SmsCodeDialog smsCodeDialog = new SmsCodeDialog(getContext(), getString(R.string.app_login_check_title), phone, email);
        smsCodeDialog.show();

        // Each check flag controls one dialog section. An enabled email or phone section with no
        // known address or number becomes editable so the user can enter one.
        if (!isCheckEmail) {
            smsCodeDialog.hideEmailLayouts();
        } else if (TextUtils.isEmpty(email)) {
            smsCodeDialog.setEmailFocusable(true);
        }

        if (isCheckPwd) {
            smsCodeDialog.showPwdLayout();
            smsCodeDialog.setPayTitle("谷歌验证码：");
            smsCodeDialog.setPayPwdHint(getString(R.string.app_string_48));
            smsCodeDialog.setPayPwdInputType(InputType.TYPE_CLASS_NUMBER);
        } else {
            smsCodeDialog.hidePwdLayout();
        }


        if (!isCheckMsg) {
            smsCodeDialog.hidePhoneLayouts();
        } else if (TextUtils.isEmpty(mobile)) {
            smsCodeDialog.setPhoneFocusable(true);
        }

        smsCodeDialog.setOnBtnClickListener(new SmsCodeDialog.SmsCodeListener() {
            @Override
            public void onGetCodeClick() {
                presenter.sendSmsCode(mobile);
            }

            @Override
            public void onGetEmailCodeClick() {
                presenter.sendCode(email);
            }

            @Override
            public void onPositiveClick() {
                String measCode = smsCodeDialog.getCode();
                String emailCode = smsCodeDialog.getEmailCode();
                String payPwd = smsCodeDialog.getPayPwd();
                // Since && binds tighter than ||, this rejects the input only when some enabled
                // check has an empty field; disabled checks may stay blank.
                if (isCheckMsg && TextUtils.isEmpty(measCode) || isCheckEmail && TextUtils.isEmpty(emailCode) || isCheckPwd && TextUtils.isEmpty(payPwd)) {
                    showMsg(R.string.data_check_error);
                    return;
                }

                smsCodeDialog.dismiss();
                // The original name and password are sent again together with the entered codes.
                presenter.register(name, password, measCode, emailCode, payPwd);
            }

            @Override
            public void onNegativeClick() {
                smsCodeDialog.dismiss();
            }
        });

    }

    @Override
    public void goToBindPhone(String unionId) {
        showAuthError();
        Toast.makeText(getActivity(), unionId, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void goToBindAccount(Account account) {
        showAuthError();
        // Hands the account to the bind fragment as its parameter.
        targetFragment4P(NewBindFragment.class.getName(), account);
    }

    @Override
    public void hindeLoading() {
        showAuthError();
    }

    /**
     * Despite its name, only dismisses the loading dialog; success, error and destroy paths call
     * it to clear progress.
     */
    @Override
    public void showAuthError() {
        if (null != loadingDialog) {
            loadingDialog.dismissProgress();
        }
    }

    @Override
    public void showLoading2() {
        if (null != loadingDialog) {
            loadingDialog.showProgress();
        }
    }

    @Override
    public void onDestroy() {
        showAuthError();
        super.onDestroy();
        if (null != presenter) {
            presenter.unsubscribe();
        }
        // API 16 and later use removeOnGlobalLayoutListener; older versions only have the
        // deprecated removeGlobalOnLayoutListener.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            getActivity().getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        } else {
            getActivity().getWindow().getDecorView().getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
        }

        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (null != disposable) {
            // clear() disposes the pending subscriptions but keeps the container usable if the
            // view is created again.
            disposable.clear();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mWeichatLoginName != null) {
            mWeichatLoginName.setSelection(mWeichatLoginName.getText().length());
        }

        // Releases the one-tap auth page UI each time the fragment comes back to the foreground.
        if (null != authUiHelper) {
            authUiHelper.release();
        }
    }

    @Override
    public void succeed(Object o) {
        // A Counter event with count 1 or 3 closes the host activity; any other count is ignored.
        if (o instanceof Counter) {
            Counter counter = (Counter) o;
            if (counter.count == 3) {
                getActivity().finish();
            }
            if (counter.count == 1) {
                getActivity().finish();
            }
        }
    }

    public void startOauthLogin() {
        // The helper is kept in a field so onActivityResult can pass it the QQ result; a null
        // helper means no login is attempted.
        oauthHelper = QqLoginHelper.ofFragment(this);
        if (oauthHelper != null) {
            oauthHelper.login(new LoginListener() {
                @Override
                public void onSuccess(JSONObject value) {
                    showLoading2();
                    presenter.loginWithQq(value);
                }

                @Override
                public void onError(String msg) {
                    // Empty error messages are dropped; a cancel does nothing.
                    if (!TextUtils.isEmpty(msg)) {
                        showResult(msg);
                    }
                }

                @Override
                public void onCancel() {

                }
            });

        }
    }

    public final int calcKeyboardHeight() {
        Rect r = new Rect();
        mActivity.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        int screenHeight = getScreenRealHeight(mActivity);
        // With the real screen height at 2400 and the visible frame ending at 1500, the keyboard
        // height is 900. Only positive values are saved under keyBoardHeight.
        int keyboardHeight = screenHeight - r.bottom;
        if (keyboardHeight > 0) {
            ErrorRouter.editor(getActivity()).putInt("keyBoardHeight", keyboardHeight).apply();
        }
        return keyboardHeight;
    }

    /**
     * Kept as a field so onDestroy can remove the same listener instance it added.
     */
    public ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    public final void initKeyboardAndInput() {
        layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();

                getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                int screenHeight = DisplayUtil.getScreenHeight(getActivity());
                // The visible frame's height is subtracted from the screen height, and a gap
                // larger than one third counts as an open keyboard. For example, with a screen of
                // 2400 and a frame from 0 to 1400, the gap is 1000, which exceeds 800.
                int heightDifference = screenHeight - (r.bottom - r.top);
                boolean isKeyboardShowing = heightDifference > screenHeight / 3;

                // 软键盘弹出时记录其高度
                if (isKeyboardShowing && mWeichatLoginName.isFocused()) {
                    calcKeyboardHeight();
                }
            }
        };
        getActivity().getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);

        mWeichatLoginName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                lastUsername = mWeichatLoginName.getText().toString().trim();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String newUsername = mWeichatLoginName.getText().toString().trim();

                // Any real change to the name empties the password, so a password typed for one
                // account is never sent with another name.
                if (lastUsername != null && !lastUsername.equals(newUsername)) {
                    mWeichatLoginPwd.setText("");
                }

                hideAccountList();
                if (!TextUtils.isEmpty(mWeichatLoginPwd.getText().toString()) && !TextUtils.isEmpty(mWeichatLoginName.getText().toString())) {
                    mWeichatLogin.setEnabled(true);
                    mWeichatLogin.setBackgroundResource(R.drawable.default_btn_bg);
                } else {
                    mWeichatLogin.setEnabled(false);
                    mWeichatLogin.setBackgroundResource(R.drawable.retrieve_button_unenabled);
                }
            }
        });
    }

    public final void initCaptchaState() {
        // The captcha is enabled only when the stored config parses and its flag equals exactly 1;
        // a missing or unparsable config hides the captcha button.
        XsyConfigBean xsyConfigBean = gson.fromJson(ApiPrefs.getXsyConfig(), XsyConfigBean.class);
        if (xsyConfigBean != null && xsyConfigBean.getIs_enable_mmverify() == 1) {
            mmVerifyEnabled = true;
            geetestBtn.setVisibility(View.VISIBLE);
        } else {
            mmVerifyEnabled = false;
            geetestBtn.setVisibility(View.GONE);
        }
    }

    public final void loadLoginOptions() {
        XsyConfigBean xsyConfigBean = gson.fromJson(ApiPrefs.getXsyConfig(), XsyConfigBean.class);
        // With no config, the early return leaves every login option at its layout default.
        if (xsyConfigBean == null) {
            android.util.Log.e("LoginFragment", "xsy config is null");
            return;
        }

        if (xsyConfigBean.getApp_login_qq() == 1) {
            mQqLoginOauth.setVisibility(View.VISIBLE);
        } else {
            mQqLoginOauth.setVisibility(View.GONE);
        }

        if (xsyConfigBean.getApp_login_wx() == 1) {
            mWeichatLoginOauth.setVisibility(View.VISIBLE);
        } else {
            mWeichatLoginOauth.setVisibility(View.GONE);
        }

        if (xsyConfigBean.getPhone_number() == 1) {
            onephoneLoginOauth.setVisibility(View.VISIBLE);
        } else {
            onephoneLoginOauth.setVisibility(View.GONE);
        }

        // The third-party section and its divider are hidden only when all three flags are exactly
        // 0. A value that is neither 0 nor 1 hides the individual button but keeps the section
        // visible.
        if (xsyConfigBean.getApp_login_qq() == 0
                && xsyConfigBean.getApp_login_wx() == 0
                && xsyConfigBean.getPhone_number() == 0) {
            tripartite_login.setVisibility(View.GONE);
            ivLine.setVisibility(View.GONE);
        } else {
            tripartite_login.setVisibility(View.VISIBLE);
            ivLine.setVisibility(View.VISIBLE);
        }
    }

    public final void initGeetest() {
        geetestManager = new GT3GeetestUtils(getContext());
        geetestConfig = new GT3ConfigBean();
        // 1: the captcha is started by the GT3GeetestButton in the layout.
        geetestConfig.setPattern(1);
        geetestConfig.setCanceledOnTouchOutside(false);
        // The dialog cannot be dismissed by tapping outside it. Setup times out after 15000 ms and
        // the web view after 10000 ms, both in milliseconds.
        geetestConfig.setUnCanceledOnTouchKeyCodeBack(false);
        geetestConfig.setTimeout(15000);
        geetestConfig.setWebviewTimeout(10000);
        geetestConfig.setListener(new GT3Listener() {
            @Override
            public void onButtonClick() {
                // Captcha setup data (api1) is fetched when the button is tapped.
                loadCaptchaConfig();
            }

            @Override
            public void onDialogReady(String duration) {
                // Old values are cleared as soon as a new dialog appears, so a fresh challenge is
                // required.
                resetCaptchaFieldValues();
                Log.i("LoginFragment", "gt3DialogReady");
            }

            @Override
            public void onDialogResult(String result) {
                Log.i("LoginFragment", "gt3GetDialogResult-->result: " + result);

                resetCaptchaFieldValues();

                // A missing key throws partway through, leaving the remaining values empty from
                // the reset above.
                try {
                    JSONObject res_json = new JSONObject(result);
                    geetestChallenge = res_json.getString("geetest_challenge");
                    geetestValidate = res_json.getString("geetest_validate");
                    geetestSeccode = res_json.getString("geetest_seccode");

                    geetestManager.showSuccessDialog();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onReceiveCaptchaCode(int code) {
                Log.i("LoginFragment", "gt3ReceiveCaptchaCode-->" + code);
            }

            @Override
            public void onStatistics(String s) {
                Log.i("LoginFragment", "gt3Statistics-->" + s);
            }

            @Override
            public void onClosed(int num) {
                Log.i("LoginFragment", "gt3CloseDialog-->num: " + num);
            }

            @Override
            public void onSuccess(String result) {
                Log.i("LoginFragment", "gt3DialogSuccessResult-->" + result);
            }

            @Override
            public void onFailed(GT3ErrorBean errorBean) {
                Log.i("LoginFragment", "gt3DialogOnError-->" + errorBean);
            }
        });
        geetestManager.init(geetestConfig);
        geetestBtn.setGeetestUtils(geetestManager);
    }

    // 拉取验证码初始化数据并交给验证组件
    public final void loadCaptchaConfig() {
        presenter.fetchCaptchaConfig(object -> {
            if (object != null) {
                Log.d("LoginFragment", "api1 Data =" + object.toString());
                geetestConfig.setApi1Json(object);
                geetestManager.getGeetest();
            }
        });
    }

    /**
     * Empty strings here make the login button treat the captcha as not passed.
     */
    public final void resetCaptchaFieldValues() {
        geetestChallenge = "";
        geetestValidate = "";
        geetestSeccode = "";
    }

    public final void fetchPhoneAuthInfo() {
        // The request carries an empty parameter map.
        Map<String, Object> map = new TreeMap<>();

        loginApi.getPhoneAuthInfo(map)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<BaseEntity>(mActivity, disposable) {
                    @Override
                    public void onSuccess(BaseEntity entity) {
                        // Only status 1 starts one-tap login; any other status does nothing.
                        if (entity.getStatus() == 1) {
                            Gson gson = new Gson();
                            PhoneAuthInfo phoneAuthInfo = gson.fromJson(entity.getData().toString(), PhoneAuthInfo.class);
                            appSecret = phoneAuthInfo.getApp_android_secret();
                            // Must run before AuthPage.create, because initTokenListener is where
                            // authHelper is first assigned and configured with the secret.
                            initTokenListener(appSecret);
                            authUiHelper = AuthPage.create(mActivity, authHelper);
                            initAuthHelper();
                        }
                    }
                });
    }

    public final void initAuthHelper() {
        // Fetches the helper again with the application context and the same listener, applies the
        // auth page UI, and requests a token with a 5000 ms timeout.
        authHelper = PhoneNumberAuthHelper.getInstance(AppState.getContext(), tokenListener);
        authUiHelper.apply();
        requestLoginToken(5000);
    }

    public void initTokenListener(String appSecret) {

        tokenListener = new TokenResultListener() {

            @Override
            public void onTokenSuccess(final String s) {
                // Progress is dismissed on every callback. Result code 600000 carries the token,
                // which goes to loginWithToken before the listener is detached; 600001 is only
                // logged.
                showAuthError();

                try {
                    TokenRet ret = TokenRet.fromJson(s);

                    if ("600001".equals(ret.getCode())) {
                        Log.i("TAG", "唤起授权页成功：" + s);
                    }

                    if ("600000".equals(ret.getCode())) {
                        Log.i("TAG", "获取token成功");
                        loginWithToken(ret.getToken());
                        authHelper.setAuthListener(null);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onTokenFailed(final String s) {
                Log.e("LoginFragment", "获取token失败：" + s);
                showAuthError();
                try {
                    TokenRet ret = TokenRet.fromJson(s);
                    // Result code 700000 shows a fixed cancellation toast; any other code shows
                    // the SDK's own message. The listener is detached whether or not parsing
                    // succeeds.
                    if ("700000".equals(ret.getCode())) {
                        Toast.makeText(getActivity(), "一键登录取消", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getActivity(), ret.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                authHelper.setAuthListener(null);

            }
        };
        // The SDK secret must be set on this helper before a token is requested.
        authHelper = PhoneNumberAuthHelper.getInstance(mActivity, tokenListener);
        authHelper.getReporter().setLoggerEnable(true);

        //设置一键登录SDK密钥
        authHelper.setAuthSDKInfo(appSecret);
    }

    public void requestLoginToken(int timeout) {
        // Requests the token from the SDK; the result arrives asynchronously in tokenListener.
        authHelper.getLoginToken(mActivity, timeout);
        showLoading();
    }

    public void loginWithToken(String token) {
        Map<String, Object> map = new TreeMap<>();
        map.put("token", token);
        loginApi.loginByToken(map)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<BaseEntity>(mActivity, disposable) {
                    @Override
                    public void onSuccess(BaseEntity entity) {
                        if (entity.getStatus() == 1) {
                            // On status 1, the account name from the response becomes the login
                            // user, the account is stored globally, and it goes through the same
                            // verifyAccount path as saved-account login.
                            Account account = gson.fromJson(entity.getData().toString(), Account.class);
                            account.setLoginUser(account.account);
                            AppState.getInstance().setAccount(account);
                            Logger.log("LoginFragment", account.toString());
                            presenter.verifyAccount(account);
                        }
                    }
                });
    }

}
