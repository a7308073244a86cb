/*
 * Screen-side contract the login presenter drives: context lookups plus login and bind success
 * callbacks.
 */
package app.account.mvp;

import android.app.Activity;
import android.content.Context;

import app.ui.base.BaseView;

public interface LoginView extends BaseView<LoginPresenter> {
    Context getContext();
    Activity getActivity();

    void onLoginSuccess();

    void onBindSuccess();
}
