/*
 * Screen side of the login check, called back once the outcome is known.
 */
package app.account.login;

import android.content.Context;

import app.ui.base.BaseView;

public interface LoginView extends BaseView<LoginPresenter> {

    /**
     * 确认登陆结果
     */
    void onLoginVerified();

    Context getContext();
}
