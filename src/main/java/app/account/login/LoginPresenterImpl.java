/*
 * Runs the login check behind the splash: it refreshes the access token when the network is up,
 * turns the outcome into pass or fail, and after a fixed 2000 ms delay clears the stored account
 * on failure and tells LoginView. Every subscription goes into one CompositeDisposable, and
 * detach() disposes it and drops the view, so late callbacks find view null.
 */
package app.account.login;

import android.text.TextUtils;

import common.app.lg4e.entity.Account;

import client.main.login.data.LoginDataRepository;

import app.core.AppState;
import app.ui.loading.ErrorSubscriber;
import app.core.util.NetworkUtil;
import app.core.util.RxSchedulers;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class LoginPresenterImpl implements LoginPresenter {

    public LoginView view;
    public CompositeDisposable disposables;

    public LoginDataRepository accountRepository;

    public LoginPresenterImpl(LoginView view) {
        this.view = view;
        view.setPresenter(this);
        disposables = new CompositeDisposable();
        accountRepository = LoginDataRepository.getInstance();
    }

    @Override
    public void start() {
        // Offline means no refresh is attempted; the check fails straight away and the stored
        // account is cleared.
        if (!NetworkUtil.isNetworkAvailable(view.getContext())) {
            verifyLoginResult(false);
            return;
        }
        ErrorSubscriber<String> subscriber = new ErrorSubscriber<String>() {
            @Override
            public void showError(Throwable throwable) {
                verifyLoginResult(false);
            }

            @Override
            public void onSuccess(String accessToken) {
                if (view == null) return;
                if (!TextUtils.isEmpty(accessToken)) {
                    verifyLoginResult(true);
                } else {
                    // Revoke runs first, while AppState still holds the account;
                    // verifyLoginResult(false) nulls it later, and revokeAccessToken returns early
                    // on a null account.
                    revokeAccessToken();
                    verifyLoginResult(false);
                }
            }
        };
        accountRepository.refreshToken(subscriber);
        // Added so that detach() cancels a refresh still in flight.
        disposables.add(subscriber);
    }

    /**
     * 确认登录结果
     */
    public final void verifyLoginResult(boolean result) {
        // The 2000 ms sleep comes before compose(RxSchedulers.io_main()), so it runs on whatever
        // thread that transformer subscribes on; the disposable is kept so detach() can cancel the
        // wait.
        Disposable disposable = Observable.just(result)
                .doOnNext(i -> {
                    try {
                        Thread.sleep(2000);
                    } catch (InterruptedException e) {
                    }
                })
                .compose(RxSchedulers.io_main())
                .doOnNext(aBoolean -> {
                    if (!result) {
                        // logout
                        AppState.getInstance().setAccount(null);
                    }
                    if (view == null) return;
                    view.onLoginVerified();
                })
                .subscribe();
        disposables.add(disposable);
    }

    @Override
    public void detach() {
        disposables.dispose();
        view = null;
    }

    @Override
    public void onCleared() {
    }

    /**
     * token无效
     */
    public final void revokeAccessToken() {
        Account account = AppState.getInstance().getAccount();
        if (account == null || TextUtils.isEmpty(account.getUserName())) return;
        // This changes the Account object that AppState holds and then stores it; the update's
        // result is ignored.
        account.accessToken = "";
        accountRepository.updateAccount(account, new ErrorSubscriber<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {

            }
        });
    }
}
