/*
 * Changes the login password using the old password. initView shows the current user name, wires
 * the update and forgotten-password taps, and subscribes to the view model's reset result. An
 * update tap runs checkInput and, if it passes, update sends the encoded passwords through
 * ResetPwdViewModel. A non-null result stores the returned guid as the account access token, posts
 * IntBox(13) on the app EventBus and closes the screen. A null result only shows a failure toast.
 */
package com.app.my.reset_paw;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import butterknife.BindView;

import com.app.lg4e.ui.fragment.findPwd.RetrievePwdFragment;
import com.app.my.BindMobile;
import com.app.pojo.ResetPwdResultBean;
import com.cytetro.app.R;

import common.app.lg4e.entity.Account;
import common.app.mvvm.base.BaseActivity;

import app.account.password.ResetPwdViewModel;
import app.core.AppState;
import app.core.EventBus;
import app.core.popup.AlertDialogHelper;
import app.core.ui.ToastUtil;
import app.support.chatfile.PasswordEncoder;
import app.ui.area.IntBox;

import java.util.Map;
import java.util.TreeMap;

public class ResetLoginPwdMvvm extends BaseActivity<ResetPwdViewModel> implements View.OnClickListener {
    @BindView(R.id.user_name)
    public TextView userName;
    @BindView(R.id.oldPwd)
    public TextView oldPwd;
    @BindView(R.id.newPwd)
    public TextView newPwd;
    @BindView(R.id.reNewPwd)
    public TextView reNewPwd;
    @BindView(R.id.wangjimima)
    public TextView wangjimima;
    @BindView(R.id.update)
    public TextView update;

    /**
     * Last intent started from this screen, either password retrieval or mobile binding.
     */
    public Intent nextIntent;
    public String verifySms = "";

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_reset_login_pwd_mvvm;
    }

    @Override
    public void initParams() {
        super.initParams();
        // getStringExtra returns null when the extra is absent. That null replaces the
        // empty-string default and is then sent as the verify_sms value.
        verifySms = getIntent().getStringExtra("verifySms");
    }

    @Override
    public void initView(@Nullable View savedInstanceState) {
        super.initView(savedInstanceState);
        // Without a signed-in account, a placeholder string is shown instead of a user name.
        if (AppState.getInstance().getAccount() != null) {
            userName.setText(AppState.getInstance().getAccount().userName);
        } else {
            userName.setText(getString(R.string.zanweidenglu));
        }

        update.setOnClickListener(this);
        wangjimima.setOnClickListener(this);

        observeUpdateResult();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.update) {
            if (checkInput()) {
                update();
            }
        } else if (view.getId() == R.id.wangjimima) {
            // When no account name exists, getAccountName shows the bind-mobile dialog itself and
            // returns null, so retrieval opens only for accounts that have one. Type "1" is passed
            // to the retrieval screen.
            String accountName = getAccountName();
            if (!TextUtils.isEmpty(accountName)) {
                nextIntent = RetrievePwdFragment.createIntentWithType(this, "1");
                startActivity(nextIntent);
            }
        }
    }

    private void update() {
        // The TreeMap keeps the parameters sorted by key (newPwd, oldPwd, rePwd, type, verify_sms)
        // and accepts a null verify_sms. Each password is trimmed before encoding, matching what
        // checkInput validated.
        Map<String, Object> params = new TreeMap<>();
        params.put("oldPwd", PasswordEncoder.encode(oldPwd.getText().toString().trim()));
        params.put("newPwd", PasswordEncoder.encode(newPwd.getText().toString().trim()));
        params.put("rePwd", PasswordEncoder.encode(reNewPwd.getText().toString().trim()));
        params.put("type", "pwd");
        params.put("verify_sms", verifySms);
        getViewModel().resetPassword(params);
    }

    public final void showBindMobileDialog() {
        // Confirming opens BindMobile and dismisses the dialog; declining only dismisses it.
        AlertDialogHelper dialog = new AlertDialogHelper(this, getString(R.string.transfer_bind_mobile));
        dialog.setListener(new AlertDialogHelper.AlertListener() {
            @Override
            public void onYes() {
                nextIntent = new Intent(ResetLoginPwdMvvm.this, BindMobile.class);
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

    public final boolean checkInput() {
        String oldPwdText = oldPwd.getText().toString().trim();
        String newPwdText = newPwd.getText().toString().trim();
        String reNewPwdText = reNewPwd.getText().toString().trim();

        // Checks run in a fixed order and stop at the first failure with one toast. The order is:
        // old, new and confirmation present; new equals confirmation; then at least six characters
        // after trimming, so " abc12 " counts as 5 and is rejected.
        if (TextUtils.isEmpty(oldPwdText)) {
            ToastUtil.showShortToast(getString(R.string.pwd_login_old_hint));
            return false;
        }
        if (TextUtils.isEmpty(newPwdText)) {
            ToastUtil.showShortToast(getString(R.string.pwd_login_new));
            return false;
        }
        if (TextUtils.isEmpty(reNewPwdText)) {
            ToastUtil.showShortToast(getString(R.string.app_string_741) + getString(R.string.pwd_pay_repay));
            return false;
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

    public final String getAccountName() {
        Account account = AppState.getInstance().getAccount();
        if (account != null && !TextUtils.isEmpty(account.account)) {
            return account.account;
        } else {
            showBindMobileDialog();
            return null;
        }
    }

    public final void observeUpdateResult() {
        // Registered once in initView, this observer reacts to every value the view model
        // publishes into resetResult.
        getViewModel().observeData(getViewModel().resetResult, new Observer<ResetPwdResultBean>() {
            @Override
            public void onChanged(@Nullable ResetPwdResultBean resetPwdResultBean) {
                if (resetPwdResultBean != null) {
                    Account dbAccount = AppState.getInstance().getAccount();
                    // The returned guid becomes the account's new access token.
                    dbAccount.setAccessToken(resetPwdResultBean.getGuid());
                    ToastUtil.showShortToast(getString(R.string.pwd_update_success));
                    EventBus.getInstance().post(new IntBox(13));
                    finish();
                } else {
                    ToastUtil.showShortToast(getString(R.string.xiugaishibai));
                }
            }
        });
    }

}
