/*
 * Drives one-tap phone-number login and the launch of a mini-program from two buttons. On create
 * it requests the auth configuration, and a phone_login click needs the app secret from that
 * response. If the secret is missing, the click sets loginPending and asks again, and the response
 * replays the click. With the secret, startOneKeyLogin builds the token listener and helper,
 * AuthPage wraps them, and startLogin requests a token behind a progress dialog. A received token
 * goes to the server through submitToken. Network subscriptions share disposables, which onDestroy
 * clears.
 */
package com.app;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.TokenResultListener;
import com.mobile.auth.gatewayauth.model.TokenRet;
import com.od.R;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import common.app.base.fragment.mall.model.BaseEntity;
import common.app.pojo.PhoneAuthInfo;

import client.main.login.data.LoginDataRepository;

import app.auth.ui.AuthPage;

import app.common.lib.http.api.repository.AccountApi;
import app.core.base.net.rx.observer.ApiObserver;

import app.core.ui.ToastUtil;
import app.core.util.ApiPrefs;
import app.core.util.ImageLoader;
import app.core.util.Logger;

import io.reactivex.disposables.CompositeDisposable;

import java.util.Map;
import java.util.TreeMap;

public class DemoActivity extends Activity {
    /**
     * Empty until a status-1 config response arrives. The phone_login branch tests it with
     * TextUtils.isEmpty.
     */
    public String appSecret = "";
    /**
     * Set when phone_login is clicked before the secret arrives, and cleared just before the
     * replayed click, so one pending click leads to one login attempt.
     */
    public boolean loginPending;
    public WXLaunchMiniProgram.Req miniProgramReq;
    public IWXAPI wxApi;
    public AuthPage loginHelper;
    //用户调用SDK及状态交互
    public PhoneNumberAuthHelper authHelper;
    //调用SDK回调，监听结果
    public TokenResultListener tokenListener;
    public ProgressDialog progressDialog;
    public CompositeDisposable disposables = new CompositeDisposable();
    public AccountApi api = new AccountApi();
    @BindView(R.id.image)
    public ImageView image;

    /**
     * Sends an empty parameter map. The data of a status-1 response is parsed through its string
     * form. Any other status leaves appSecret untouched, so loginPending stays set and the next
     * click asks again.
     */
    public final void loadAppSecret() {
        Map<String, Object> params = new TreeMap<>();
        api.getPhoneAuthConfig(params).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new ApiObserver<BaseEntity>(this, disposables) {
            @Override
            public void onSuccess(BaseEntity entity) {
                if (entity.getStatus() == 1) {
                    PhoneAuthInfo info = new Gson().fromJson(entity.getData().toString(), PhoneAuthInfo.class);
                    appSecret = info.getApp_android_secret();
                    if (loginPending && !TextUtils.isEmpty(appSecret)) {
                        loginPending = false;
                        // Replays the click through the same handler. findViewById returns the
                        // phone_login view, so the switch now takes the branch that has a secret.
                        onViewClicked(findViewById(com.cytetro.app.R.id.phone_login));
                    }
                }
            }
        });
    }

    /**
     * Expects tokenListener and loginHelper to be set, as the phone_login branch does first. It
     * applies the page setup and then requests a token with 5000 as the timeout.
     */
    public final void startLogin() {
        authHelper = PhoneNumberAuthHelper.getInstance(getApplicationContext(), tokenListener);
        loginHelper.apply();
        startAuthPage(5000);

    }


    /**
     * The progress dialog opens after the request is made. Both token callbacks dismiss it.
     */
    public void startAuthPage(int timeout) {
        authHelper.getLoginToken(this, timeout);
        showProgress("正在唤起授权页");

    }

    /**
     * The token is the only parameter. Only a status-1 reply is acted on, on the main thread.
     */
    public void submitToken(String token) {
        Map<String, Object> params = new TreeMap<>();
        params.put("token", token);
        api.loginByToken(params).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new ApiObserver<BaseEntity>(this, disposables) {
            @Override
            public void onSuccess(BaseEntity entity) {
                if (entity.getStatus() == 1) {
                    ToastUtil.showShortToast("");
                }
            }
        });
    }


    /**
     * Does nothing if showProgress has never run.
     */
    public void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Only prepares the login; no token is requested here. The failure callback always detaches
     * the helper's auth listener. The success callback detaches it only after submitting a token,
     * so a message that fails to parse leaves it attached.
     */
    public void startOneKeyLogin(String androidAppSecret) {
        tokenListener = new TokenResultListener() {
            @Override
            public void onTokenSuccess(String msg) {
                dismissProgress();
                try {
                    TokenRet tokenRet = TokenRet.fromJson(msg);
                    if ("".equals(tokenRet.getCode())) {
                        Log.i("TAG", "唤起授权页成功：" + msg);
                    }
                    if ("".equals(tokenRet.getCode())) {
                        Log.i("TAG", "" + msg);
                        //获取到token之后，进行登录
                        submitToken(tokenRet.getToken());
                        getAuthHelper(DemoActivity.this).setAuthListener(null);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onTokenFailed(String msg) {
                Log.e("OneKeyLoginActivity", "" + msg);
                dismissProgress();
                try {
                    TokenRet tokenRet = TokenRet.fromJson(msg);
                    if ("".equals(tokenRet.getCode())) {
                        Toast.makeText(getApplicationContext(), "一键登录取消", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getApplicationContext(), "一键登录失败切换到其他登录方式", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                getAuthHelper(DemoActivity.this).setAuthListener(null);

            }
        };
        authHelper = PhoneNumberAuthHelper.getInstance(DemoActivity.this, tokenListener);
        //输出日志
        authHelper.getReporter().setLoggerEnable(true);
        authHelper.setAuthSDKInfo(androidAppSecret);
    }

    /**
     * Reads the field at call time, so the anonymous listener reaches whatever helper is current.
     */
    public static PhoneNumberAuthHelper getAuthHelper(DemoActivity x) {
        return x.authHelper;
    }

    /**
     * One dialog is created lazily and reused; each call replaces its message and shows it again.
     */
    public void showProgress(String message) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        }
        progressDialog.setMessage(message);
        progressDialog.setCancelable(true);
        progressDialog.show();
    }

    /**
     * Example: a first click with an empty secret sets loginPending and requests the config. When
     * a non-empty secret arrives, loadAppSecret clears the flag and calls this method again, which
     * runs startOneKeyLogin, AuthPage.create and startLogin in that order.
     */
    @OnClick({com.cytetro.app.R.id.phone_login, com.cytetro.app.R.id.submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case com.cytetro.app.R.id.phone_login:
                if (TextUtils.isEmpty(appSecret)) {
                    // The secret has not come yet, or its request failed: ask again and log in once it comes.
                    loginPending = true;
                    loadAppSecret();
                    break;
                }
                // Order matters: startOneKeyLogin creates authHelper, AuthPage.create takes it,
                // and startLogin uses the resulting loginHelper.
                startOneKeyLogin(appSecret);
                loginHelper = AuthPage.create(this, authHelper);
                startLogin();
                break;
            case com.cytetro.app.R.id.submit:
                wxApi.sendReq(miniProgramReq);
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.cytetro.app.R.layout.activity_demo);
        // The request fields are fixed here once and sent unchanged on every submit click.
        wxApi = WXAPIFactory.createWXAPI(this, ApiPrefs.getShareWx());
        miniProgramReq = new WXLaunchMiniProgram.Req();
        miniProgramReq.userName = "";
        miniProgramReq.path = "pages/pay/index?out_trade_no=203595775110&need_code=1";
        miniProgramReq.miniprogramType = 2;
        // Binding follows setContentView so the annotated views already exist.
        ButterKnife.bind(this);
        LoginDataRepository.getInstance();
        // Fetched up front so that a later phone_login click can find the secret already set.
        loadAppSecret();
        ImageLoader.loadImage(this, "", image);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing disposes whatever the observers added, so pending replies stop reaching this
        // destroyed activity.
        if (disposables != null) {
            disposables.clear();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume releases the auth page helper once it exists.
        if (loginHelper != null) {
            loginHelper.release();

        }

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // For request 1002, result code 1 logs the returned result extra; any other result code
        // finishes the activity.
        if (requestCode == 1002) {
            if (resultCode == 1) {
                Logger.log("OneKeyLoginActivity", "" + data.getStringExtra("result"));
            } else {
                finish();
            }
        }
    }
}
