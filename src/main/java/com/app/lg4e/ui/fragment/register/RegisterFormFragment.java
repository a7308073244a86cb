package com.app.lg4e.ui.fragment.register;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.app.lg4e.pojo.RegisterInfo;
import com.app.lg4e.ui.dialog.info.InfoDialog;
import com.cytetro.app.R;

import common.app.my.agreement.AgreementWeb;

import account.module.login.common.PhoneValidator;
import app.core.ui.base.BaseFragment;
import app.support.chatfile.PasswordEncoder;

import java.util.List;
import java.util.Map;

/**
 * The sign-up form (layout fragment_register) shared by sign-up and the social sign-in binding:
 * mobile (+ SMS code when the server asks for it), region and address, invite code (with
 * suggestions for the region), login password twice and, when asked, a pay password twice; the
 * agreement must be ticked. The server's RegisterInfo says which parts are asked.
 */
public abstract class RegisterFormFragment<P> extends BaseFragment<P> {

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

    public RegisterInfo registerInfo = new RegisterInfo();

    /**
     * Asks the server to send the SMS code to phone; the form has checked and confirmed it.
     */
    public abstract void requestVerifyCode(String phone);

    /**
     * Asks the server for the introducers of the region typed in the form.
     */
    public abstract void requestRegions(String province, String city, String county, String address);

    /**
     * Wires the controls both forms share: back, the SMS code button (after the number is
     * checked and confirmed in a dialog) and the invite code suggestions.
     */
    public void initFormEvents() {
        back.setOnClickListener(v -> mActivity.finish());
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
                requestVerifyCode(phone);
            });
            dialog.show(getChildFragmentManager(), dialog.getTag());
        });
        mInviteSuggestIco.setOnClickListener(v -> {
            String[] region = mRegisterLocation.getText().toString().trim().split("\\s+");
            requestRegions(part(region, 0), part(region, 1), part(region, 2),
                    mRegisterAddr.getText().toString().trim());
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

    /**
     * Checks the form in screen order and shows only the first problem; false when one is found.
     * missingCodeMessage is shown when the SMS code is asked for but empty.
     */
    public final boolean checkForm(int missingCodeMessage) {
        String phone = mRegisterPhone.getText().toString().trim();
        String code = mRegisterCode.getText().toString().trim();
        String invite = mRegisterInviteCode.getText().toString().trim();
        String pwd = mResetPwd.getText().toString().trim();
        String pwd2 = mResetPwd2.getText().toString().trim();
        String payPwd = mPayPwd.getText().toString().trim();
        String payPwd2 = mRepayPwd.getText().toString().trim();

        if (!PhoneValidator.isMobile(phone)) {
            showMsg(R.string.phone_pattern_err);
            return false;
        }
        if (registerInfo.need_mobile_verify == 1 && TextUtils.isEmpty(code)) {
            showMsg(missingCodeMessage);
            return false;
        }
        if (registerInfo.need_intro == 1 && TextUtils.isEmpty(invite)) {
            showMsg(R.string.register_invite_code);
            return false;
        }
        if (TextUtils.isEmpty(pwd) || TextUtils.isEmpty(pwd2)) {
            showMsg(R.string.input_pwd);
            return false;
        }
        if (pwd.length() < 6 || !pwd.equals(pwd2)) {
            showMsg(R.string.pwd_patter_error);
            return false;
        }
        if (registerInfo.pay_password == 1) {
            if (TextUtils.isEmpty(payPwd)) {
                showMsg(R.string.pay_pwd_null);
                return false;
            }
            if (!payPwd.equals(payPwd2)) {
                showMsg(R.string.pwd_pay_repay);
                return false;
            }
        }
        if (!mRegisterAgree.isChecked()) {
            showMsg(getString(R.string.register_rules_end, getString(com.qq.e.R.string.app_name)));
            return false;
        }
        return true;
    }

    /**
     * Puts the checked form's mobile, password, code, invite code, region, address and pay
     * password (when asked) into params.
     */
    public final void putFormParams(Map<String, String> params) {
        String code = mRegisterCode.getText().toString().trim();
        String invite = mRegisterInviteCode.getText().toString().trim();
        params.put("mobile", mRegisterPhone.getText().toString().trim());
        params.put("pass", PasswordEncoder.encode(mResetPwd.getText().toString().trim()));
        if (!TextUtils.isEmpty(code)) {
            params.put("verify", code);
        }
        if (!TextUtils.isEmpty(invite)) {
            params.put("intro", invite);
        }
        String[] region = mRegisterLocation.getText().toString().trim().split("\\s+");
        params.put("province", part(region, 0));
        params.put("city", part(region, 1));
        params.put("county", part(region, 2));
        params.put("address", mRegisterAddr.getText().toString().trim());
        if (registerInfo.pay_password == 1) {
            params.put("pay_password", PasswordEncoder.encode(mPayPwd.getText().toString().trim()));
        }
    }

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

    /**
     * The introducers found for the region; picking one fills the invite code.
     */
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
     * The SMS code was sent: the code button counts down before it can be used again.
     */
    public void showVerifyCodeSent() {
        showMsg(R.string.login_send_code_succeed);
        countDownTimer.start();
    }

    public void onVerifyFailed(String message) {
        if (!TextUtils.isEmpty(message)) {
            showMsg(message);
        }
        mRegister4code.setEnabled(true);
    }

    public void onVerifyError() {
        mRegister4code.setEnabled(true);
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
}
