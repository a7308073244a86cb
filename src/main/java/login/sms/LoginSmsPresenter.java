/*
 * Declares the SMS-login actions: check a mobile number, send a code, log in.
 */
package login.sms;

import app.core.mvp.base.BasePresenter;

/**
 * 短信登录
 */
public interface LoginSmsPresenter extends BasePresenter {


    void checkMobileRegistered(String mobile);

    void loginWithSms(String mobile, String smsCode);

    void sendSmsCode(String mobile);




}
