/*
 * Creates a new user for a third-party sign-in account and binds the two in one request. It works
 * like the existing-account screen: the Account from the arguments fills the nickname and avatar,
 * and the presenter calls back onBindSuccess and then onLoginSuccess. This screen also asks for an
 * SMS code, a repeated password and an optional invite code. The get-code button checks the phone
 * and asks for confirmation in an InfoDialog. Only then does it send the code and start a cooldown
 * timer that locks the button, and that timer is cancelled when the view is destroyed.
 */
package com.app.lg4e.ui.fragment.bind.item;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.lg4e.ui.dialog.info.InfoDialog;
import com.cytetro.app.R;

import common.app.ActivityRouter;
import common.app.base.view.RoundImageView;
import common.app.lg4e.entity.Account;

import app.account.mvp.LoginPresenter;
import app.account.mvp.LoginPresenterImpl;
import app.account.mvp.LoginView;

import app.core.EventBus;
import app.core.ui.base.BaseFragment;
import app.media.ImageLoadUtils;
import app.model.error.Counter;
import app.support.chatfile.PasswordEncoder;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NewAccountFragment extends BaseFragment<LoginPresenter> implements LoginView {
    @BindView(R.id.bind_iv_avatar)
    public RoundImageView mBindIvAvatar;
    @BindView(R.id.bind_nick_name)
    public TextView mBindNickName;
    @BindView(R.id.bind_phone)
    public EditText mBindPhone;
    @BindView(R.id.ver_code)
    public EditText mVerCode;
    @BindView(R.id.get_code)
    public Button mGetCode;
    @BindView(R.id.code_layout)
    public RelativeLayout mCodeLayout;
    @BindView(R.id.input_pwd)
    public EditText mInputPwd;
    @BindView(R.id.input_pwd2)
    public EditText mInputPwd2;
    @BindView(R.id.bind_next)
    public Button mBindNext;
    @BindView(R.id.bind_reP)
    public EditText mBindReP;
    public Account account;
    public LoginPresenter presenter;
    // 60 second cooldown before another verification code can be requested
    public CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Shows whole seconds left, rounded down: with 59,400 ms left it shows 59 followed by
            // the time_text string.
            mGetCode.setText(millisUntilFinished / 1000 + getString(R.string.time_text));
        }

        @Override
        public void onFinish() {
            // Turns the button back on after it was disabled when the code was sent, and restores
            // its label.
            mGetCode.setEnabled(true);
            mGetCode.setText(R.string.register_sms);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bind_create, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        super.onCreateView(inflater, container, savedInstanceState);
        return view;
    }

    @Override
    public void initViews() {
        // The presenter registers itself with this view through setPresenter
        new LoginPresenterImpl(this);
        mBindNickName.setText(account.nickName);
    }

    @Override
    public void initEvents() {
        ImageLoadUtils.loadHeadImage(mActivity, account.ico, mBindIvAvatar);
        mBindNext.setOnClickListener(v -> {
            Map params = this.buildParams();
            if (params != null) {
                presenter.bindUser(params);
            }
        });
        mGetCode.setOnClickListener(v -> {
            boolean checkResult = checkPhone();
            // checkPhone has already shown a message for a bad phone, so no dialog appears.
            if (!checkResult) return;

            String phone = mBindPhone.getText().toString();
            final InfoDialog infoDialog = new InfoDialog();
            infoDialog.setArguments(InfoDialog.createArguments(getString(R.string.code_tip), phone));
            // Sending the code, starting the countdown and disabling the button happen only inside
            // the dialog listener, not on the first tap.
            infoDialog.setListener(() -> {
                presenter.sendCode(phone);
                countDownTimer.start();
                mGetCode.setEnabled(false);
            });
            infoDialog.show(getChildFragmentManager(), infoDialog.getTag());
        });
    }

    @Override
    public void succeed(Object bean) {
        if (bean instanceof Counter) {
            Counter counter = (Counter) bean;
            if (1 == counter.count || 3 == counter.count) {
                mActivity.finish();
            }
        }
    }

    public final boolean checkPhone() {
        String phone = mBindPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            showMsg(getString(R.string.phone_bind_code_err));
            return false;
        } else {
            // Accepts exactly 11 digits starting with 1: "13800000000" passes, while "23800000000"
            // (wrong first digit) and "1380000000" (only 10 digits) fail.
            Pattern pattern = Pattern.compile("^1[0-9]{10}$");
            Matcher matcher = pattern.matcher(phone);
            if (!matcher.matches()) {
                showMsg(getString(R.string.phone_pattern_err));
                return false;
            }
        }
        return true;
    }

    /**
     * The checks run in a fixed order and stop at the first failure, each with its own message:
     * the phone, then the code, then whether both passwords are present, then length and match.
     */
    public final Map buildParams() {
        String phone = mBindPhone.getText().toString().trim();
        String vcode = mVerCode.getText().toString().trim();
        String pwd = mInputPwd.getText().toString().trim();
        String pwd2 = mInputPwd2.getText().toString().trim();
        String inviteCode = mBindReP.getText().toString().trim();

        boolean phoneResult = checkPhone();
        if (!phoneResult) {
            return null;
        }
        if (TextUtils.isEmpty(vcode)) {
            showMsg(getString(R.string.input_ver_code));
            return null;
        }
        if (TextUtils.isEmpty(pwd) || TextUtils.isEmpty(pwd2)) {
            showMsg(getString(R.string.input_pwd));
            return null;
        } else if (pwd.length() < 6 || !pwd.equals(pwd2)) {
            showMsg(getString(R.string.pwd_patter_error));
            return null;
        }

        Map params = new HashMap();
        params.put("iscreate", "1");
        params.put("type", account.type);
        params.put("openid", account.openid);
        params.put("name", phone);
        // "intro" is left out of the map when the invite field is blank, rather than sent empty.
        if (!TextUtils.isEmpty(inviteCode)) {
            params.put("intro", inviteCode);
        }
        params.put("pass", PasswordEncoder.encode(pwd));
        params.put("verify", vcode);
        params.put("nickname", account.nickName);
        params.put("logo", account.ico);
        params.put("sex", account.gender);
        params.put("unionid", account.unionid);
        return params;
    }

    @Override
    public void getBundleData(boolean isGetSaveInstance) {
        super.getBundleData(true);
        if (mParamData instanceof Account) {
            account = (Account) mParamData;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops any pending ticks, so the timer no longer updates mGetCode after the view is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public void setPresenter(LoginPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onLoginSuccess() {
        EventBus.getInstance().post(new Counter(1));
        mActivity.startActivity(ActivityRouter.getMainActivityIntent(mActivity));
        mActivity.finish();
    }

    @Override
    public void onBindSuccess() {
        // As on the existing-account screen, login gets the trimmed plain password, not the
        // encoded "pass" value.
        String phone = mBindPhone.getText().toString().trim();
        String pwd = mInputPwd.getText().toString().trim();
        presenter.login(phone, pwd);
    }
}
