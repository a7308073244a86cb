/*
 * Drives an SMS-code sign-in screen. It inflates and binds the layout, prefills the phone field
 * from a String passed as fragment data, and wires the inputs to a LoginSmsPresenter. Any edit to
 * the phone field disables the send-code control until the presenter reports through
 * onMobileRegistered. Tapping that control checks the number's format and shows a confirmation
 * dialog; the dialog's listener requests a code and starts a 60-second countdown. The login button
 * is enabled only while both fields hold text, and a successful login posts an event, opens the
 * main activity and finishes the current one.
 */
package com.app.lg4e.ui.fragment.phone4login;

import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.lg4e.ui.dialog.info.InfoDialog;
import com.app.lg4e.ui.fragment.register.RegisterFragment;
import com.cytetro.app.R;

import common.app.ActivityRouter;

import account.module.login.common.PhoneValidator;
import login.sms.LoginSmsPresenter;
import login.sms.LoginSmsPresenterImpl;
import login.sms.LoginSmsView;

import app.core.EventBus;
import app.core.ui.base.BaseFragment;
import app.core.mvp.base.BasePresenter;
import app.model.error.Counter;
import statusbar.StatusBarUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PhoneFragment extends BaseFragment<LoginSmsPresenter> implements LoginSmsView {

    @BindView(R.id.btn_left)
    public View btn_left;

    @BindView(R.id.ver_phone)
    public EditText mVerPhone;

    @BindView(R.id.ver_code)
    public EditText mVerCode;

    @BindView(R.id.ver4code)
    public TextView mVer4code;

    @BindView(R.id.ver_login)
    public Button mVerLogin;

    @BindView(R.id.goto_regist)
    public View gotoRegist;

    /**
     * Phone number handed in as fragment data; it stays null when that data is absent or not a
     * String, and initViews copies it into the phone field.
     */
    public String phoneNumber;

    @Override
    public void getBundleData(boolean isNewCreate) {
        super.getBundleData(isNewCreate);

        Object paramData = this.mParamData;
        if (paramData instanceof String) {
            this.phoneNumber = (String) paramData;
        }
    }

    @Override
    public void initEvents() {
        mVerLogin.setOnClickListener(v -> {
            String phone = mVerPhone.getText().toString();
            String code = mVerCode.getText().toString();

            // The error appears only when both fields are empty; if either holds text, both
            // strings go to the presenter as typed, untrimmed and without a format check.
            if (TextUtils.isEmpty(phone) && TextUtils.isEmpty(code)) {
                showMsg(R.string.login_phone_err);
            } else {
                mPresenter.loginWithSms(phone, code);
            }
        });

        mVer4code.setOnClickListener(v -> {
            String phone = mVerPhone.getText().toString();
            if (TextUtils.isEmpty(phone)) {
                showMsg(R.string.login_by_code_err);
                return;
            }

            // 下面对输入的电话号码的合法性进行验证
            String regex = "^1[0-9]{10}$";
            // Accepts exactly 11 digits whose first is 1, on the untrimmed text: "12345678901"
            // passes, while "1234567890" (ten digits) and "22345678901" fail.
            Pattern pattern = Pattern.compile(regex);
            Matcher matcher = pattern.matcher(phone);
            boolean isMatch = matcher.matches();

            if (!isMatch) {
                showMsg(R.string.phone_pattern_err);
                return;
            }

            InfoDialog dialog = new InfoDialog();
            dialog.setArguments(
                    InfoDialog.createArguments(getString(R.string.code_tip), phone));
            // Runs only when the dialog invokes its listener; the control is disabled before the
            // request goes out, and the timer's onFinish re-enables it after 60 seconds.
            dialog.setListener(() -> {
                        mVer4code.setEnabled(false);
                        mPresenter.sendSmsCode(phone);
                        countDownTimer.start();// 开始计时
                    }
            );
            dialog.show(getChildFragmentManager(), dialog.getTag());
        });

        mVerCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same enable rule as in the phone watcher below; both watchers are needed because
                // either field may be the one edited last.
                if (!TextUtils.isEmpty(mVerPhone.getText().toString()) && !TextUtils.isEmpty(mVerCode.getText().toString())) {
                    mVerLogin.setEnabled(true);
                    mVerLogin.setBackgroundResource(R.drawable.default_btn_bg);
                } else {
                    mVerLogin.setEnabled(false);
                    mVerLogin.setBackgroundResource(R.drawable.retrieve_button_unenabled);
                }
            }
        });
        mVerPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Disabled on every edit so a code is not requested for a number that has not been
                // rechecked; onMobileRegistered or the countdown's onFinish turn it back on.
                mVer4code.setEnabled(false);//验证码发送按钮不可用
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //验证码发送按钮文字色值
                mVer4code.setTextColor(resolveColor(PhoneFragment.this, R.color.invitate_un_ok));
            }

            @Override
            public void afterTextChanged(Editable s) {
                String phone = mVerPhone.getText().toString().trim();
                // The registration check uses the trimmed text and is requested only for numbers
                // PhoneValidator accepts; for other text no check is made.
                if (PhoneValidator.isValid(phone)) {
                    //检查该手机号是否注册过
                    ((LoginSmsPresenter) presenterOf(PhoneFragment.this)).checkMobileRegistered(phone);
                }

                if (!TextUtils.isEmpty(mVerPhone.getText().toString()) && !TextUtils.isEmpty(mVerCode.getText().toString())) {
                    mVerLogin.setEnabled(true);
                    mVerLogin.setBackgroundResource(R.drawable.default_btn_bg);
                } else {
                    mVerLogin.setEnabled(false);
                    mVerLogin.setBackgroundResource(R.drawable.retrieve_button_unenabled);
                }
            }
        });
    }

    @Override
    public void initViews() {
        mVerPhone.setText(phoneNumber);
        // the presenter attaches itself to this view
        new LoginSmsPresenterImpl(this);
        btn_left.setOnClickListener(v -> mActivity.finish());
        gotoRegist.setOnClickListener(v -> targetFragment(RegisterFragment.class.getName()));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_phone, container, false);
        // The transparent status bar and top padding are skipped only on API level 22; on other
        // levels the top bar is padded by the status bar height so it sits below the status bar.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.LOLLIPOP_MR1) {
            StatusBarUtils.setTransparent(mActivity);
            int dp = StatusBarUtils.getStatusBarHeight(mActivity);

            View layoutTop = view.findViewById(R.id.weichat_login_topbar);
            layoutTop.setPadding(0, dp, 0, 0);
        }
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onLoginSuccess() {
        // The event is posted before the main activity starts, then the hosting activity finishes
        // so back navigation does not return here.
        EventBus.getInstance().post(new Counter(3));
        mActivity.startActivity(ActivityRouter.getMainActivityIntent(mActivity));
        mActivity.finish();
    }

    @Override
    public void onMobileRegistered() {
        mVer4code.setTextColor(getColor(R.color.default_theme_color));// 验证码颜色恢复
        mVer4code.setEnabled(true);// 验证码按钮可用
    }

    /**
     * Counts down 60 seconds in 1-second ticks. onTick shows whole seconds left by integer
     * division, so 59999 ms left gives 59 followed by the time_text string. onFinish re-enables
     * the control and restores its label.
     */
    public CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            mVer4code.setText(millisUntilFinished / 1000 + getString(R.string.time_text));
        }

        @Override
        public void onFinish() {
            mVer4code.setEnabled(true);
            mVer4code.setText(R.string.register_sms);
        }
    };

    /**
     * Static accessors let the anonymous TextWatcher reach the fragment's presenter and color
     * lookup.
     */
    public static BasePresenter presenterOf(PhoneFragment phoneFragment) {
        return phoneFragment.mPresenter;
    }

    public static int resolveColor(PhoneFragment phoneFragment, int color) {
        return phoneFragment.getColor(color);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops later onTick and onFinish calls from touching this fragment's views
        // after it is destroyed.
        if (countDownTimer != null) countDownTimer.cancel();
    }
}
