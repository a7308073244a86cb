/*
 * Actions the login screen asks of its presenter: send a code, log in, bind a user.
 */
package app.account.mvp;

import app.core.mvp.base.BasePresenter;

import java.util.Map;

public interface LoginPresenter extends BasePresenter{
    void sendCode(String account);
    void login(String account, String codePsw);
    void bindUser(Map param);
}
