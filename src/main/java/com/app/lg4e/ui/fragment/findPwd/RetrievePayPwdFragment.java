/*
 * Screen for resetting a pay password by SMS code, sent to the phone number of the account held in
 * AppState. initViews shows that number, enables the code button and creates a
 * PasswordPresenterImpl with this view. The code button checks the number, confirms through
 * InfoDialog, asks the presenter for a code and starts a 60-second countdown that keeps the button
 * disabled. The next button checks both inputs and calls resetPassword. Presenter callbacks
 * re-enable the button, stop the countdown on failure, or show success and finish the activity.
 */
package com.app.lg4e.ui.fragment.findPwd;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.lg4e.ui.dialog.info.InfoDialog;
import com.cytetro.app.R;

import common.app.base.base.BaseActivity;
import common.app.lg4e.entity.Account;
import common.app.ui.view.TitleBarView;

import app.password.mvp.PasswordPresenter;
import app.password.mvp.PasswordView;
import app.password.mvp.PasswordPresenterImpl;

import app.core.AppState;
import app.core.ui.base.BaseFragment;
import app.model.error.Counter;
import app.core.ui.ToastUtil;

import java.util.regex.Pattern;

public class RetrievePayPwdFragment extends BaseFragment<PasswordPresenter> implements PasswordView {
    @BindView(R.id.login_number)
    public TextView loginNumber;
    @BindView(R.id.retrieve_code)
    public EditText mRetrieveCode;
    @BindView(R.id.retrieve4code)
    public TextView mRetrieve4code;
    @BindView(R.id.newPwd)
    public EditText newPwd;
    @BindView(R.id.retrieve_next)
    public Button mRetrieveNext;
    @BindView(com.iBookStar.R.id.title_bar)
    public TitleBarView titleBarView;
    /**
     * Stays empty unless initViews finds an account. An empty value makes the code button show
     * login_by_code_err.
     */
    public String phoneNumber = "";
    public Account account;

    public static Intent getIntent(Context context) {
        return BaseFragment.getEmptyIntent(context, RetrievePayPwdFragment.class.getName());
    }

    @Nullable
    public Activity getHostActivity() {
        return super.getActivity();
    }

    @Override
    public void succeed(Object object) {
        if (object instanceof Counter) {
            int count = ((Counter) object).count;
            // Only a Counter with count 2 closes the activity. Other counts and other result types
            // do nothing.
            if (2 == count) {
                mActivity.finish();
            }
        }
    }


    @Override
    public void initEvents() {
        mRetrieve4code.setOnClickListener(v -> {
            if (TextUtils.isEmpty(phoneNumber)) {
                showMsg(R.string.login_by_code_err);
            } else if (!Pattern.compile("^1[0-9]{10}$").matcher(phoneNumber).matches()) {
                showMsg(R.string.phone_pattern_err);
            } else {
                InfoDialog dialog = new InfoDialog();
                dialog.setArguments(InfoDialog.createArguments(getString(R.string.code_tip), phoneNumber));
                // Sending the code, starting the timer and disabling the button happen only when
                // the dialog calls this listener, not when the dialog is shown.
                dialog.setListener(() -> {
                    // With an account loaded, sendCode receives an empty string instead of
                    // phoneNumber.
                    if (account == null) {
                        mPresenter.sendCode(phoneNumber, 0);
                    } else {
                        mPresenter.sendCode("", 0);
                    }
                    // The timer start and the disabled button go together, so the button stays off
                    // until onFinish or onCodeFailed turns it back on.
                    countDownTimer.start();
                    mRetrieve4code.setBackgroundResource(R.drawable.round_cccccc_15bg);
                    mRetrieve4code.setEnabled(false);
                });
                dialog.show(getChildFragmentManager(), dialog.getTag());
            }
        });
        mRetrieveNext.setOnClickListener(v -> {
            String code = mRetrieveCode.getText().toString();
            String pwd = newPwd.getText().toString();
            if (TextUtils.isEmpty(code)) {
                ToastUtil.showShortToast(getString(R.string.register_code));
            } else if (TextUtils.isEmpty(pwd)) {
                ToastUtil.showShortToast(getString(R.string.pwd_login_new_hint));
            } else {
                // Both inputs must be non-empty. phoneNumber is passed unchanged, so it is empty
                // when initViews found no account.
                mPresenter.resetPassword(phoneNumber, pwd, code, "2", "2");
            }
        });
    }

    @Override
    public void initViews() {
        // A null account leaves phoneNumber empty and leaves the label and the code button
        // untouched.
        account = AppState.getInstance().getAccount();
        if (account != null) {
            phoneNumber = account.account;
            loginNumber.setText("您绑定的手机号为:" + phoneNumber);
            mRetrieve4code.setEnabled(true);
            mRetrieve4code.setBackgroundResource(R.drawable.round_3f8ef7_15bg);
        }
        new PasswordPresenterImpl(this);
        titleBarView.setOnTitleBarClickListener(new TitleBarView.TitleBarListener() {
            @Override
            public void onLeftClick() {
                // The back action finishes the host activity through the static helper, which
                // reads mActivity.
                getFragmentActivity(RetrievePayPwdFragment.this).finish();
            }

            @Override
            public void onRightClick() {

            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_retrieve_pay_pwd, container, false);
        mUnbinder = ButterKnife.bind(this, contentView);
        return contentView;
    }

    @Override
    public void onCodeFailed(String message) {
        if (null != countDownTimer) {
            countDownTimer.cancel();
            // CountDownTimer.cancel does not call onFinish, so onFinish is called directly to
            // re-enable the button and restore the register_sms text.
            countDownTimer.onFinish();
        }
        showMsg(message);
    }

    @Override
    public void onMobileRegistered() {
        // Re-enables the code button with the same background onFinish uses, and leaves the
        // countdown as it is.
        mRetrieve4code.setBackgroundResource(R.drawable.round_3f8ef7_15bg);
        mRetrieve4code.setEnabled(true);
    }

    @Override
    public void onPasswordReset() {
        showMsg(R.string.find_pay_pwd_success);
        mActivity.finish();
    }

    /**
     * Counts down 60000 ms in 1000 ms steps. The timer is created with the fragment, so each
     * start() reuses this same instance.
     */
    public CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division drops the fraction. For example, 59800 ms shows 59 followed by
            // time_text.
            mRetrieve4code.setText(millisUntilFinished / 1000 + getString(R.string.time_text));
        }

        @Override
        public void onFinish() {
            mRetrieve4code.setEnabled(true);
            mRetrieve4code.setBackgroundResource(R.drawable.round_3f8ef7_15bg);
            mRetrieve4code.setText(R.string.register_sms);
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (null != countDownTimer) {
            // Stops the ticks so the timer no longer writes to mRetrieve4code once the view is
            // destroyed.
            countDownTimer.cancel();
        }
    }

    /**
     * Returns the fragment's mActivity. The anonymous title-bar listener uses it.
     */
    public static BaseActivity getFragmentActivity(RetrievePayPwdFragment fragment) {
        return fragment.mActivity;
    }
}
