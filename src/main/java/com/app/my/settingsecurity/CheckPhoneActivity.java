/*
 * Lets a logged-in user confirm their identity with the login password and an SMS code, then opens
 * SettingSecurityActivity with a code returned by the server. initView masks the stored account
 * for display and ties the code button's enabled state to the login password field and to the
 * shared countingDown flag, which the 60-second countDownTimer clears when it finishes. Both
 * button clicks first run validateInput, which requires a stored account that is an 11-digit
 * number starting with 1. The check request goes through accountApi, is observed on the main
 * thread, and its subscription is held in disposables so that onDestroy can clear it along with
 * the timer.
 */
package com.app.my.settingsecurity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.lg4e.ui.dialog.info.InfoDialog;
import com.app.pojo.CheckBean;
import com.google.gson.Gson;
import com.cytetro.app.R;

import app.core.AppState;
import pay.PayPasswordVerifier;
import app.core.base.net.rx.observer.ApiObserver;
import app.common.lib.http.api.repository.AccountApi;
import app.core.ui.ToastUtil;
import app.support.chatfile.PasswordEncoder;
import common.app.base.fragment.mall.model.BaseEntity;
import common.app.mall.BaseActivity;
import client.main.login.data.LoginDataRepository;
import app.account.phone.SmsSentCallback;

import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CheckPhoneActivity extends BaseActivity {

    @BindView(R.id.userphone)
    public TextView userphone;
    @BindView(R.id.login_pwd)
    public EditText loginPwd;
    @BindView(R.id.paypwd)
    public EditText paypwd;
    //手机验证码
    @BindView(R.id.register_code)
    public EditText mRegisterCode;
    //获取验证码按钮
    @BindView(R.id.register4code)
    public Button mRegister4code;
    //下一步按钮
    @BindView(R.id.register_next)
    public Button registerNext;

    /**
     * Assigned in initView, so it stays null until then, and the code button's dialog listener
     * depends on initView having run first.
     */
    public LoginDataRepository smsService;
    public AccountApi accountApi = new AccountApi();
    /**
     * Holds the subscriptions created through ApiObserver; onDestroy clears it so that requests
     * still in flight are disposed when the screen goes away.
     */
    public io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();
    public Gson gson = new Gson();

    @BindView(R.id.reset_pwd_eye)
    public ImageView resetPwdEye;
    public boolean passwordVisible = false; //密码可见性
    /**
     * True from the moment an SMS request is sent until the timer's onFinish, so the password
     * watcher cannot re-enable the code button mid-countdown.
     */
    private boolean countingDown = false;


    @Override
    public void initData() {
        super.initData();
        new PayPasswordVerifier(this).verifyPayPassword(new PayPasswordVerifier.PayPasswordCallback() {
            @Override
            public void onResult(boolean passed) {


            }
        }, true);


    }

    @Override
    public void initView() {
        super.initView();
        ButterKnife.bind(this);
        smsService = LoginDataRepository.getInstance();

        String account = AppState.getInstance().getAccount().getAccount();
        if (account != null && account.length() > 4) {
            // Keeps the first three and last four characters, e.g. "13812345678" becomes
            // "138****5678"; accounts of four characters or fewer leave the text view as it is.
            userphone.setText(account.substring(0, 3) + "****" + account.substring(account.length() - 4, account.length()));
        }

        // The code button starts disabled. Typing into the login password field enables it, except
        // during the countdown, and clearing the field disables it again.
        mRegister4code.setEnabled(false);
        loginPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the field itself rather than s; an empty field always greys out and
                // disables the button, even during a countdown.
                if (TextUtils.isEmpty(loginPwd.getText().toString())) {
                    mRegister4code.setTextColor(getResources().getColor(R.color.default_text_three_color));
                    mRegister4code.setEnabled(false);
                } else if (!countingDown) {

                    // Only reached outside a countdown, so typing while the timer runs leaves the
                    // button disabled.
                    mRegister4code.setTextColor(getResources().getColor(R.color.default_stress_color));
                    mRegister4code.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Each tap flips between plain and masked text, swaps the eye icon and then flips
        // passwordVisible, so the icon always matches the current state.
        resetPwdEye.setOnClickListener(view -> {
            if (!passwordVisible) {
                loginPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                resetPwdEye.setImageResource(R.drawable.pwd_eye_open);//更改图片是睁开眼睛
            } else {
                loginPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                resetPwdEye.setImageResource(R.drawable.pwd_eye_close);
            }
            passwordVisible = !passwordVisible;//再按一次隐藏密码
            loginPwd.setSelection(loginPwd.getText().length()); //光标移动到末尾
            if (TextUtils.isEmpty(loginPwd.getText().toString())) {
                loginPwd.setText("");
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLayout(R.layout.activity_check_phone);

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (disposables != null) {
            disposables.clear();
        }
        // Stops further onTick and onFinish calls, which would otherwise keep updating the button
        // after the screen is destroyed.
        countDownTimer.cancel();
    }

    @OnClick({R.id.imgBack, R.id.register_next, R.id.register4code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.imgBack:
                finish();
                break;
            case R.id.register_next:
                if (!validateInput()) {
                    return;
                }
                String pwd = loginPwd.getText().toString();

                String code = mRegisterCode.getText().toString().trim();

                // The password is not trimmed, so spaces alone count as input, while the code is
                // trimmed before this check.
                if (TextUtils.isEmpty(pwd)) {
                    ToastUtil.showShortToast("请输入登录密码");
                    return;
                }
                if (TextUtils.isEmpty(code)) {
                    ToastUtil.showShortToastRes(R.string.register_code);
                    return;
                }


                // Only the onResponse path below hides this dialog.
                loadingDialog.showLoading();
                // The password goes out through PasswordEncoder, and the code is sent as typed
                // apart from trimming; TreeMap keeps the keys in sorted order, "password" then
                // "verify".
                Map<String, Object> params = new TreeMap<>();
                params.put("password", PasswordEncoder.encode(pwd));
                params.put("verify", code);
                accountApi.checkPhone(params)
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(new ApiObserver<BaseEntity>(this, disposables) {
                            @Override
                            public void onResponse(BaseEntity entity) {
                                loadingDialog.hideLoading();
                                // A status of 1 means success; data arrives as a generic object,
                                // so it is written back to JSON and parsed again to get a typed
                                // CheckBean.
                                if (entity.getStatus() == 1) {
                                    CheckBean checkBean = gson.fromJson(gson.toJson(entity.getData()), CheckBean.class);
                                    Intent intent = new Intent(CheckPhoneActivity.this, SettingSecurityActivity.class);
                                    intent.putExtra("code", checkBean.getCode());
                                    startActivity(intent);
                                    // Closing this screen means back navigation from
                                    // SettingSecurityActivity skips the check step.
                                    finish();
                                } else {
                                    // On any other status, the server's info text is shown and the
                                    // user stays here to retry.
                                    ToastUtil.showShortToast(entity.getInfo());
                                }
                            }
                        });

                break;

            case R.id.register4code:
                if (!validateInput()) {
                    return;
                }

                // The stored account is used as the phone number and shown in the confirmation
                // dialog.
                String phone = AppState.getInstance().getAccount().getAccount().trim();
                if (phone == null) {
                    return;
                }
                final InfoDialog dialog = new InfoDialog();
                Bundle args = InfoDialog.createArguments(getString(R.string.code_tip), phone);
                dialog.setArguments(args);
                // When the dialog calls this listener, it sends the SMS request, sets countingDown
                // before starting the timer, and disables the button so it cannot be pressed again
                // until onFinish.
                dialog.setListener(() -> {
                    smsService.checkSmsCode("", 0, new SmsSentCallback(this));
                    countingDown = true;
                    countDownTimer.start();
                    mRegister4code.setTextColor(getResources().getColor(R.color.default_text_three_color));
                    mRegister4code.setEnabled(false);

                });
                dialog.show(getSupportFragmentManager(), dialog.getTag());

                break;

        }


    }

    /**
     * 获取验证码时的读秒
     */

    public CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {
        // Runs about once a second; integer division turns e.g. 59999 ms into 59, followed by the
        // time_text suffix.
        @Override
        public void onTick(long millisUntilFinished) {
            mRegister4code.setText(millisUntilFinished / 1000 + getString(R.string.time_text));
        }

        @Override
        public void onFinish() {
            // Re-enables the button whatever the password field holds; the watcher only corrects
            // this on the next edit.
            countingDown = false;
            mRegister4code.setEnabled(true);
            mRegister4code.setTextColor(getResources().getColor(R.color.default_stress_color));
            mRegister4code.setText(R.string.register_sms);
        }
    };

    @Nullable
    public final boolean validateInput() {
        // Returns false without a message when there is no stored account, which also guards the
        // getAccount calls below.
        if (AppState.getInstance().getAccount() == null) {
            return false;
        }
        if (loginPwd.getText().toString().trim() == null) {
            ToastUtil.showShortToast("登录密码不允许为空");
            return false;
        }
        if (paypwd.getText().toString().trim() == null) {
            ToastUtil.showShortToast("支付密码不允许为空");
            return false;
        }
        // Requires exactly 11 digits with a leading 1: "13812345678" passes, while "23812345678"
        // or a 10-digit number fails.
        Pattern p = Pattern.compile("^1[0-9]{10}$");
        Matcher m = p.matcher(AppState.getInstance().getAccount().getAccount());
        if (!m.matches()) {
            ToastUtil.showShortToastRes(R.string.phone_pattern_err);
            return false;
        }
        return true;
    }

}
