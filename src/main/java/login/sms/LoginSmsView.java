/*
 * Callbacks the SMS-login presenter uses to reach its screen and report outcomes.
 */
package login.sms;

import android.content.Context;

import app.ui.base.BaseView;

public interface LoginSmsView extends BaseView<LoginSmsPresenter> {


    Context getContext();

    void onLoginSuccess();

    void onMobileRegistered();


}
