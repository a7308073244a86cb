package com.app.lg4e.ui.fragment.register;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.cytetro.app.R;

import common.app.ActivityRouter;

import app.core.EventBus;
import app.model.error.Counter;
import register.RegisterPresenter;
import register.RegisterPresenterImpl;
import register.RegisterView;

import java.util.Map;
import java.util.TreeMap;

/**
 * Sign-up form: account name, mobile (+ SMS code when the server asks for it), nickname, region and
 * address, invite code (with suggestions for the region when the server asks for one), login
 * password twice and, when asked, a pay password twice. The agreement must be ticked. After a
 * successful registration the presenter logs in and the main screen opens.
 */
public class RegisterFragment extends RegisterFormFragment<RegisterPresenter> implements RegisterView {

    public ImageView resetPwdEye;
    public ImageView resetPwd2Eye;
    public TextView tologin;
    public TextView yinsizhengce;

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
        initFormEvents();
        tologin.setOnClickListener(v -> mActivity.finish());
        resetPwdEye.setOnClickListener(v -> togglePassword(mResetPwd, resetPwdEye));
        resetPwd2Eye.setOnClickListener(v -> togglePassword(mResetPwd2, resetPwd2Eye));
        mRegisterRules.setOnClickListener(v -> openAgreement("register",
                getString(R.string.register_rules_end, getString(com.qq.e.R.string.app_name))));
        yinsizhengce.setOnClickListener(v -> openAgreement("private",
                getString(R.string.privacy_policy_end, getString(com.qq.e.R.string.app_name))));

        mRegisterNext.setOnClickListener(v -> {
            Map<String, String> params = buildParams();
            if (params != null) {
                String loginName = params.get("username");
                mRegisterNext.setEnabled(false);
                mPresenter.register(params, loginName, loginName);
            }
        });
    }

    @Override
    public void requestVerifyCode(String phone) {
        mPresenter.verifyPhone(phone);
    }

    @Override
    public void requestRegions(String province, String city, String county, String address) {
        mPresenter.submitRegion(province, city, county, address);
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
        if (!checkForm(R.string.register_code)) {
            return null;
        }
        String name = mRegisterName.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            name = mRegisterPhone.getText().toString().trim();
        }
        Map<String, String> params = new TreeMap<>();
        putFormParams(params);
        params.put("username", name);
        String nickname = mUserName.getText().toString().trim();
        if (!TextUtils.isEmpty(nickname)) {
            params.put("nickname", nickname);
        }
        return params;
    }

    @Override
    public void onVerifySuccess() {
        showVerifyCodeSent();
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

    @Override
    public void onDestroy() {
        countDownTimer.cancel();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        super.onDestroy();
    }
}
