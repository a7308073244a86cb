/*
 * Drives SMS login for a LoginSmsView. Each action calls the shared LoginDataRepository and
 * reports the outcome to the view from an ErrorSubscriber callback. The constructor registers
 * itself with the view, and detachView clears the view reference.
 */
package login.sms;

import com.cytetro.app.R;

import common.app.lg4e.entity.Account;

import client.main.login.data.LoginDataRepository;

import app.ui.loading.ErrorSubscriber;

/**
 * 短信登录
 */

public class LoginSmsPresenterImpl implements LoginSmsPresenter {

    public LoginSmsView view;


    public LoginDataRepository dataManager;

    public LoginSmsPresenterImpl(LoginSmsView view) {

        this.view = view;
        // Registers itself as the view's presenter, so the view can call back as soon as
        // construction ends.
        view.setPresenter(this);
        dataManager = LoginDataRepository.getInstance();

    }

    /**
     * Returns the presenter's view, which is null after detachView.
     */
    public static LoginSmsView getView(LoginSmsPresenterImpl presenter) {
        return presenter.view;
    }

    @Override
    public void detachView() {
        view = null;
    }


    @Override
    public void checkMobileRegistered(String mobile) {

        dataManager.checkPhone(mobile, new ErrorSubscriber<Boolean>() {
            @Override
            public void onSuccess(Boolean registered) {
                // Only true moves the screen on; false shows the not-registered message.
                if (registered) {
                    view.onMobileRegistered();
                } else {
                    view.showMsg(R.string.mobile_not_reg);
                }
            }
        });
    }

    @Override
    public void loginWithSms(String mobile, String smsCode) {

        // The tip is read from the view's Context, so the view must still be attached when login
        // starts.
        String loginMsg = view.getContext().getString(R.string.login_loading_tips);

        dataManager.loginWithAccount(mobile, smsCode, new ErrorSubscriber<Account>(view, loginMsg) {
            @Override
            public void onSuccess(Account account) {
                // Login succeeds only when an Account with a non-null innerAccount comes back; a
                // null account or inner account shows the SMS error message.
                if (account == null || account.innerAccount==null) {
                    view.showMsg(R.string.login_sms_err);
                } else {
                    view.onLoginSuccess();
                }
            }
        });
    }

    @Override
    public void sendSmsCode(String mobile) {

        // Passes 0 as the second argument, where RegisterPresenterImpl.verifyPhone passes 1; only
        // a true result is reported, and false shows nothing.
        dataManager.checkSmsCode(mobile, 0, new ErrorSubscriber<Boolean>() {
            @Override
            public void onSuccess(Boolean sent) {
                if (sent) {
                    view.showMsg(R.string.login_send_code_succeed);
                }
            }
        });
    }

    @Override
    public void start() {

    }
}
