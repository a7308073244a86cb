package com.app.lg4e.ui.fragment.register;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.ButterKnife;

import com.app.lg4e.pojo.RegisterInfo;
import com.app.lg4e.ui.dialog.info.InfoDialog;
import com.cytetro.app.R;

import common.app.ActivityRouter;
import common.app.my.agreement.AgreementWeb;

import account.module.login.common.PhoneValidator;
import app.core.EventBus;
import app.core.ui.base.BaseFragment;
import app.model.error.Counter;
import app.support.chatfile.PasswordEncoder;
import register.RegisterPresenter;
import register.RegisterPresenterImpl;
import register.RegisterView;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Sign-up form: account name, mobile (+ SMS code when the server asks for it), nickname, region and
 * address, invite code (with suggestions for the region when the server asks for one), login
 * password twice and, when asked, a pay password twice. The agreement must be ticked. After a
 * successful registration the presenter logs in and the main screen opens.
 */
public class RegisterFragment extends BaseFragment<RegisterPresenter> implements RegisterView {

    public ImageView back;
    public EditText mRegisterName;
    public EditText mRegisterPhone;
    public EditText mRegisterCode;
    public TextView mRegister4code;
    public Button mRegisterNext;
    public TextView mRegisterRules;
    public CheckBox mRegisterAgree;
    public EditText mRegisterInviteCode;
    public View mInviteSuggestIco;
    public EditText mRegisterInviteCode2;
    public ImageView mInviteSuggestIco2;
    public EditText mUserName;
    public EditText mRegisterLocation;
    public EditText mRegisterAddr;
    public RelativeLayout mIntroLayout;
    public RelativeLayout mIntroLayout2;
    public RelativeLayout mSmsLayout;
    public EditText mResetPwd;
    public EditText mResetPwd2;
    public EditText mPayPwd;
    public EditText mRepayPwd;
    public ImageView resetPwdEye;
    public ImageView resetPwd2Eye;
    public TextView tologin;
    public TextView yinsizhengce;

    public RegisterInfo registerInfo = new RegisterInfo();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_register, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void initViews() {
        new RegisterPresenterImpl(this);
        // No server field names a second invite code, so its row stays hidden.
        mIntroLayout2.setVisibility(View.GONE);
        mPresenter.fetchRegisterInfo();
    }

    @Override
    public void initEvents() {
        back.setOnClickListener(v -> mActivity.finish());
        tologin.setOnClickListener(v -> mActivity.finish());
        resetPwdEye.setOnClickListener(v -> togglePassword(mResetPwd, resetPwdEye));
        resetPwd2Eye.setOnClickListener(v -> togglePassword(mResetPwd2, resetPwd2Eye));
        mRegisterRules.setOnClickListener(v -> openAgreement("register",
                getString(R.string.register_rules_end, getString(com.qq.e.R.string.app_name))));
        yinsizhengce.setOnClickListener(v -> openAgreement("private",
                getString(R.string.privacy_policy_end, getString(com.qq.e.R.string.app_name))));

        mRegister4code.setOnClickListener(v -> {
            String phone = mRegisterPhone.getText().toString().trim();
            if (!PhoneValidator.isMobile(phone)) {
                showMsg(R.string.phone_pattern_err);
                return;
            }
            InfoDialog dialog = new InfoDialog();
            dialog.setArguments(InfoDialog.createArguments(getString(R.string.code_tip), phone));
            dialog.setListener(() -> {
                mRegister4code.setEnabled(false);
                mPresenter.verifyPhone(phone);
            });
            dialog.show(getChildFragmentManager(), dialog.getTag());
        });

        mInviteSuggestIco.setOnClickListener(v -> {
            String[] region = mRegisterLocation.getText().toString().trim().split("\\s+");
            mPresenter.submitRegion(part(region, 0), part(region, 1), part(region, 2),
                    mRegisterAddr.getText().toString().trim());
        });

        mRegisterNext.setOnClickListener(v -> {
            Map<String, String> params = buildParams();
            if (params != null) {
                String loginName = params.get("username");
                mPresenter.register(params, loginName, loginName);
            }
        });
    }

    public static String part(String[] parts, int i) {
        return i < parts.length ? parts[i] : "";
    }

    public final void openAgreement(String type, String title) {
        Intent intent = new Intent(getContext(), AgreementWeb.class);
        intent.putExtra("type", type);
        intent.putExtra("title", title);
        startActivity(intent);
    }

    public final void togglePassword(EditText field, ImageView eye) {
        if (field.getTransformationMethod() instanceof PasswordTransformationMethod) {
            field.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            eye.setImageResource(R.drawable.pwd_eye_open);
        } else {
            field.setTransformationMethod(PasswordTransformationMethod.getInstance());
            eye.setImageResource(R.drawable.pwd_eye_close);
        }
        field.setSelection(field.getText().length());
    }

    /**
     * Checks the form in screen order and shows only the first problem; null when one is found.
     * The account name defaults to the mobile number.
     */
    public final Map<String, String> buildParams() {
        String phone = mRegisterPhone.getText().toString().trim();
        String name = mRegisterName.getText().toString().trim();
        String code = mRegisterCode.getText().toString().trim();
        String invite = mRegisterInviteCode.getText().toString().trim();
        String pwd = mResetPwd.getText().toString().trim();
        String pwd2 = mResetPwd2.getText().toString().trim();
        String payPwd = mPayPwd.getText().toString().trim();
        String payPwd2 = mRepayPwd.getText().toString().trim();

        if (!PhoneValidator.isMobile(phone)) {
            showMsg(R.string.phone_pattern_err);
            return null;
        }
        if (TextUtils.isEmpty(name)) {
            name = phone;
        }
        if (registerInfo.need_mobile_verify == 1 && TextUtils.isEmpty(code)) {
            showMsg(R.string.register_code);
            return null;
        }
        if (registerInfo.need_intro == 1 && TextUtils.isEmpty(invite)) {
            showMsg(R.string.register_invite_code);
            return null;
        }
        if (TextUtils.isEmpty(pwd) || TextUtils.isEmpty(pwd2)) {
            showMsg(R.string.input_pwd);
            return null;
        }
        if (pwd.length() < 6 || !pwd.equals(pwd2)) {
            showMsg(R.string.pwd_patter_error);
            return null;
        }
        if (registerInfo.pay_password == 1) {
            if (TextUtils.isEmpty(payPwd)) {
                showMsg(R.string.pay_pwd_null);
                return null;
            }
            if (!payPwd.equals(payPwd2)) {
                showMsg(R.string.pwd_pay_repay);
                return null;
            }
        }
        if (!mRegisterAgree.isChecked()) {
            showMsg(getString(R.string.register_rules_end, getString(com.qq.e.R.string.app_name)));
            return null;
        }

        Map<String, String> params = new TreeMap<>();
        params.put("username", name);
        params.put("mobile", phone);
        params.put("pass", PasswordEncoder.encode(pwd));
        if (!TextUtils.isEmpty(code)) {
            params.put("verify", code);
        }
        if (!TextUtils.isEmpty(invite)) {
            params.put("intro", invite);
        }
        String nickname = mUserName.getText().toString().trim();
        if (!TextUtils.isEmpty(nickname)) {
            params.put("nickname", nickname);
        }
        String[] region = mRegisterLocation.getText().toString().trim().split("\\s+");
        params.put("province", part(region, 0));
        params.put("city", part(region, 1));
        params.put("county", part(region, 2));
        params.put("address", mRegisterAddr.getText().toString().trim());
        if (registerInfo.pay_password == 1) {
            params.put("pay_password", PasswordEncoder.encode(payPwd));
        }
        return params;
    }

    @Override
    public void showRegisterInfo(RegisterInfo res) {
        if (res != null) {
            registerInfo = res;
        }
        mSmsLayout.setVisibility(registerInfo.need_mobile_verify == 1 ? View.VISIBLE : View.GONE);
        mIntroLayout.setVisibility(registerInfo.need_intro == 1 ? View.VISIBLE : View.GONE);
        int pay = registerInfo.pay_password == 1 ? View.VISIBLE : View.GONE;
        mPayPwd.setVisibility(pay);
        mRepayPwd.setVisibility(pay);
    }

    /**
     * The introducers found for the region; picking one fills the invite code.
     */
    @Override
    public void showRegions(List<String> bodyBean) {
        if (bodyBean == null || bodyBean.isEmpty()) {
            return;
        }
        String[] items = bodyBean.toArray(new String[0]);
        new AlertDialog.Builder(mActivity)
                .setItems(items, (dialog, which) -> mRegisterInviteCode.setText(items[which]))
                .show();
    }

    @Override
    public void onVerifySuccess() {
        showMsg(R.string.login_send_code_succeed);
        countDownTimer.start();
    }

    @Override
    public void onVerifyFailed(String message) {
        if (!TextUtils.isEmpty(message)) {
            showMsg(message);
        }
        mRegister4code.setEnabled(true);
    }

    @Override
    public void onVerifyError() {
        mRegister4code.setEnabled(true);
    }

    @Override
    public void onLoginSuccess() {
        EventBus.getInstance().post(new Counter(3));
        mActivity.startActivity(ActivityRouter.getMainActivityIntent(mActivity));
        mActivity.finish();
    }

    @Override
    public void onRegisterFailed() {
        mRegisterNext.setEnabled(true);
    }

    public CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            mRegister4code.setText(millisUntilFinished / 1000 + getString(R.string.time_text));
        }

        @Override
        public void onFinish() {
            mRegister4code.setEnabled(true);
            mRegister4code.setText(R.string.register_sms);
        }
    };

    @Override
    public void onDestroy() {
        countDownTimer.cancel();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        super.onDestroy();
    }
}
