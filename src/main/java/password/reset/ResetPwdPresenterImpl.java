/*
 * Changes a password for a ResetPwdView and, on success, logs in with the new password.
 * resetPassword picks one of three repository calls by resetType: "5" binds the phone, "6" resets
 * the password and any other value changes it. With findType "2", the "6" and fallback branches
 * close the screen with a message and do not log in. Every subscriber goes into a
 * CompositeDisposable that detachView disposes before clearing the view.
 */
package password.reset;

import android.text.TextUtils;

import com.cytetro.app.R;

import common.app.lg4e.entity.Account;

import client.main.login.data.LoginDataRepository;

import app.ui.loading.ErrorSubscriber;
import app.core.util.Logger;

import io.reactivex.disposables.CompositeDisposable;

/**
 *
 * 找回密码
 */

public class ResetPwdPresenterImpl implements ResetPwdPresenter {


    public ResetPwdView view;

    public LoginDataRepository dataManager;
    public CompositeDisposable disposables;


    public ResetPwdPresenterImpl(ResetPwdView view) {
        this.view = view;
        view.setPresenter(this);
        dataManager = LoginDataRepository.getInstance();

        // Collects every request subscriber so that detachView can cancel them together.
        disposables = new CompositeDisposable();

    }

    @Override
    public void start() {

    }

    @Override
    public void detachView() {
        if (disposables != null) {
            // After this, a disposed CompositeDisposable disposes any subscriber added to it at
            // once.
            disposables.dispose();
        }

        view = null;
    }



    @Override
    public void resetPassword(final String mobile, final String newPassword, String maxCode,final String findType, final String resetType) {

        // The loading text comes from the view's Context, so the view must be attached when this
        // is called.
        String msg = view.getContext().getString(R.string.set_pwd_loading_tips);
        ErrorSubscriber<Boolean> subscriber;

        // A null resetType throws here. For example, resetType "6" with findType "2" calls
        // resetPassword and, on true, finishes the activity; resetType "3" falls to
        // changePassword.
        if (resetType.equals("5")) {
            subscriber = new ErrorSubscriber<Boolean>(view, msg) {
                @Override
                public void onSuccess(Boolean succeeded) {

                    Logger.log("RestPwdPresenter",succeeded+"\t"+mobile);
                    if (succeeded) {
                        // The "5" branch ignores findType, so a true result always leads to login.
                        doLogin(ResetPwdPresenterImpl.this, mobile, newPassword);
                    }
                }
            };
            dataManager.bindPhone(mobile, newPassword,maxCode,findType, subscriber);

        } else if (resetType.equals("6")) {
            subscriber = new ErrorSubscriber<Boolean>(view, msg) {
                @Override
                public void onSuccess(Boolean succeeded) {
                    Logger.log("RestPwdPresenter",succeeded+"\t"+mobile);
                    // With findType "2" the activity finishes and a message is shown only on true,
                    // with no login. Any other findType logs in only on true.
                    if (findType.equals("2")) {
                        if (succeeded) {
                            view.getActivity().finish();
                            view.showMsg(R.string.find_pay_pwd_success);
                        }
                    } else {
                        if (succeeded) {
                            doLogin(ResetPwdPresenterImpl.this, mobile, newPassword);
                        }
                    }
                }
            };
            dataManager.resetPassword(mobile, newPassword,maxCode,findType, subscriber);

        } else {

            // Handles findType the same way as the "6" branch, but also passes resetType on to
            // changePassword.
            subscriber = new ErrorSubscriber<Boolean>(view, msg) {
                @Override
                public void onSuccess(Boolean succeeded) {
                    Logger.log("RestPwdPresenter",succeeded+"\t"+mobile);

                    if (findType.equals("2")) {
                        if (succeeded) {
                            view.getActivity().finish();
                            view.showMsg(R.string.find_pay_pwd_success);
                        }
                    } else {
                        if (succeeded) {
                            doLogin(ResetPwdPresenterImpl.this, mobile, newPassword);
                        }
                    }
                }
            };
            dataManager.changePassword(mobile, newPassword,maxCode,findType,resetType, subscriber);

        }


        // Added after the request starts, so detachView can dispose it.
        disposables.add(subscriber);

    }

    /**
     * Lets the anonymous subscribers above start the follow-up login through
     * ResetPwdPresenterImpl.this.
     */
    public static void doLogin(ResetPwdPresenterImpl presenter, String mobile, String newPassword) {
        presenter.loginAfterReset(mobile, newPassword);
    }

    /**
     * Logs in with the mobile number and new password, passing empty strings for the last three
     * credential arguments.
     */
    public final void loginAfterReset(String uuid, String pwd) {
        String msg = view.getContext().getString(R.string.login_loading_tips);
        ErrorSubscriber<Account> subscriber;

            subscriber = new ErrorSubscriber<Account>(view, msg) {
                @Override
                public void onSuccess(Account response) {
                    // TextUtils.isEmpty treats both null and "" as empty, so either gives the
                    // login-failed message.
                    if (response!=null&&!TextUtils.isEmpty(response.innerAccount)) {
                        view.onResetSuccess();
                    } else {
                        view.showMsg(R.string.login_false);
                    }
                }
            };
            dataManager.loginWithCredentials(uuid,pwd,"","","", subscriber);

        disposables.add(subscriber);
    }

}
