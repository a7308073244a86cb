/*
 * Presents the security settings menu. Security_ViewBinding wires the title bar and menu rows to
 * onClick, which routes each row to its screen. Routing depends on the logged-in Account from
 * AppState: the security password row picks a screen by whether a security question is set. The
 * change password row first needs a bound account, and otherwise offers a dialog to bind a mobile
 * number.
 */
package com.app.my;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.lg4e.ui.fragment.findPwd.RetrievePayPwdFragment;
import com.app.my.settingsecurity.CheckPhoneActivity;
import com.app.my.settingsecurity.CheckSecurityActivity;
import com.cytetro.app.R;

import common.app.ActivityRouter;
import common.app.lg4e.entity.Account;
import common.app.mvvm.base.BaseActivity;
import common.app.ui.view.SettingItem;
import common.app.ui.view.TitleBarView;

import app.core.AppState;
import app.core.popup.AlertDialogHelper;

/**
 * 安全设置界面
 *
 */
public class Security extends BaseActivity {
    public Intent nextIntent;

    /**
     * Filled by Security_ViewBinding and set back to null when the binding is unbound.
     */
    @BindView(com.iBookStar.R.id.title_bar)
    public TitleBarView titleBarView;

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.security_setting;
    }

    @Override
    public void initView(@Nullable View view) {
        super.initView(view);
        // Back closes the screen; the right action is left empty.
        titleBarView.setOnTitleBarClickListener(new TitleBarView.TitleBarListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onRightClick() {

            }
        });
    }

    @BindView(R.id.bangdingyinhangka)
    public SettingItem bangdingyinhangka;//绑定银行卡

    @OnClick({R.id.bangdingyinhangka,
            R.id.authent,//认证
            R.id.xiugaimima,//修改密码
            R.id.bangdingzhanghao,//绑定账号
            R.id.security_verify,
            R.id.google_verify,
            R.id.security})//安全密码
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.security://安全密码
                Account account = AppState.getInstance().getAccount();
                // Without a logged-in account the click is ignored.
                if (account == null) {
                    break;
                }
                // A value of 0 leads to phone verification; any other value leads to the security
                // check screen.
                if (account.getIs_set_question() == 0) {
                    nextIntent = new Intent(this, CheckPhoneActivity.class);
                } else {
                    nextIntent = new Intent(this, CheckSecurityActivity.class);
                }
                startActivity(nextIntent);
                break;

            case R.id.xiugaimima://修改密码
                //判断是否绑定手机号
                if (TextUtils.isEmpty(getBoundAccount())) {
                    return;
                }
                //RetrievePayPwdFragment 获取支付密码
                nextIntent = RetrievePayPwdFragment.getIntent(Security.this);
                startActivity(nextIntent);
                break;
            case R.id.bangdingyinhangka://绑定银行卡
                nextIntent = new Intent(this, BindBank.class);
                startActivity(nextIntent);
                break;
            case R.id.bangdingzhanghao://绑定账号
                //BindAccount 绑定账号
                nextIntent = new Intent(this, BindAccount.class);
                startActivity(nextIntent);
                break;
            case R.id.authent://认证
                // The authentication screen is started by its class name through ActivityRouter,
                // so this class holds no direct reference to it.
                ActivityRouter.startActivity(this, "com.app.my.authentication.AuthenticationMVVM");
                break;
        }
    }

    /***
     弹出绑定手机号的提示框
     **/
    public final void showBindMobileDialog() {
        // Yes opens BindMobile and closes the dialog; no only closes it.
        AlertDialogHelper dialog = new AlertDialogHelper(this, getString(R.string.transfer_bind_mobile));
        dialog.setListener(new AlertDialogHelper.AlertListener() {
            @Override
            public void onYes() {
                nextIntent = new Intent(Security.this, BindMobile.class);//跳转绑定手机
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

    /***
     获取已绑定的账号，未绑定时弹出绑定提示框
     **/
    public final String getBoundAccount() {
        // Returns the bound account, or null after showing the bind dialog when there is no
        // account or its account string is empty.
        Account data = AppState.getInstance().getAccount();
        if (data == null || TextUtils.isEmpty(data.account)) {
            showBindMobileDialog();
            return null;
        }
        return data.account;
    }
}
