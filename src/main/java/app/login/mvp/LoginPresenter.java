/*
 * Contract for the login screen's presenter. It covers loading and unbinding saved accounts,
 * password and third-party logins, registration, sending verification codes, and fetching captcha
 * config through a JsonCallback. Results come back through LoginView methods.
 */
package app.login.mvp;

import common.app.lg4e.entity.Account;

import app.core.mvp.base.BasePresenter;

import org.json.JSONObject;

public interface LoginPresenter extends BasePresenter {
    void loadAccounts();

    void loginWithWeixin(String code);

    void verifyAccount(Account account);

    void sendCode(String country_code);

    void sendSmsCode(String smsCode);

    void fetchCaptchaConfig(JsonCallback jsonCallback);

    void register(String account, String password, String mobile, String email, String verifyCode);

    void unbindAccount(Account account);

    void loginWithQq(JSONObject jsonObject);

    void login(String account, String password, String countryCode, String googleCode, String safeCode);
}
