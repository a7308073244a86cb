package com.app.lg4e.ui.fragment.bind;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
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
import com.app.my.beans.BindBean;
import com.cytetro.app.R;

import common.app.ActivityRouter;
import common.app.lg4e.entity.Account;
import common.app.my.agreement.AgreementWeb;

import account.module.login.common.PhoneValidator;
import app.account.mvp.RegisterPresenter;
import app.account.mvp.RegisterPresenterImpl;
import app.account.mvp.RegisterView;
import app.core.EventBus;
import app.core.ui.base.BaseFragment;
import app.model.error.Counter;
import app.support.chatfile.PasswordEncoder;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Binds a WeChat/QQ sign-in (the Account passed by LoginFragment: type, openid, unionid, nickname,
 * avatar, gender) to a new account made from the form: mobile (+ SMS code when asked), account
 * name, nickname, region, invite code, login and, when asked, pay password. The server first
 * pre-checks the binding, then binds and signs in; the main screen opens.
 */
public class NewBindFragment extends BaseFragment<RegisterPresenter> implements RegisterView {

    public ImageView back;
    public EditText mRegisterName;
    public EditText mRegisterPhone;
    public EditText mRegisterCode;
    public TextView mRegister4code;
    public Button mRegisterNext;
    public TextView mRegisterRules;
    public CheckBox mRegisterAgree;
    public EditText mRegisterInviteCode;
    public ImageView mInviteSuggestIco;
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

    public Account account = new Account();
    public RegisterInfo registerInfo = new RegisterInfo();
    public Map<String, String> bindParams;

    @Override
    public void getBundleData(boolean isNewCreate) {
        super.getBundleData(isNewCreate);
        if (mParamData instanceof Account) {
            account = (Account) mParamData;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Same form as sign-up; its "to login", privacy and show-password controls are not used here.
        View view = inflater.inflate(R.layout.fragment_register, container, false);
        for (int id : new int[]{R.id.tologin, R.id.yinsizhengce, R.id.reset_pwd_eye, R.id.reset_pwd2_eye}) {
            View unused = view.findViewById(id);
            if (unused != null) {
                unused.setVisibility(View.GONE);
            }
        }
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void initViews() {
        new RegisterPresenterImpl(this);
        // No server field names a second invite code, so its row stays hidden.
        mIntroLayout2.setVisibility(View.GONE);
        mUserName.setText(account.nickName);
        mPresenter.loadRegisterInfo();
    }

    @Override
    public void initEvents() {
        back.setOnClickListener(v -> mActivity.finish());
        mRegisterRules.setOnClickListener(v -> {
            Intent intent = new Intent(getContext(), AgreementWeb.class);
            intent.putExtra("type", "register");
            intent.putExtra("title", getString(R.string.register_rules_end, getString(com.qq.e.R.string.app_name)));
            startActivity(intent);
        });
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
                mPresenter.sendVerifyCode(phone, 1);
            });
            dialog.show(getChildFragmentManager(), dialog.getTag());
        });
        mInviteSuggestIco.setOnClickListener(v -> {
            String[] region = mRegisterLocation.getText().toString().trim().split("\\s+");
            mPresenter.loadRegions(part(region, 0), part(region, 1), part(region, 2),
                    mRegisterAddr.getText().toString().trim());
        });
        mRegisterNext.setOnClickListener(v -> {
            bindParams = buildParams();
            if (bindParams != null) {
                mPresenter.preCheckBind(bindParams);
            }
        });
    }

    public static String part(String[] parts, int i) {
        return i < parts.length ? parts[i] : "";
    }

    /**
     * Checks the form in screen order and shows only the first problem; null when one is found.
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
        if (registerInfo.need_mobile_verify == 1 && TextUtils.isEmpty(code)) {
            showMsg(R.string.input_ver_code);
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
        // "1" creates a new user for the social sign-in, as in the older bind screen.
        params.put("iscreate", "1");
        params.put("type", account.type);
        params.put("openid", account.openid);
        params.put("unionid", account.unionid);
        params.put("name", phone);
        params.put("mobile", phone);
        if (!TextUtils.isEmpty(name)) {
            params.put("username", name);
        }
        params.put("pass", PasswordEncoder.encode(pwd));
        if (!TextUtils.isEmpty(code)) {
            params.put("verify", code);
        }
        if (!TextUtils.isEmpty(invite)) {
            params.put("intro", invite);
        }
        String nickname = mUserName.getText().toString().trim();
        params.put("nickname", TextUtils.isEmpty(nickname) ? account.nickName : nickname);
        params.put("logo", account.ico);
        params.put("sex", account.gender);
        String[] region = mRegisterLocation.getText().toString().trim().split("\\s+");
        params.put("province", part(region, 0));
        params.put("city", part(region, 1));
        params.put("county", part(region, 2));
        params.put("address", mRegisterAddr.getText().toString().trim());
        if (registerInfo.pay_password == 1) {
            params.put("pay_password", PasswordEncoder.encode(payPwd));
        }
        // TreeMap does not take null values out; drop the social fields the sign-in left empty.
        params.values().removeIf(v -> v == null);
        return params;
    }

    @Override
    public void showRegisterInfo(RegisterInfo info) {
        if (info != null) {
            registerInfo = info;
        }
        mSmsLayout.setVisibility(registerInfo.need_mobile_verify == 1 ? View.VISIBLE : View.GONE);
        mIntroLayout.setVisibility(registerInfo.need_intro == 1 ? View.VISIBLE : View.GONE);
        int pay = registerInfo.pay_password == 1 ? View.VISIBLE : View.GONE;
        mPayPwd.setVisibility(pay);
        mRepayPwd.setVisibility(pay);
    }

    @Override
    public void showRegions(List<String> regions) {
        if (regions == null || regions.isEmpty()) {
            return;
        }
        String[] items = regions.toArray(new String[0]);
        new AlertDialog.Builder(mActivity)
                .setItems(items, (dialog, which) -> mRegisterInviteCode.setText(items[which]))
                .show();
    }

    /**
     * The pre-check passed (a refused one ends in the error message), so the binding is made.
     */
    @Override
    public void showBindPreCheck(BindBean bindBean) {
        if (bindParams != null) {
            mPresenter.bindSocial(bindParams);
        }
    }

    @Override
    public void onVerifyCodeSent() {
        showMsg(R.string.login_send_code_succeed);
        countDownTimer.start();
    }

    @Override
    public void onVerifyError() {
        mRegister4code.setEnabled(true);
    }

    @Override
    public void onVerifyFailed(String message) {
        if (!TextUtils.isEmpty(message)) {
            showMsg(message);
        }
        mRegister4code.setEnabled(true);
    }

    @Override
    public void onSocialBindSuccess() {
        hindeLoading();
        EventBus.getInstance().post(new Counter(3));
        mActivity.startActivity(ActivityRouter.getMainActivityIntent(mActivity));
        mActivity.finish();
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
