/*
 * Changes the login password. The user types the old password and the new one twice, validateInput
 * checks these locally, and update sends them to WalletManager.createGuid with the type "pwd" and
 * the sms code read from the starting intent. A progress dialog shows while the call runs. On
 * success the screen shows a toast, posts IntBox(13) on EventBus and closes; otherwise it toasts
 * the server's info text. The forgot-password link opens the retrieve screen only when an account
 * name exists, and otherwise offers to bind a mobile.
 */
package com.app.my;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.app.lg4e.ui.fragment.findPwd.RetrievePwdFragment;
import com.cytetro.app.R;

import common.app.lg4e.entity.Account;
import common.app.mall.BaseActivity;
import common.app.ui.view.TitleBarView;

import app.core.AppState;
import app.core.EventBus;
import app.ui.area.IntBox;
import app.dialog3.ProgressDialog2;
import app.core.popup.AlertDialogHelper;
import app.wallet.api.WalletManager;

public class LoginPassword extends BaseActivity implements View.OnClickListener {
    public TitleBarView titleBar;
    public EditText oldPwdEdit;
    public EditText newPwdEdit;
    public EditText reNewPwdEdit;

    public ProgressDialog2 waitDialog;
    public TextView accountView;
    /**
     * Captured from AppState when the activity is constructed and used only for the label in
     * initView; getAccountName reads AppState again.
     */
    public Account account = AppState.getInstance().getAccount();

    public Intent nextIntent;

    /**
     * Overwritten in initView by the "verifySms" extra, which is null when the starting intent
     * lacks it.
     */
    public String smsCode = "";

    public static Intent getNextIntent(LoginPassword password) {
        return password.nextIntent;
    }

    /**
     * Stores the intent on the given activity and returns the same intent, so it can be used
     * inline.
     */
    public static Intent setNextIntent(LoginPassword password, Intent intent) {
        password.nextIntent = intent;
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLayout(R.layout.activity_loginpassword);
    }

    @Override
    public void initView() {
        super.initView();
        titleBar = (TitleBarView) findViewById(com.iBookStar.R.id.title_bar);
        findViewById(R.id.wangjimima).setOnClickListener(this);
        oldPwdEdit = (EditText) findViewById(R.id.oldPwd);
        newPwdEdit = (EditText) findViewById(R.id.newPwd);
        reNewPwdEdit = (EditText) findViewById(R.id.reNewPwd);
        findViewById(R.id.update).setOnClickListener(this);
        waitDialog = new ProgressDialog2(this, getResources().getString(R.string.hold_on));
        accountView = (TextView) findViewById(R.id.login_number);
        if (account != null) {
            // The account is wrapped in a font tag so that Html.fromHtml renders it in colour
            // after the prefix string.
            String accountString = getString(R.string.youaccount) + "：<font color=\"#3F8EF7\">" + account.getAccount() + "</font>" + "\n";
            accountView.setText(Html.fromHtml(accountString));
        }
        smsCode = getIntent().getStringExtra("verifySms");
    }

    @Override
    public void initData() {
        super.initData();
        titleBar.setOnTitleBarClickListener(new TitleBarView.TitleBarListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onRightClick() {
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.wangjimima:
                // getAccountName has a side effect: when the name is empty it shows the
                // bind-mobile dialog instead of returning one.
                if (!TextUtils.isEmpty(getAccountName())) {
                    nextIntent = RetrievePwdFragment.createIntentWithType(this, "1");
                    startActivity(nextIntent);
                }
                break;
            case R.id.update:
                if (validateInput()) {
                    update();
                }
                break;
        }
    }

    private void update() {
        // The dialog is dismissed first in the callback whatever the outcome. When result is null
        // the screen just stays open with no message.
        waitDialog.showProgress();

        // The fields are read and trimmed again here, the same way validateInput read them.
        WalletManager.getInstance()
                .createGuid(oldPwdEdit.getText().toString().trim(),
                        newPwdEdit.getText().toString().trim(),
                        reNewPwdEdit.getText().toString().trim(),
                        "pwd", smsCode,
                        result -> {
                            waitDialog.dismissProgress();
                            if (result != null) {
                                if (result.isSuccess()) {
                                    showToast(getString(R.string.pwd_update_success));
                                    EventBus.getInstance().post(new IntBox(13));
                                    finish();
                                } else {
                                    showToast(result.getInfo());
                                }
                            }
                        });
    }

    /**
     * Offers to open BindMobile; yes stores and starts that intent through the static accessors,
     * then closes the dialog.
     */
    public final void showBindMobileDialog() {
        AlertDialogHelper dialog = new AlertDialogHelper(this, getString(R.string.transfer_bind_mobile));
        dialog.setListener(new AlertDialogHelper.AlertListener() {
            @Override
            public void onYes() {
                setNextIntent(LoginPassword.this, new Intent(LoginPassword.this, BindMobile.class));
                startActivity(getNextIntent(LoginPassword.this));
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

    /**
     * The checks run in order: all three fields filled, new password equal to the confirmation,
     * and new password at least 6 characters after trimming. Only the first failing check shows
     * its toast. For example, "abc12" typed twice passes the first two checks and fails the third,
     * since 5 < 6.
     */
    public final boolean validateInput() {
        String oldPwd = oldPwdEdit.getText().toString().trim();
        String newPwd = newPwdEdit.getText().toString().trim();
        String reNewPwd = reNewPwdEdit.getText().toString().trim();
        if (TextUtils.isEmpty(oldPwd) || TextUtils.isEmpty(newPwd) || TextUtils.isEmpty(reNewPwd)) {
            showToast(getString(R.string.pwd_login_update_suggest));
            return false;
        }
        if (!newPwd.equals(reNewPwd)) {
            showToast(getString(R.string.pwd_login_diff_suggest));
            return false;
        }
        if (newPwd.length() < 6) {
            showToast(getString(R.string.pwd_login_at_suggest));
            return false;
        }
        return true;
    }


    /**
     * Returns the account name when AppState holds an account with a non-empty name; otherwise it
     * shows the bind-mobile dialog and returns null.
     */
    public final String getAccountName() {
        Account account = AppState.getInstance().getAccount();
        if (account != null && !TextUtils.isEmpty(account.account)) {
            return account.account;
        } else {
            showBindMobileDialog();
            return null;
        }
    }

}
