/*
 * Sets or changes the payment password. PayPasswordVerifier's answer decides whether the
 * old-password field is shown and must be filled. The set button validates the three fields and
 * sends them, with the type "pay" and the verifySms extra, to WalletManager.createGuid. The
 * progress dialog is shown for the duration of that request. The forgot-password link opens the
 * retrieval screen only when the account has a number; otherwise it offers to bind a mobile first.
 */
package com.app.my;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.lg4e.ui.fragment.findPwd.RetrievePwdFragment;
import com.iBookStar.R;

import common.app.base.model.http.bean.Result;
import common.app.lg4e.entity.Account;
import common.app.mall.BaseActivity;
import common.app.ui.view.TitleBarView;

import app.core.AppState;
import app.core.popup.AlertDialogHelper;
import pay.PayPasswordVerifier;
import app.dialog3.ProgressDialog2;
import app.wallet.api.WalletManager;

import io.reactivex.functions.Consumer;

public class PaymentPassword extends BaseActivity implements View.OnClickListener {


    public TitleBarView titleBar;

    public EditText oldPwdEdit;

    public EditText newPwdEdit;

    public EditText reNewPwdEdit;

    public TextView accountView;

    public Account account;

    public LinearLayout oldPwdLayout;

    /**
     * Stays false until the verifier's callback runs, so until then the old password is not
     * required.
     */
    public boolean oldPwdRequired = false;

    /**
     * Replaced in initView by the "verifySms" extra, which is null if the intent does not carry
     * it.
     */
    public String verifySms = "";

    public ProgressDialog2 waitDialog;

    public Intent in;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLayout(com.cytetro.app.R.layout.activity_paymentpassword);
    }

    @Override
    public void initView() {
        super.initView();
        account = AppState.getInstance().getAccount();
        titleBar = findViewById(R.id.title_bar);
        oldPwdEdit = findViewById(com.cytetro.app.R.id.oldPwd);
        newPwdEdit = findViewById(com.cytetro.app.R.id.newPwd);
        reNewPwdEdit = findViewById(com.cytetro.app.R.id.reNewPwd);
        oldPwdLayout = findViewById(com.cytetro.app.R.id.old_pay_pwd_layout);
        findViewById(com.cytetro.app.R.id.set).setOnClickListener(this);
        findViewById(com.cytetro.app.R.id.wangjimima).setOnClickListener(this);

        waitDialog = new ProgressDialog2(this, getResources().getString(com.cytetro.app.R.string.hold_on));
        accountView = findViewById(com.cytetro.app.R.id.login_number);
        // With no account the number is empty, and only the label is shown.
        String number = account != null ? account.getAccount() : "";
        // The number is wrapped in a font tag so that Html.fromHtml shows it in a different colour
        // from the label.
        String accountHtml = getString(com.cytetro.app.R.string.youaccount) + "<font color=\"#3F8EF7\">" + number + "</font>\n";
        accountView.setText(Html.fromHtml(accountHtml));

        verifySms = getIntent().getStringExtra("verifySms");
    }

    @Override
    public void initData() {
        super.initData();
        titleBar.setOnTitleBarClickListener(new TitleBarView.TitleBarListener() {
            @Override
            public void onLeftClick() {
                finish();
            }

            @Override
            public void onRightClick() {

            }
        });

        PayPasswordVerifier payPasswordVerifier = new PayPasswordVerifier(this);
        payPasswordVerifier.verifyPayPassword(aBoolean -> {
            // 旧密码输入框仅在校验结果为 true 时显示并必填
            if (aBoolean) {
                oldPwdLayout.setVisibility(View.VISIBLE);
                oldPwdRequired = true;
            } else {
                oldPwdLayout.setVisibility(View.GONE);
                oldPwdRequired = false;
            }
        }, false);


    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.cytetro.app.R.id.set:
                if (!validatePasswords()) return;
                submitPasswordUpdate();
                break;
            case com.cytetro.app.R.id.wangjimima:
                String mobile = getAccountNumber();
                // getAccountNumber has already shown the bind-mobile dialog when it returns null,
                // so the click ends here.
                if (TextUtils.isEmpty(mobile))
                    break;

                in = RetrievePwdFragment.createIntentWithType(this, "2");
                startActivity(in);

                break;
        }
    }

    /**
     * Checks run in this order: missing fields, then a mismatch, then length. Example: "123456"
     * and "123457" fail as a mismatch, while "12345" typed twice fails on length.
     */
    public final boolean validatePasswords() {
        String oldPwd = oldPwdEdit.getText().toString().trim();
        String newPwd = newPwdEdit.getText().toString().trim();
        String reNewPwd = reNewPwdEdit.getText().toString().trim();
        if (TextUtils.isEmpty(newPwd) || TextUtils.isEmpty(reNewPwd)
                || (oldPwdRequired && TextUtils.isEmpty(oldPwd))) {
            showToast(getString(com.cytetro.app.R.string.pwd_login_update_suggest));
            return false;
        }
        if (!newPwd.equals(reNewPwd)) {
            showToast(getString(com.cytetro.app.R.string.pwd_login_diff_suggest));
            return false;
        }
        if (newPwd.length() < 6) {
            showToast(getString(com.cytetro.app.R.string.pwd_login_at_suggest));
            return false;
        }
        return true;
    }

    /**
     * Returns the account number, or null after showing the bind dialog as a side effect.
     */
    public final String getAccountNumber() {
        Account mAccount = AppState.getInstance().getAccount();
        if (mAccount == null || TextUtils.isEmpty(mAccount.account)) {
            bindMobileDialog();
            return null;
        } else {
            return mAccount.account;
        }
    }

    public final void submitPasswordUpdate() {
        // The progress dialog is dismissed first; a success toasts and closes the screen, and a
        // failure shows the server's info text.
        Consumer<Result> observer = result -> {
            waitDialog.dismissProgress();
            if (null != result) {
                if (result.isSuccess()) {
                    showToast(getString(com.cytetro.app.R.string.pwd_update_success));
                    finish();
                } else {
                    showToast(result.getInfo());
                }
            }
        };
        waitDialog.showProgress();
        // The fields are read and trimmed again, giving the same values that validation just
        // checked. The old password is sent even when its field is hidden.
        WalletManager.getInstance().createGuid(oldPwdEdit.getText().toString().trim(),
                newPwdEdit.getText().toString().trim(),
                reNewPwdEdit.getText().toString().trim(),
                "pay", verifySms, observer);
    }

    /**
     * Yes opens BindMobile and closes the dialog; No only closes it.
     */
    public final void bindMobileDialog() {
        AlertDialogHelper dialogHelper = new AlertDialogHelper(this, getString(com.cytetro.app.R.string.transfer_bind_mobile));
        dialogHelper.setListener(new AlertDialogHelper.AlertListener() {
            @Override
            public void onYes() {
                in = new Intent(PaymentPassword.this, BindMobile.class);
                startActivity(in);
                dialogHelper.dismiss();
            }

            @Override
            public void onNo() {
                dialogHelper.dismiss();
            }
        });
        dialogHelper.setYesText(getString(com.cytetro.app.R.string.to_bind));
        dialogHelper.show();
    }
}
