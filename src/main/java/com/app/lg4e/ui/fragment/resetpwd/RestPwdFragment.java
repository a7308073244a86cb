/*
 * Collects a new password for the account handed over as a comma-separated parameter, and asks the
 * presenter to reset it. getBundleData splits that parameter into account, code, findType and
 * resetType. onCreateView looks up six views by id, initViews creates the presenter, and
 * initEvents wires back, two eye toggles and the submit button. The submit handler checks the two
 * fields, then passes the typed password together with the four parsed values to resetPassword.
 * onResetSuccess routes to the main screen.
 */
package com.app.lg4e.ui.fragment.resetpwd;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.cytetro.app.R;

import common.app.ActivityRouter;

import app.core.EventBus;
import app.core.ui.base.BaseFragment;
import app.model.error.Counter;
import password.reset.ResetPwdPresenter;
import password.reset.ResetPwdPresenterImpl;
import password.reset.ResetPwdView;

/**
 * New-password step of "forgot password". The parameter is "account,code,findType[,resetType]"
 * from RetrievePwdFragment (resetType 5 = by email, 6 = by security questions, none = by phone).
 * The new password is typed twice; after the reset the presenter logs in with it and the main
 * screen opens.
 */
public class RestPwdFragment extends BaseFragment<ResetPwdPresenter> implements ResetPwdView {

    public View back;
    public EditText mResetPwd;
    public EditText mResetPwd2;
    public ImageView resetPwdEye;
    public ImageView resetPwd2Eye;
    public Button mResetNext;

    /**
     * These defaults are used when the parameter is not a String or has fewer parts: empty account
     * and code, findType "1", and empty resetType.
     */
    public String account = "";
    public String code = "";
    public String findType = "1";
    public String resetType = "";

    @Override
    public void getBundleData(boolean isNewCreate) {
        super.getBundleData(isNewCreate);
        if (mParamData instanceof String) {
            // Limit -1 keeps empty fields, so positions stay fixed. For example, "user1,,2" gives
            // account "user1", code "" and findType "2", and leaves resetType empty.
            String[] parts = ((String) mParamData).split(",", -1);
            if (parts.length > 0) account = parts[0];
            if (parts.length > 1) code = parts[1];
            if (parts.length > 2) findType = parts[2];
            if (parts.length > 3) resetType = parts[3];
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_rest_pwd, container, false);
        back = view.findViewById(R.id.regist_back);
        mResetPwd = view.findViewById(R.id.reset_pwd);
        mResetPwd2 = view.findViewById(R.id.reset_pwd2);
        resetPwdEye = view.findViewById(R.id.reset_pwd_eye);
        resetPwd2Eye = view.findViewById(R.id.reset_pwd2_eye);
        // The submit button uses the id register_next in this layout.
        mResetNext = view.findViewById(R.id.register_next);
        return view;
    }

    @Override
    public void initViews() {
        // The instance is not kept here; the click handler and onDestroy use the presenter only
        // through mPresenter.
        new ResetPwdPresenterImpl(this);
    }

    @Override
    public void initEvents() {
        back.setOnClickListener(v -> mActivity.finish());
        resetPwdEye.setOnClickListener(v -> togglePassword(mResetPwd, resetPwdEye));
        resetPwd2Eye.setOnClickListener(v -> togglePassword(mResetPwd2, resetPwd2Eye));
        mResetNext.setOnClickListener(v -> {
            String pwd = mResetPwd.getText().toString().trim();
            String pwd2 = mResetPwd2.getText().toString().trim();
            // Only emptiness and equality are checked here; there is no six-character minimum as
            // in RegisterFormFragment.checkForm.
            if (TextUtils.isEmpty(pwd)) {
                showMsg(R.string.input_pwd);
                return;
            }
            if (!pwd.equals(pwd2)) {
                showMsg(R.string.pwd_login_diff_suggest);
                return;
            }
            mPresenter.resetPassword(account, pwd, code, findType, resetType);
        });
    }

    public final void togglePassword(EditText field, ImageView eye) {
        if (field.getTransformationMethod() instanceof PasswordTransformationMethod) {
            field.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            eye.setImageResource(R.drawable.pwd_eye_open);
        } else {
            field.setTransformationMethod(PasswordTransformationMethod.getInstance());
            eye.setImageResource(R.drawable.pwd_eye_close);
        }
        // Keeps the cursor at the end of the text after the masking changes.
        field.setSelection(field.getText().length());
    }

    @Override
    public void onResetSuccess() {
        EventBus.getInstance().post(new Counter(3));
        mActivity.startActivity(ActivityRouter.getMainActivityIntent(mActivity));
        // Finishing removes this screen, so back does not return to it from the main screen.
        mActivity.finish();
    }

    @Override
    public void onDestroy() {
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        super.onDestroy();
    }
}
