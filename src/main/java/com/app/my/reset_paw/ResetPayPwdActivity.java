/*
 * Sets or changes the payment password. initView wires the forgotten-password and set taps and
 * subscribes to two view-model outputs, and initData asks AccountViewModel to load user info. When
 * that info arrives, a non-empty stored pay password shows the old-password row and sets
 * hasOldPayPwd. That flag decides whether checkInput demands the old password and whether
 * submitPayPwd sends it. A non-null reset result updates the access token, shows a success toast
 * and finishes.
 */
package com.app.my.reset_paw;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import butterknife.BindView;

import com.app.lg4e.ui.fragment.findPwd.RetrievePayPwdFragment;
import com.app.my.BindMobile;
import com.app.pojo.ResetPwdResultBean;
import com.cytetro.app.R;

import common.app.im.pojo.UserInfo;
import common.app.lg4e.entity.Account;
import common.app.mvvm.base.BaseActivity;

import app.account.password.AccountViewModel;
import app.core.AppState;
import app.core.popup.AlertDialogHelper;
import app.core.ui.ToastUtil;
import app.support.chatfile.PasswordEncoder;

import java.util.Map;
import java.util.TreeMap;

public class ResetPayPwdActivity extends BaseActivity<AccountViewModel> implements View.OnClickListener {

    @BindView(R.id.user_name)
    public TextView userName;

    @BindView(R.id.oldPwd)
    public EditText oldPwd;
    @BindView(R.id.newPwd)
    public EditText newPwd;
    @BindView(R.id.reNewPwd)
    public EditText reNewPwd;
    @BindView(R.id.wangjimima)
    public TextView wangjimima;
    @BindView(R.id.set)
    public TextView set;
    /**
     * Row holding the old-password input; shown or hidden together with hasOldPayPwd.
     */
    @BindView(R.id.old_pay_pwd_layout)
    public LinearLayout old_pay_pwd_layout;

    public Intent nextIntent;
    /**
     * Becomes null when the verifySms extra is absent, since getStringExtra returns null;
     * submitPayPwd then leaves it out.
     */
    public String verifySms = "";
    /**
     * Stays false until user info arrives, so a set tap before then skips the old-password check
     * and does not send oldPwd.
     */
    public boolean hasOldPayPwd = false;


    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_reset_pay_pwd;
    }
    @Override
    public void initParams() {
        super.initParams();
        verifySms = getIntent().getStringExtra("verifySms");
    }


    @Override
    public void initView(@Nullable View savedInstanceState) {
        super.initView(savedInstanceState);

        // With no account, no placeholder is set and the layout's own text stays.
        if (AppState.getInstance().getAccount() != null) {
            userName.setText(AppState.getInstance().getAccount().userName);
        }

        wangjimima.setOnClickListener(this);
        set.setOnClickListener(this);

        observeResults();

    }


    @Override
    public void initData() {
        super.initData();
        getViewModel().loadUserInfo();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.wangjimima) {
            String accountName = getAccountName();
            if (!TextUtils.isEmpty(accountName)) {
                // Opens payment-password retrieval only when getAccountName found an account name;
                // otherwise that method has already shown the bind-mobile dialog.
                nextIntent = RetrievePayPwdFragment.getIntent(this);
                startActivity(nextIntent);
            }
        } else if (view.getId() == R.id.set) {
            if (checkInput()) {
                submitPayPwd();
            }
        }
    }

    public final void showBindMobileDialog() {
        AlertDialogHelper dialog = new AlertDialogHelper(this, getString(R.string.transfer_bind_mobile));
        dialog.setListener(new AlertDialogHelper.AlertListener() {
            @Override
            public void onYes() {
                nextIntent = new Intent(ResetPayPwdActivity.this, BindMobile.class);
                startActivity(nextIntent);
                dialog.dismiss();
            }

            @Override
            public void onNo() {
                dialog.dismiss();
            }
        });
        dialog.setYesText(getString(R.string.to_bind));
        dialog.show();
    }

    public final String getAccountName() {
        Account account = AppState.getInstance().getAccount();
        if (account != null && !TextUtils.isEmpty(account.account)) {
            return account.account;
        } else {
            showBindMobileDialog();
            return null;
        }
    }

    public final boolean checkInput() {
        String oldPwdText = oldPwd.getText().toString().trim();
        String newPwdText = newPwd.getText().toString().trim();
        String reNewPwdText = reNewPwd.getText().toString().trim();

        // New password and confirmation are checked first and share one empty-input toast with the
        // old-password check. Equality comes next, then a minimum of six characters after
        // trimming, so "12345" fails.
        if (TextUtils.isEmpty(newPwdText) || TextUtils.isEmpty(reNewPwdText)) {
            ToastUtil.showShortToast(getString(R.string.pwd_login_update_suggest));
            return false;
        }
        // 已设置过支付密码时必须输入原密码
        if (hasOldPayPwd) {
            if (TextUtils.isEmpty(oldPwdText)) {
                ToastUtil.showShortToast(getString(R.string.pwd_login_update_suggest));
                return false;
            }
        }

        if (!newPwdText.equals(reNewPwdText)) {
            ToastUtil.showShortToast(getString(R.string.pwd_login_diff_suggest));
            return false;
        }
        if (newPwdText.length() < 6) {
            ToastUtil.showShortToast(getString(R.string.pwd_login_at_suggest));
            return false;
        }

        return true;
    }

    public final void observeResults() {
        getViewModel().observeData(getViewModel().userInfo, new Observer<UserInfo>() {
            @Override
            public void onChanged(@Nullable UserInfo userInfo) {
                // A null user info and an empty pay_password both count as having no payment
                // password, which hides the old-password row.
                if (userInfo != null && !TextUtils.isEmpty(userInfo.getPay_password())) {
                    old_pay_pwd_layout.setVisibility(View.VISIBLE);
                    hasOldPayPwd = true;
                } else {
                    old_pay_pwd_layout.setVisibility(View.GONE);
                    hasOldPayPwd = false;
                }
            }
        });

        getViewModel().observeData(getViewModel().resetResult, new Observer<ResetPwdResultBean>() {
            @Override
            public void onChanged(@Nullable ResetPwdResultBean resetPwdResultBean) {
                // A null result is ignored here: no toast is shown and the screen stays open.
                if (resetPwdResultBean != null) {
                    Account dbAccount = AppState.getInstance().getAccount();
                    // The returned guid replaces the account's access token.
                    dbAccount.setAccessToken(resetPwdResultBean.getGuid());
                    ToastUtil.showShortToast(getString(R.string.pwd_update_success));
                    finish();
                }
            }
        });
    }


    public final void submitPayPwd() {
        Map<String, Object> params = new TreeMap<>();
        // Keys go into a TreeMap, so they are sorted by name. oldPwd is included only when an
        // existing payment password was detected, and type "pay" marks this request as a
        // payment-password change.
        if (hasOldPayPwd) {
            params.put("oldPwd", PasswordEncoder.encode(oldPwd.getText().toString().trim()));
        }
        params.put("newPwd", PasswordEncoder.encode(newPwd.getText().toString().trim()));
        params.put("rePwd", PasswordEncoder.encode(reNewPwd.getText().toString().trim()));
        params.put("type", "pay");
        // verify_sms is left out when null or empty rather than sent blank.
        if (!TextUtils.isEmpty(verifySms)) {
            params.put("verify_sms", verifySms);
        }
        getViewModel().resetPassword(params);
    }

}
