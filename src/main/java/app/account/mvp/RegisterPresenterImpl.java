/*
 * Drives the registration screen: each request method builds an ErrorSubscriber, starts one
 * LoginDataRepository call with it and then adds it to a CompositeDisposable. detachView disposes
 * that whole set before clearing the view, which ties every outstanding request to the screen's
 * lifetime. The callbacks use the view field directly to report regions, bind pre-check data,
 * verification outcomes, social-bind success and registration info.
 */
package app.account.mvp;

import android.text.TextUtils;

import com.app.lg4e.pojo.RegisterInfo;
import com.app.my.beans.BindBean;
import com.cytetro.app.R;

import common.app.lg4e.entity.Account;

import app.ui.loading.ErrorSubscriber;

import client.main.login.data.LoginDataRepository;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class RegisterPresenterImpl implements RegisterPresenter {
    public RegisterView view;
    public LoginDataRepository model;
    /**
     * Holds the subscriber of every request started here; only detachView disposes it.
     */
    public CompositeDisposable disposables;

    public RegisterPresenterImpl(RegisterView registerView) {
        this.view = registerView;
        registerView.attachPresenter(this);
        this.model = LoginDataRepository.getInstance();
        this.disposables = new CompositeDisposable();
    }

    @Override
    public void start() {

    }

    @Override public void detachView() {
        if (disposables != null) {
            // Disposes all subscribers added so far; a disposed CompositeDisposable also disposes
            // anything added to it afterwards.
            disposables.dispose();
        }
        this.view = null;
    }

    @Override public void loadRegions(String regionId, String cityId, String countyId,
                                  String townId) {
        String tips = view.getContext().getString(R.string.hold_on);
        // TreeMap orders keys alphabetically, so the map iterates city, county, province, town
        // whatever the insertion order; for example loadRegions("11", "1101", "110101", "") yields
        // city=1101, county=110101, province=11, town="".
        Map<String, String> map = new TreeMap<>();
        map.put("province", regionId);
        map.put("city", cityId);
        map.put("county", countyId);
        map.put("town", townId);
        ErrorSubscriber<List<String>> subscriber =
                new ErrorSubscriber<List<String>>(view, tips) {
                    @Override
                    public void onSuccess(List<String> regions) {
                        view.showRegions(regions);
                    }
                };
        model.fetchStringList(map, subscriber);
        // Added only after the call is started, so detachView can dispose it together with the
        // other requests.
        disposables.add(subscriber);
    }

    @Override public void preCheckBind(Map<String, String> param) {
        // Loading is shown here and the subscriber gets an empty tip; the showError override and
        // onSuccess both call hindeLoading, so either outcome closes it.
        view.showLoading();
        ErrorSubscriber<BindBean> subscriber =
        new ErrorSubscriber<BindBean>(view, "") {
            @Override public void showError(Throwable e) {
                super.showError(e);
                view.hindeLoading();
            }

            @Override
            public void onSuccess(BindBean bindBean) {
                view.hindeLoading();
                view.showBindPreCheck(bindBean);
            }
        };
        model.bindThirdParty(param,subscriber);
        disposables.add(subscriber);
    }

    @Override public void sendVerifyCode(String mobile, int isNew) {
        ErrorSubscriber<Boolean> subscriber = new ErrorSubscriber<Boolean>() {
            @Override public void showError(Throwable e) {
                super.showError(e);
                view.onVerifyError();
            }

            @Override
            public void onSuccess(Boolean aBoolean) {
                // aBoolean is unboxed, so the repository must deliver a non-null value; false
                // reports onVerifyFailed with a null message.
                if (aBoolean) {
                    view.onVerifyCodeSent();
                } else {
                    view.onVerifyFailed(null);
                }
            }
        };
        // isNew is forwarded unchanged; LoginPresenterImpl.sendCode fills this same slot with a
        // fixed 1.
        model.checkSmsCode(mobile, isNew, subscriber);
        disposables.add(subscriber);
    }

    @Override public void bindSocial(Map<String, String> map) {
        // The loading shown here is hidden in the showError override.
        view.showLoading();
        ErrorSubscriber<Account> subscriber = new ErrorSubscriber<Account>(view, "") {
            @Override public void showError(Throwable e) {
                super.showError(e);
                view.hindeLoading();
            }

            @Override public void onSuccess(Account account) {
                // The view hears of success only for a non-null account with a non-empty
                // innerAccount; otherwise nothing is reported.
                if (account != null && !TextUtils.isEmpty(account.innerAccount)) {
                    view.onSocialBindSuccess();
                }
            }
        };
        model.loginWithParams(map, subscriber);
        disposables.add(subscriber);
    }

    @Override public void loadRegisterInfo() {
        String tips = view.getContext().getString(R.string.hold_on);
        ErrorSubscriber<RegisterInfo> subscriber =
                new ErrorSubscriber<RegisterInfo>(view, tips) {
                    @Override
                    public void onSuccess(RegisterInfo registerInfo) {
                        view.showRegisterInfo(registerInfo);
                    }
                };
        model.fetchRegisterInfo(subscriber);
        disposables.add(subscriber);
    }
}
