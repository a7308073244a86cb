/*
 * Runs the forgotten-password flow against LoginDataRepository: checking that a mobile is
 * registered, sending and verifying SMS codes, sending other codes and submitting the new
 * password. Each method starts one repository call with an ErrorSubscriber and adds that
 * subscriber to a CompositeDisposable. detachView disposes that set before clearing the view.
 * Results reach the screen through viewOf, which reads the view field at the moment the callback
 * runs.
 */
package app.password.mvp;

import com.cytetro.app.R;

import app.core.util.Logger;
import app.core.util.NetworkUtil;

import app.ui.loading.ErrorSubscriber;

import client.main.login.data.LoginDataRepository;

import io.reactivex.disposables.CompositeDisposable;

public class PasswordPresenterImpl implements PasswordPresenter{
    public PasswordView view;
    public LoginDataRepository model;
    /**
     * Holds the subscriber of every request started here; detachView disposes them all at once.
     */
    public CompositeDisposable disposables;

    public PasswordPresenterImpl(PasswordView pwdView) {
        this.view = pwdView;
        pwdView.attachPresenter(this);
        this.model = LoginDataRepository.getInstance();
        this.disposables = new CompositeDisposable();
    }

    @Override
    public void start() {

    }

    @Override public void detachView() {
        if (disposables != null) {
            disposables.dispose();
        }
        this.view = null;
    }

    @Override
    public void resetPassword(String account, String codePsw, String confirm, String verifyCode,
                              String verifyType) {
        // Needs an attached view, since the tip string is read from it before the request starts.
        String tips = view.getContext().getString(R.string.set_pwd_loading_tips);
        ErrorSubscriber<Boolean> subscriber = new ErrorSubscriber<Boolean>(view, tips) {
            @Override
            public void onSuccess(Boolean aBoolean) {
                // Logs the result with the account under a fixed tag; account is the enclosing
                // parameter, captured because it is effectively final.
                Logger.log("RetrievePwdPresenter", aBoolean + "\t" + account);
                // Unboxes the result: true calls onPasswordReset, while false leaves the view
                // unchanged here.
                if (aBoolean) {
                    viewOf(PasswordPresenterImpl.this).onPasswordReset();
                }
            }
        };
        model.changePassword(account, codePsw, confirm, verifyCode, verifyType, subscriber);
        disposables.add(subscriber);
    }

    @Override
    public void checkMobileRegistered(String mobile) {
        // Without a connection the request is never started: the view gets net_error and nothing
        // is added to disposables.
        if (!NetworkUtil.isConnected(view.getContext())) {
            view.showMsg(R.string.net_error);
            return;
        }
        ErrorSubscriber<Boolean> subscriber = new ErrorSubscriber<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                // true means the mobile is registered and the flow may continue; false shows
                // mobile_not_reg.
                if (aBoolean) {
                    viewOf(PasswordPresenterImpl.this).onMobileRegistered();
                } else {
                    viewOf(PasswordPresenterImpl.this).showMsg(R.string.mobile_not_reg);
                }

            }
        };
        model.checkPhone(mobile, subscriber);
        disposables.add(subscriber);
    }

    @Override
    public void sendSmsCode(String mobile, int isNew) {
        ErrorSubscriber<Boolean> subscriber = new ErrorSubscriber<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                if (aBoolean) {
                    viewOf(PasswordPresenterImpl.this).showMsg(R.string.login_send_code_succeed);
                } else {
                    viewOf(PasswordPresenterImpl.this).onCodeFailed("");
                }
            }

            // Overrides onError rather than showError, so the base handling runs first and the
            // view then gets onCodeFailed with an empty message, the same as a false result.
            @Override public void onError(Throwable e) {
                super.onError(e);
                viewOf(PasswordPresenterImpl.this).onCodeFailed("");
            }
        };
        model.sendSmsCode(mobile, isNew, subscriber);
        disposables.add(subscriber);
    }

    @Override
    public void verifySmsCode(String mobile, String verifyCode) {
        ErrorSubscriber<Boolean> subscriber = new ErrorSubscriber<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                // Called only when the Boolean is true; a false result and the error path skip it.
                if (Boolean.TRUE.equals(aBoolean)) {
                    // A verified code is reported as onPasswordReset, the same callback
                    // resetPassword uses; the equals check also treats a null result as not
                    // verified.
                    viewOf(PasswordPresenterImpl.this).onPasswordReset();
                }
            }
        };
        model.checkPhoneCode(mobile, verifyCode, subscriber);
        disposables.add(subscriber);
    }

    @Override
    public void sendCode(String account, int verifyType) {
        ErrorSubscriber<Boolean> subscriber = new ErrorSubscriber<Boolean>() {

            @Override
            public void onSuccess(Boolean aBoolean) {
                // The Boolean is not inspected, so any success delivery shows the code-sent
                // message.
                viewOf(PasswordPresenterImpl.this).showMsg(R.string.login_send_code_succeed);
            }
        };
        // verifyType fills the same repository slot that sendSmsCode-style callers fill with
        // isNew.
        model.checkSmsCode(account, verifyType, subscriber);
        disposables.add(subscriber);
    }

    /**
     * Reads the field at call time, so a callback running after detachView receives null.
     */
    public static PasswordView viewOf(PasswordPresenterImpl presenter) {
        return presenter.view;
    }
}
