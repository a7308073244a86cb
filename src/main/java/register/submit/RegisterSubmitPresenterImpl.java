/*
 * Submits the registration form and, when the server returns a result, logs in with the returned
 * username and the userName argument. Both requests go through LoginDataRepository, with
 * ErrorSubscriber callbacks that report to a RegisterSubmitView. No subscribers are kept, so
 * detachView only clears the view.
 */
package register.submit;

import android.text.TextUtils;

import com.app.pojo.RegisterResultBean;
import com.cytetro.app.R;

import common.app.lg4e.entity.Account;

import client.main.login.data.LoginDataRepository;

import app.ui.loading.ErrorSubscriber;

import java.util.Map;

/**
 * 提交注册表单
 */
public class RegisterSubmitPresenterImpl implements RegisterSubmitPresenter {


    public RegisterSubmitView view;

    public LoginDataRepository dataManager;

    public RegisterSubmitPresenterImpl(RegisterSubmitView view) {
        this.view = view;
        view.setPresenter(this);

        dataManager = LoginDataRepository.getInstance();
    }

    @Override
    public void start() {

    }

    @Override
    public void detachView() {
        view = null;
    }




    @Override
    public void register(final Map<String, String> params, final String name, final String userName) {

        // The loading text is read through getActivity, so the view must be attached.
        String loadingMsg = view.getActivity().getString(R.string.reg_loading);

        ErrorSubscriber<RegisterResultBean> subscriber = new ErrorSubscriber<RegisterResultBean>(view, loadingMsg) {
            @Override
            public void onSuccess(RegisterResultBean res) {

                // A null result ends without any view callback; only a non-null result goes on to
                // login.
                if (res != null) {
                    // res.username becomes the id and userName becomes the name passed to
                    // loginAfterRegister.
                    doLogin(RegisterSubmitPresenterImpl.this, res.username, userName);
                }
            }


        };

        dataManager.register(params, subscriber);
    }

    public static void doLogin(RegisterSubmitPresenterImpl presenter, String userId, String name) {
        presenter.loginAfterRegister(userId,name);
    }

    public final void loginAfterRegister(String id, String name) {

        String msg = view.getActivity().getString(R.string.register_success_login);
        ErrorSubscriber<Account> subscriber;

            subscriber = new ErrorSubscriber<Account>(view, msg) {
                @Override
                public void onSuccess(Account response) {
                    if (response!=null&&!TextUtils.isEmpty(response.innerAccount)) {
                        view.onRegisterSuccess();
                    } else {
                        view.showMsg(R.string.login_false);
                    }
                }
            };
            // Success needs a non-empty innerAccount; otherwise the login-failed message is shown.
            // The last three arguments are empty strings.
            dataManager.loginWithCredentials(id, name,"","","", subscriber);


    }



}
