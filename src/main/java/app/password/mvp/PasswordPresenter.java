/*
 * Operations for the password screens: confirming a mobile is registered, sending and checking SMS
 * codes, sending other codes and submitting the new password.
 */
package app.password.mvp;

import app.core.mvp.base.BasePresenter;

/**
 * 忘记(重置)密码流程P
 */
public interface PasswordPresenter extends BasePresenter{
    void resetPassword(String account, String codePsw, String confirm, String verifyCode,
                       String verifyType);

    void checkMobileRegistered(String mobile);

    void sendSmsCode(String mobile, int isNew);

    void verifySmsCode(String mobile, String verifyCode);

    void sendCode(String account, int verifyType);
}
