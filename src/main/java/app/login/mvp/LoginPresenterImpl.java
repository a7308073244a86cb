/*
 * Implements the login presenter by turning each view request into a call on LoginDataRepository,
 * passing an ErrorSubscriber whose handlers send the outcome back to the view. Every subscriber
 * goes into one CompositeDisposable, which onDetach disposes before nulling the view, and success
 * handlers that use the view check it for null first. The accounts list comes from the caller and
 * is changed in place by loadAccounts and unbindAccount, after which the view is told to redraw
 * it. A saved account whose token can't be refreshed is reset and the list reloaded. A password
 * login the server rejects may instead lead to a choice of extra verification steps.
 */
package app.login.mvp;

import android.text.TextUtils;
import android.util.Log;

import com.app.lg4e.pojo.LoginVerifyBean;
import com.cytetro.app.R;

import common.app.im.exception.RemoteServerException;
import common.app.lg4e.entity.Account;

import client.main.login.data.LoginDataRepository;
import app.net.api.RequestHelper;
import app.ui.loading.ErrorSubscriber;
import app.core.util.Logger;
import app.core.util.NetworkUtil;
import app.support.chatfile.PasswordEncoder;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginPresenterImpl implements LoginPresenter {

    /**
     * Set to null by onDetach; handlers read this field when they run, so they see the null after
     * detaching.
     */
    public LoginView view;
    /**
     * Repository obtained from LoginDataRepository.getInstance(); every request in this class goes
     * through it.
     */
    public LoginDataRepository dataManager;
    /**
     * Supplied by the caller and changed in place with clear, addAll and remove, so the caller's
     * reference keeps showing the current entries.
     */
    public List<Account> accounts;
    /**
     * Holds every subscriber created here so onDetach can dispose them together.
     */
    public CompositeDisposable disposables;

    /**
     * setPresenter runs before dataManager and disposables are assigned, so a presenter call made
     * from inside setPresenter would find them null.
     */
    public LoginPresenterImpl(LoginView view, List<Account> accounts) {
        this.view = view;
        view.setPresenter(this);
        this.accounts = accounts;
        this.dataManager = LoginDataRepository.getInstance();
        this.disposables = new CompositeDisposable();
    }

    @Override
    public void sendSmsCode(String phone) {
        String title = view.getContext().getString(R.string.hold_on);
        ErrorSubscriber<Boolean> subscriber = new ErrorSubscriber<Boolean>(view, title) {
            @Override
            public void onSuccess(Boolean aBoolean) {
                if (view == null) {
                    return;
                }
                view.showMsg(R.string.app_getcode_success);
            }
        };
        this.dataManager.checkSmsCode(phone, 0, subscriber);
        this.disposables.add(subscriber);
    }

    @Override
    public void unbindAccount(Account account) {
        ErrorSubscriber<Boolean> subscriber = new ErrorSubscriber<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                if (view == null) {
                    return;
                }
                if (aBoolean) {
                    accounts.remove(account);
                }
                view.updateAccountList();
            }
        };
        this.dataManager.removeAccount(account, subscriber);
        this.disposables.add(subscriber);
    }

    // Clears the stored token, then reloads the saved accounts
    public final void resetAccount(Account account) {
        // The token is blanked on the passed object before the repository call, so the in-memory
        // entry is emptied even if the update fails.
        account.accessToken = "";
        ErrorSubscriber<Boolean> subscriber = new ErrorSubscriber<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                loadAccounts();
            }

            // Empty override: the error is dropped without calling the base handler, and no reload
            // happens on this path.
            @Override
            public void showError(Throwable e) {
            }
        };
        this.dataManager.updateAccount(account, subscriber);
        this.disposables.add(subscriber);
    }

    @Override
    public void loginWithQq(JSONObject json) {
        TreeMap<String, String> param = new TreeMap<>();
        if (json != null) {
            String openId = null;
            try {
                // If "openid" is missing the exception is only printed, and the null openId is
                // still put into the request.
                openId = json.getString("openid");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            param.put("type", "qq");
            param.put("openid", openId);
            ErrorSubscriber<Account> subscriber = new ErrorSubscriber<Account>() {
                @Override
                public void showError(Throwable e) {
                    super.showError(e);
                    view.showAuthError();
                }

                @Override
                public void onSuccess(Account account) {
                    if (view == null) {
                        return;
                    }
                    if (account != null) {

                            account.type = "qq";
                            // Status 0 leads to binding a new account with profile fields copied
                            // from the same JSON; status 1 reports that the account exists; any
                            // other status does nothing.
                            int status = account.status;
                            if (status == 0) {
                                String openid = null;
                                String nick = "";
                                String logo = null;
                                String gender = null;
                                // One try covers every read, so a missing key stops the later
                                // reads. For example, with no "gender" key, openid and nick are
                                // set, but logo and gender stay null.
                                try {
                                    openid = json.getString("openid");
                                    nick = json.getString("nickname");
                                    gender = json.getString("gender");
                                    // The gender text is compared with two localized strings and
                                    // mapped to "0" or "1"; any other value is kept unchanged.
                                    if (view.getContext().getString(R.string.app_string_49).equals(gender)) {
                                        gender = "0";
                                    }
                                    if (view.getContext().getString(R.string.app_string_50).equals(gender)) {
                                        gender = "1";
                                    }
                                    logo = json.getString("figureurl_qq_2");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                account.nickName = nick;
                                account.ico = logo;
                                account.gender = gender;
                                account.openid = openid;
                                view.goToBindAccount(account);
                            } else if (status == 1) {
                                view.showAccountExists(account);
                            }
                    }
                }
            };
            this.dataManager.loginAndSave(param, subscriber);
            this.disposables.add(subscriber);
        }
    }

    @Override
    public void onDetach() {
        if (disposables != null) {
            disposables.dispose();
        }
        view = null;
    }

    @Override
    public void register(String account, String password, String countryCode, String safeCode, String googleCode) {
        if (!NetworkUtil.isNetworkAvailable(view.getActivity())) {
            view.showError(R.string.net_error);
            return;
        }
        // The password is replaced by its encoded form before it goes into the request.
        password = PasswordEncoder.encode(password);
        TreeMap<String, String> param = new TreeMap<>();
        param.put("name", account);
        param.put("passwd", password);
        param.put("guid", "");
        param.put("guid", "");
        if (!TextUtils.isEmpty(googleCode)) {
            param.put("google", googleCode);
        }
        if (!TextUtils.isEmpty(safeCode)) {
            param.put("email", safeCode);
        }
        if (!TextUtils.isEmpty(countryCode)) {
            param.put("mobile", countryCode);
        }
        view.showLoading2();
        ErrorSubscriber<Account> subscriber = new ErrorSubscriber<Account>() {
            @Override
            public void onSuccess(Account account) {
                if (view == null) {
                    return;
                }
                view.hindeLoading();
                // A null account or an empty innerAccount opens phone binding with an empty
                // country code; otherwise the login is complete.
                if (account == null || TextUtils.isEmpty(account.innerAccount)) {
                    view.goToBindPhone("");
                } else {
                    view.onLoginSuccess();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.showError(e);
                view.hindeLoading();
            }
        };
        this.dataManager.loginWithExtras(account, param, subscriber);
        this.disposables.add(subscriber);
    }

    @Override
    public void loginWithWeixin(String code) {
        TreeMap<String, String> param = new TreeMap<>();
        param.put("type", "weixin");
        param.put("code", code);
        ErrorSubscriber<Account> subscriber = new ErrorSubscriber<Account>() {
            @Override
            public void showError(Throwable e) {
                super.showError(e);
                view.showAuthError();
            }

            @Override
            public void onSuccess(Account account) {
                if (view == null) {
                    return;
                }
                account.type = "weixin";
                if (account.status == 0) {
                    view.goToBindAccount(account);
                } else if (account.status == 1) {
                    view.showAccountExists(account);
                }
            }
        };
        this.dataManager.loginAndSave(param, subscriber);
        this.disposables.add(subscriber);
    }

    @Override
    public void fetchCaptchaConfig(JsonCallback callback) {
        ErrorSubscriber<JSONObject> subscriber = new ErrorSubscriber<JSONObject>() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                // The result is dropped when the view was detached or no callback was given.
                if (!(view == null || callback == null)) {
                    callback.onResult(jsonObject);
                }
            }
        };
        this.dataManager.getConfig(subscriber);
        this.disposables.add(subscriber);
    }

    @Override
    public void login(String account, String password, String googleCode, String safeCode, String countryCode) {
        if (!NetworkUtil.isNetworkAvailable(view.getActivity())) {
            view.showError(R.string.net_error);
            return;
        }
        view.showLoading2();
        ErrorSubscriber<Account> subscriber = new ErrorSubscriber<Account>() {
            @Override
            public void onSuccess(Account account) {
                if (view == null) {
                    return;
                }
                view.hindeLoading();
                // A null account or empty innerAccount wins over the weak-password flag; a flag of
                // 1 shows the hint instead of onLoginSuccess.
                if (account == null || TextUtils.isEmpty(account.innerAccount)) {
                    view.goToBindPhone("");
                } else if (account.is_weak_pwd == 1) {
                    view.showWeakPasswordHint();
                } else {
                    view.onLoginSuccess();
                }
            }

            @Override
            public void onError(Throwable e) {
                if (view == null) {
                    return;
                }
                view.hindeLoading();
                // The server may ask for an extra verification step (Google, SMS or e-mail)
                Throwable throwable = e.getCause();
                if (throwable instanceof RemoteServerException) {
                    RemoteServerException exception = (RemoteServerException) throwable;
                    if (!(exception == null || exception.mData == null)) {
                        try {
                            // mData is converted to JSON with Gson and read back as a
                            // LoginVerifyBean, so any map-like payload can be read as the bean.
                            String json = RequestHelper.GSON.toJson(exception.mData);
                            LoginVerifyBean bean = RequestHelper.GSON.fromJson(json, LoginVerifyBean.class);
                            if (bean != null) {
                                int cc = bean.checkGoogle;
                                int mc = bean.checkSms;
                                int em = bean.checkEmail;
                                // For example, checkGoogle 0, checkSms 1 and checkEmail 0 offer
                                // only the SMS choice; all three at 0 fall back to the normal
                                // error.
                                if (cc == 1
                                        || mc == 1
                                        || em == 1) {
                                    view.showVerifyChoices(
                                            account,
                                            password,
                                            cc == 1,
                                            mc == 1,
                                            em == 1,
                                            bean.email,
                                            bean.mobile,
                                            bean.country_code
                                    );
                                } else {
                                    super.showError(e);
                                }
                            } else {
                                super.showError(e);
                            }
                            // Returning here keeps the error from being shown twice; a parse
                            // exception skips this return and falls through to the generic error
                            // below.
                            return;
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }
                    }
                }
                super.showError(e);
            }
        };
        this.dataManager.loginWithCredentials(account, password, googleCode, safeCode, countryCode, subscriber);
        this.disposables.add(subscriber);
    }

    @Override
    public void sendCode(String countryCode) {
        ErrorSubscriber<Boolean> subscriber = new ErrorSubscriber<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                if (view == null) {
                    return;
                }
                view.showMsg(R.string.app_getcode_success);
            }
        };
        this.dataManager.sendSmsCode(countryCode, 0, subscriber);
        this.disposables.add(subscriber);
    }

    @Override
    public void verifyAccount(Account account) {
        view.showLoading2();
        ErrorSubscriber<String> subscriber = new ErrorSubscriber<String>() {
            @Override
            public void onSuccess(String token) {
                if (view == null) {
                    return;
                }
                view.hindeLoading();
                if (!TextUtils.isEmpty(token)) {
                    view.onLoginSuccess();
                } else if (account != null) {
                    resetAccount(account);
                }
            }

            @Override
            public void onError(Throwable e) {
                // Both the error and the reset happen before hiding the loading, so the list
                // reload is started even when refreshing the token failed.
                super.showError(e);
                if (account != null) {
                    resetAccount(account);
                }
                view.hindeLoading();
            }
        };
        this.dataManager.updateToken(account, subscriber);
        this.disposables.add(subscriber);
    }

    @Override
    public void loadAccounts() {
        ErrorSubscriber<List<Account>> subscriber = new ErrorSubscriber<List<Account>>() {
            @Override
            public void showError(Throwable e) {
                Logger.log("WXEntryPresenter", Log.getStackTraceString(e));
            }

            @Override
            public void onSuccess(List<Account> list) {
                // Skipped when detached or when no list was supplied; otherwise the list contents
                // are replaced in place and the view redrawn.
                if (!(view == null || accounts == null)) {
                    accounts.clear();
                    accounts.addAll(list);
                    Logger.log("WXEntryPresenter", accounts.toString());
                    view.updateAccountList();
                }
            }
        };
        this.dataManager.getAccounts(subscriber);
        this.disposables.add(subscriber);
    }

    @Override
    public void onAttach() {}
}
