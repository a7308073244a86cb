/*
 * Links a third-party sign-in account to an existing user by phone and password. The Account is
 * read from the fragment arguments in getBundleData and fills the nickname and avatar. The next
 * button builds a request map and hands it to the presenter's bindUser. The presenter answers
 * through the LoginView callbacks: onBindSuccess logs in with the same phone and password, and
 * onLoginSuccess posts a Counter(1), opens the main screen and finishes the host activity.
 */
package com.app.lg4e.ui.fragment.bind.item;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cytetro.app.R;

import common.app.ActivityRouter;
import common.app.base.view.RoundImageView;
import common.app.lg4e.entity.Account;

import app.account.mvp.LoginPresenter;
import app.account.mvp.LoginPresenterImpl;
import app.account.mvp.LoginView;

import app.core.EventBus;
import app.core.ui.base.BaseFragment;
import app.media.ImageLoadUtils;
import app.model.error.Counter;
import app.support.chatfile.PasswordEncoder;

import java.util.HashMap;
import java.util.Map;

public class BindExsitAccountFragment extends BaseFragment<LoginPresenter> implements LoginView {
    @BindView(R.id.bind_iv_avatar)
    public RoundImageView mBindIvAvatar;
    @BindView(R.id.bind_next)
    public Button mBindNext;
    @BindView(R.id.bind_nick_name)
    public TextView mBindNickName;
    @BindView(R.id.bind_phone)
    public EditText mBindPhone;
    @BindView(R.id.input_pwd)
    public EditText mInputPwd;
    public Account account;
    public LoginPresenter presenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bind_exist, container, false);
        // Views are bound before the base onCreateView runs, so the annotated fields are already
        // set when the base call runs.
        mUnbinder = ButterKnife.bind(this, view);
        super.onCreateView(inflater, container, savedInstanceState);
        return view;
    }

    @Override
    public void initViews() {
        // The presenter registers itself with this view through setPresenter
        new LoginPresenterImpl(this);
        mBindNickName.setText(account.nickName);
    }

    @Override
    public void initEvents() {
        ImageLoadUtils.loadHeadImage(mActivity, account.ico, mBindIvAvatar);
        mBindNext.setOnClickListener(v -> {
            // A null map means a check failed and its message was already shown, so no request is
            // sent.
            Map params = this.buildParams();
            if (params != null) {
                presenter.bindUser(params);
            }
        });
    }

    @Override
    public void succeed(Object bean) {
        if (bean instanceof Counter) {
            Counter counter = (Counter) bean;
            // Only counts 1 and 3 close the activity; any other count, or a bean that is not a
            // Counter, is ignored.
            if (1 == counter.count || 3 == counter.count) {
                mActivity.finish();
            }
        }
    }

    /**
     * Returns null at the first failed check, and the phone is checked first, so with both fields
     * empty only the phone message appears.
     */
    public final Map buildParams() {
        String pwd = mInputPwd.getText().toString().trim();
        String phone = mBindPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            showMsg(R.string.user_patter_error);
            return null;
        } else if (TextUtils.isEmpty(pwd)) {
            showMsg(R.string.user_pwd_error);
            return null;
        }

        Map params = new HashMap();
        // The new-account screen sends "1" here and also adds a "verify" code; this screen sends
        // "0" and no code.
        params.put("iscreate", "0");
        params.put("type", account.type);
        params.put("openid", account.openid);
        params.put("name", phone);
        // Only the password goes through PasswordEncoder; every other value is sent as read.
        params.put("pass", PasswordEncoder.encode(pwd));
        params.put("nickname", account.nickName);
        params.put("logo", account.ico);
        params.put("sex", account.gender);
        params.put("unionid", account.unionid);
        return params;
    }

    @Override
    public void getBundleData(boolean isGetSaveInstance) {
        // The flag is ignored and true is always passed to the base.
        super.getBundleData(true);
        // account is replaced only when the payload is an Account; otherwise it keeps its previous
        // value.
        if (mParamData instanceof Account) {
            account = (Account) mParamData;
        }
    }

    @Override
    public void setPresenter(LoginPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onLoginSuccess() {
        EventBus.getInstance().post(new Counter(1));
        mActivity.startActivity(ActivityRouter.getMainActivityIntent(mActivity));
        mActivity.finish();
    }

    @Override
    public void onBindSuccess() {
        // The fields are read again instead of reusing the map, so login gets the trimmed plain
        // password, not the encoded value sent as "pass".
        String phone = mBindPhone.getText().toString().trim();
        String pwd = mInputPwd.getText().toString().trim();
        presenter.login(phone, pwd);
    }
}
