/*
 * Drives the login screen against the shared LoginDataRepository: each action starts one
 * repository call and hands it an ErrorSubscriber whose onSuccess reports back to the view. The
 * constructor attaches itself to the view before any call can be made. detachView clears the view
 * field, and every callback reads that field through viewOf when it runs and drops the result if
 * it is null, so a response arriving after detach touches no screen.
 */
package app.account.mvp;

import android.text.TextUtils;

import com.cytetro.app.R;

import common.app.lg4e.entity.Account;

import app.ui.loading.ErrorSubscriber;

import client.main.login.data.LoginDataRepository;

import java.util.Map;

public class LoginPresenterImpl implements LoginPresenter {
    /**
     * Becomes null after detachView; the request methods read it directly and so need an attached
     * view, while callbacks go through viewOf.
     */
    public LoginView view;
    public LoginDataRepository model;
    public LoginPresenterImpl(LoginView loginView) {
        this.view = loginView;
        loginView.attachPresenter(this);
        this.model = LoginDataRepository.getInstance();
    }

    @Override public void detachView() {
        this.view = null;
    }

    @Override public void start() {

    }

    @Override public void sendCode(String account) {
        // Passes a fixed 1 in the slot where RegisterPresenterImpl.sendVerifyCode passes its isNew
        // argument; the Boolean result is not inspected, so every success delivery shows the
        // code-sent message.
        model.checkSmsCode(account, 1, new ErrorSubscriber<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                if (viewOf(LoginPresenterImpl.this) == null) {
                    return;
                }
                viewOf(LoginPresenterImpl.this).showMsg(R.string.login_send_code_succeed);
            }
        });
    }

    @Override
    public void login(String account, String codePsw) {
        String tips = view.getContext().getString(R.string.login_loading_tips);
        model.loginWithCredentials(account, codePsw, "", "", "",
                new ErrorSubscriber<Account>(view, tips) {
                    @Override
                    public void onSuccess(Account account) {
                        if (viewOf(LoginPresenterImpl.this) == null) {
                            return;
                        }
                        // Success needs a non-null account with a non-empty innerAccount; a null
                        // account or an empty innerAccount shows login_false instead.
                        if (account != null && !TextUtils.isEmpty(account.innerAccount)) {
                            viewOf(LoginPresenterImpl.this).onLoginSuccess();
                        } else {
                            viewOf(LoginPresenterImpl.this).showMsg(R.string.login_false);
                        }
                    }
                });
    }

    @Override
    public void bindUser(Map param) {
        // The tip text comes from getActivity here rather than getContext, so the view must return
        // a non-null Activity.
        String tips = view.getActivity().getString(R.string.bind_user_loading);
        model.updateInfo(param, new ErrorSubscriber<Boolean>(view, tips) {
            @Override
            public void onSuccess(Boolean aBoolean) {
                if (viewOf(LoginPresenterImpl.this) == null) {
                    return;
                }
                viewOf(LoginPresenterImpl.this).onBindSuccess();
            }
        });
    }
    /**
     * Reads the field at call time instead of capturing it, so callbacks created before detachView
     * see the later null.
     */
    public static LoginView viewOf(LoginPresenterImpl presenter) {
        return presenter.view;
    }
}
