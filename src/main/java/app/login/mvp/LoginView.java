/*
 * Callbacks the login presenter uses to drive the screen: showing loading, errors and messages,
 * redrawing the account list, and opening account binding, phone binding, verification choices or
 * a weak-password hint. It also supplies the Activity and Context the presenter needs for
 * resources and network checks.
 */
package app.login.mvp;

import android.app.Activity;
import android.content.Context;
import android.os.Parcelable;

import androidx.annotation.StringRes;

import common.app.lg4e.entity.Account;

import app.ui.base.BaseView;

public interface LoginView extends BaseView<LoginPresenter> {
    void showAccountExists(Account account);

    void showAuthError();

    void goToBindAccount(Account account);

    void updateAccountList();

    void onLoginSuccess();

    void showVerifyChoices(String account, String password, boolean bManual, boolean bSms,
                           boolean bEmail, String email, String phone, String country_code);

    void showError(@StringRes int messageResId);

    void showWeakPasswordHint();

    Activity getActivity();
    Context getContext();

    void showLoading2();
    void goToBindPhone(String countryCode);
}
