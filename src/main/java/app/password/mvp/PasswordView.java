/*
 * Callbacks PasswordPresenterImpl drives; that presenter passes onCodeFailed only empty strings.
 */
package app.password.mvp;

import android.content.Context;

import app.ui.base.BaseView;

/**
 * 忘记(重置)密码流程V
 */
public interface PasswordView extends BaseView<PasswordPresenter> {
    void onPasswordReset();
    void onMobileRegistered();
    void onCodeFailed(String message);
    Context getContext();
}
