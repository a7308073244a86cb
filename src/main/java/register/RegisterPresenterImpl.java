/*
 * Backs the registration screen. Each method builds an ErrorSubscriber that forwards a
 * LoginDataRepository result to the RegisterView, then adds it to a CompositeDisposable that
 * detachView disposes. A successful register call chains into loginAfterRegister, which signs in
 * with the guid and id the server returned. verifyPhone reports success, failure and errors
 * through three separate view callbacks.
 */
package register;

import android.text.TextUtils;

import com.app.lg4e.pojo.RegisterInfo;
import com.app.pojo.RegisterResultBean;
import com.cytetro.app.R;

import app.ui.loading.ErrorSubscriber;

import io.reactivex.disposables.CompositeDisposable;

import client.main.login.data.LoginDataRepository;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 注册
 */

public class RegisterPresenterImpl implements RegisterPresenter {


    public RegisterView view;

    public LoginDataRepository dataManager;
    public CompositeDisposable disposables;


    public RegisterPresenterImpl(RegisterView view) {
        this.view = view;
        view.setPresenter(this);

        dataManager = LoginDataRepository.getInstance();
        disposables = new CompositeDisposable();
    }

    @Override
    public void start() {

    }

    @Override
    public void detachView() {
        if (disposables != null) disposables.dispose();
        view = null;
    }


    @Override
    public void submitRegion(String provinceName, String cityName, String districtName, String streetName) {

        String loadingMsg = view.getContext().getString(R.string.hold_on);
        // A TreeMap orders keys alphabetically, so they iterate as city, county, province, town,
        // whatever the put order.
        Map<String, String> params = new TreeMap<>();
        params.put("province", provinceName);
        params.put("city", cityName);
        // districtName is sent under "county" and streetName under "town".
        params.put("county", districtName);
        params.put("town", streetName);

        ErrorSubscriber<List<String>> subscriber = new ErrorSubscriber<List<String>>(view, loadingMsg) {
            @Override
            public void onSuccess(List<String> bodyBean) {

                view.showRegions(bodyBean);
            }
        };

        dataManager.fetchStringList(params, subscriber);

        disposables.add(subscriber);

    }

    @Override
    public void verifyPhone(String challengeCode) {

        // Built without loading text, unlike the other requests in this class.
        ErrorSubscriber<Boolean> subscriber = new ErrorSubscriber<Boolean>() {
            @Override
            public void showError(Throwable exception) {
                // The base error handling runs first, then the view is told, so the screen can
                // reset after an error.
                super.showError(exception);
                view.onVerifyError();
            }

            @Override
            public void onSuccess(Boolean verified) {
                if (verified) {
                    view.onVerifySuccess();
                } else {
                    // A false result reaches the view with a null message.
                    view.onVerifyFailed(null);
                }
            }
        };

        // Passes 1 as the second argument, where LoginSmsPresenterImpl.sendSmsCode passes 0.
        dataManager.checkSmsCode(challengeCode,1, subscriber);

        disposables.add(subscriber);


    }

    @Override
    public void register(final Map<String, String> params, final String extra, final  String userName) {

        // Reads the text through getActivity, so the view must be attached when register is
        // called.
        String loadingMsg = view.getActivity().getString(R.string.reg_loading);

        ErrorSubscriber<RegisterResultBean> subscriber = new ErrorSubscriber<RegisterResultBean>(view, loadingMsg) {
            @Override
            public void onSuccess(RegisterResultBean res) {

                if (res == null) {
                    view.onRegisterFailed();
                } else {
                    // The server's username, guid and id go to the login; userName fills the pwd
                    // slot and extra fills picId.
                    doLogin(RegisterPresenterImpl.this, res.username, userName,
                            res.guid, res.id, extra);
                }
            }

            @Override
            public void onError(Throwable exception) {
                // Registration failure reaches the view both on a null result and on an error.
                super.onError(exception);
                view.onRegisterFailed();
            }
        };

        dataManager.register(params, subscriber);
        disposables.add(subscriber);

    }

    public static void doLogin(RegisterPresenterImpl presenter, String name, String pwd, String guid, String id, String picId) {
        presenter.loginAfterRegister(name, pwd, guid, id, picId);
    }

    public final void loginAfterRegister(String name, String pwd, String guid, String id, String picId) {

        String msg = view.getActivity().getString(R.string.register_success_login);
        ErrorSubscriber<String> subscriber;

            subscriber = new ErrorSubscriber<String>(view, msg) {
                @Override
                public void onSuccess(String userId) {
                    // Needs a non-empty user id; otherwise it sends both the login-failed message
                    // and onRegisterFailed, although the registration itself returned a result.
                    if (!TextUtils.isEmpty(userId)) {
                        view.onLoginSuccess();
                    } else {
                        view.showMsg(R.string.login_false);
                        view.onRegisterFailed();
                    }
                }
            };
            // The argument order here is id, guid, name, picId.
            dataManager.loginWithToken(id, guid,name,picId, subscriber);

        disposables.add(subscriber);
    }

    @Override
    public void fetchRegisterInfo() {
        String loadingMsg = view.getContext().getString(R.string.hold_on);

        ErrorSubscriber<RegisterInfo> subscriber = new ErrorSubscriber<RegisterInfo>(view, loadingMsg) {
            @Override
            public void onSuccess(RegisterInfo res) {
                view.showRegisterInfo(res);
            }
        };
        dataManager.fetchRegisterInfo( subscriber);

        disposables.add(subscriber);
    }

}
