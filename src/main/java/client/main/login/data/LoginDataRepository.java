/*
 * Routes login, registration, verification and password requests to a remote API and keeps the
 * local account store and the in-memory AppState in step with the results. Most methods pass the
 * remote or local Observable through ioToMainTransformer, so the work is subscribed on the io
 * scheduler and the ErrorSubscriber gets results on the Android main thread. Login paths put the
 * returned account into userCache, persist it through localDataSource in a separate subscription,
 * and call refreshCaches. saveAccount instead writes straight through the greenDAO AccountDao and
 * moves the current flag to the saved account. One shared instance is created lazily by
 * getInstance.
 */
package client.main.login.data;

import android.text.TextUtils;
import android.util.Log;

import com.app.lg4e.pojo.RegisterInfo;
import com.app.my.beans.BindBean;
import com.app.pojo.RegisterResultBean;

import app.core.AppState;
import app.account.dao.AccountRepository;
import app.account.dao.AccountRepositoryImpl;
import app.ui.loading.ErrorSubscriber;
import app.core.db.DbManager;
import app.recharge.RechargeManager;
import app.core.util.LogManager;
import app.core.util.Logger;

import app.main.ImManager;
import app.user.api.UserApi;
import app.user.api.UserApiImpl;

import common.app.im.model.db.dao.AccountDao;
import common.app.lg4e.entity.Account;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.query.QueryBuilder;

import org.json.JSONObject;

/**
 * 登录数据仓库
 * <p>
 * 协调本地账号数据与远程接口，结果在主线程回调给 {@link ErrorSubscriber}。
 * </p>
 */
public class LoginDataRepository {

    /**
     * 单例实例。
     */
    public static LoginDataRepository sInstance;

    /**
     * 账号数据访问对象。
     */
    public AccountDao accountDao;

    /**
     * 应用级账号状态。
     */
    public AppState userCache;

    /**
     * 远程数据源。
     */
    public UserApi remoteDataSource;

    /**
     * 本地数据源。
     */
    public AccountRepository localDataSource;

    /**
     * 构造函数设置默认依赖实现。
     */
    public LoginDataRepository() {
        // Dependencies are fixed when the instance is built, so the database manager must be able
        // to supply the DAO by the first getInstance call. The fields are public and not final, so
        // other code can replace them afterwards.
        this.accountDao = DbManager.getInstance().getAccountDao();
        this.userCache = AppState.getInstance();
        this.remoteDataSource = new UserApiImpl();
        this.localDataSource = new AccountRepositoryImpl();
    }

    /**
     * 获取单例仓库实例。
     */
    public static LoginDataRepository getInstance() {
        // The outer check avoids taking the lock once the instance exists. The inner check stops
        // two threads that both saw null from each building an instance.
        if (sInstance == null) {
            synchronized (LoginDataRepository.class) {
                if (sInstance == null) {
                    sInstance = new LoginDataRepository();
                }
            }
        }
        return sInstance;
    }

    /**
     * 在后台调度器上订阅，回调切换为主线程。
     */
    public static <T> ObservableTransformer<T, T> ioToMainTransformer() {
        // subscribeOn moves the subscription to an io thread and observeOn moves only downstream
        // delivery to the main thread. In the login methods compose comes after doOnNext, so those
        // side effects run upstream of observeOn and are not moved to the main thread.
        return observable -> observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 基于 Token 的登录流程。
     *
     * @param innerAccount 内部编号
     * @param accessToken  访问令牌
     * @param userName     用户名
     * @param loginUser    登录账号
     * @param callback     回调
     */
    public void loginWithToken(final String innerAccount,
                               final String accessToken,
                               final String userName,
                               final String loginUser,
                               ErrorSubscriber<String> callback) {
        // Nickname is filled from userName, so isAccountComplete will not fail on the nickname
        // when this account is saved.
        final Account account = new Account();
        account.setInnerAccount(innerAccount);
        account.setAccessToken(accessToken);
        account.setUserName(userName);
        account.setNickName(userName);
        account.setAccount(loginUser);

        // innerAccount was just set from the argument, so this branch runs exactly when that
        // argument is non-null. Only then is loginUser set and the account cached.
        if (account.innerAccount != null) {
            account.setLoginUser(loginUser);
            userCache.setAccount(account);
        }

        // The callback receives the token string itself, not the account.
        remoteDataSource.autoLogin()
                .doOnNext(token -> {
                    // A null or empty token clears the stored access token and persists the
                    // account without calling refreshCaches.
                    if (TextUtils.isEmpty(token)) {
                        account.accessToken = "";
                        // This save has its own subscription. A failure is only logged and never
                        // reaches the callback, which still gets the token.
                        localDataSource.saveAccount(account).subscribe(this::ignoreResult, this::logError);
                        return;
                    }
                    // A value of "true" keeps the token passed in, and only strings longer than 10
                    // characters replace it. For example, "abc" keeps the old token but still
                    // triggers refreshCaches, while a 32-character token is stored.
                    if (!"true".equals(token) && token.length() > 10) {
                        account.setAccessToken(token);
                    }
                    refreshCaches(account);
                    Logger.debug("LoginDataRepository", account.toString());
                    localDataSource.saveAccount(account).subscribe(this::ignoreResult, this::logError);
                })
                .compose(ioToMainTransformer())
                .subscribe(callback);
    }

    /**
     * 基于文本密码登录。
     *
     * @param loginUser    登录用户名
     * @param password     密码
     * @param innerAccount 内部账号
     * @param account      用户账号
     * @param extra        附加参数
     * @param callback     回调
     */
    public void loginWithCredentials(final String loginUser,
                                     final String password,
                                     final String innerAccount,
                                     final String account,
                                     final String extra,
                                     ErrorSubscriber<Account> callback) {
        // The callback receives the remote account whether or not it has an inner account; only
        // the caching and saving depend on that field.
        remoteDataSource.loginByPassword(loginUser, password, innerAccount, account, extra)
                .doOnNext(remoteAccount -> {
                    // An account without an inner account is not cached, saved or used to refresh
                    // caches.
                    if (remoteAccount.innerAccount != null) {
                        remoteAccount.setLoginUser(loginUser);
                        userCache.setAccount(remoteAccount);
                        Logger.debug("LoginDataRepository", remoteAccount.toString());
                        localDataSource.saveAccount(remoteAccount).subscribe(this::ignoreResult, this::logError);
                        refreshCaches(remoteAccount);
                    }
                })
                .compose(ioToMainTransformer())
                .subscribe(callback);
    }

    /**
     * 基于短信验证码登录。
     *
     * @param loginUser 登录用户名
     * @param smsCode   短信验证码
     * @param callback  回调
     */
    public void loginWithAccount(final String loginUser,
                                 String smsCode,
                                 ErrorSubscriber<Account> callback) {
        remoteDataSource.loginBySms(loginUser, smsCode)
                .doOnNext(remoteAccount -> {
                    // Unlike the other login paths, loginUser is not set here, so the account
                    // keeps whatever loginUser the remote returned.
                    if (remoteAccount.innerAccount != null) {
                        userCache.setAccount(remoteAccount);
                        refreshCaches(remoteAccount);
                        localDataSource.saveAccount(remoteAccount).subscribe(this::ignoreResult, this::logError);
                    }
                })
                .compose(ioToMainTransformer())
                .subscribe(callback);
    }

    /**
     * 拉取注册所需配置信息。
     */
    public void fetchRegisterInfo(ErrorSubscriber<RegisterInfo> callback) {
        remoteDataSource.getRegisterInfo()
                .compose(ioToMainTransformer())
                .subscribe(callback);
    }

    /**
     * 发送应用注册请求。
     */
    public void register(Map formParams, ErrorSubscriber<RegisterResultBean> callback) {
        // formParams is a raw Map handed to the remote unchanged; the result goes to the callback
        // with no local state touched.
        remoteDataSource.register(formParams)
                .compose(ioToMainTransformer())
                .subscribe(callback);
    }

    /**
     * 持久化账号到数据库，并维护当前账号标志位。
     */
    public final void saveAccount(final Account account) {
        // A null account returns at once and schedules no work.
        if (account == null) {
            return;
        }

        // fromArray with one item emits the account once. There is no observeOn, so all DAO work,
        // logging and the AppState update below run on an io thread.
        Observable.fromArray(account)
                .subscribeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<Account>() {
                    @Override
                    public void accept(Account localAccount) throws Exception {
                        // createTime is stored in whole seconds, for example 12,345,678 ms becomes
                        // 12,345.
                        localAccount.setCreateTime(System.currentTimeMillis() / 1000);
                        // createTime was just set, so this fails only on a null token, inner
                        // account, account or nickname. An incomplete account returns before any
                        // row is touched, so the stored current account keeps its flag.
                        if (!isAccountComplete(localAccount)) {
                            return;
                        }
                        // Rows match on either inner account or account, so two stored rows that
                        // each share only one of these fields both come back.
                        QueryBuilder<Account> queryBuilder = accountDao.queryBuilder();
                        queryBuilder.whereOr(AccountDao.Properties.InnerAccount.eq(account.getInnerAccount()),
                                AccountDao.Properties.Account.eq(account.getAccount()));
                        // forCurrentThread binds the built query to this io thread, the one that
                        // runs it.
                        List<Account> accountList = queryBuilder.build().forCurrentThread().list();

                        // Accounts marked current lose the flag, and this complete account takes it.
                        QueryBuilder<Account> currentQueryBuilder = accountDao.queryBuilder();
                        currentQueryBuilder.where(AccountDao.Properties.Current.eq("1"));
                        List<Account> currentList = currentQueryBuilder.build().forCurrentThread().list();
                        // All previously current rows are cleared in one transaction before this
                        // account is marked current.
                        if (currentList != null && currentList.size() > 0) {
                            for (int i = 0; i < currentList.size(); i++) {
                                currentList.get(i).setCurrent(0);
                            }
                            accountDao.updateInTx(currentList);
                        }
                        // The flag is set before the insert or update below, so the stored row
                        // carries current = 1.
                        localAccount.setCurrent(1);
                        AppState.getInstance().setAccount(localAccount);

                        // With exactly one match, that row's id is copied over so update
                        // overwrites it; for example a match with id 7 is rewritten in place. With
                        // two or more matches, all are deleted and one fresh row is inserted,
                        // leaving a single row for this account. With no match, a new row is
                        // inserted.
                        if (accountList != null && accountList.size() != 0) {
                            Logger.log("log", "update account");
                            if (accountList.size() == 1) {
                                localAccount.setId(accountList.get(0).getId());
                                accountDao.update(localAccount);
                            } else {
                                accountDao.deleteInTx(accountList);
                                accountDao.insert(localAccount);
                            }
                        } else {
                            Logger.log("log", "insert account");
                            accountDao.insert(localAccount);
                        }
                    }
                }, this::logError);
    }

    /**
     * 刷新登录参数流程。
     */
    public void loginWithParams(Map<String, String> formParams, ErrorSubscriber<Account> callback) {
        // After a social-account bind, loginUser is taken from the userName the remote returned,
        // not from any argument.
        remoteDataSource.bindSocialAccount(formParams)
                .doOnNext(remoteAccount -> {
                    Logger.debug("LoginDataRepository", "==============================");
                    if (remoteAccount.innerAccount != null) {
                        Logger.debug("LoginDataRepository", "==============================222222222222222");
                        remoteAccount.setLoginUser(remoteAccount.userName);
                        userCache.setAccount(remoteAccount);
                        Logger.debug("LoginDataRepository", remoteAccount.toString());
                        localDataSource.saveAccount(remoteAccount).subscribe(this::ignoreResult, this::logError);
                        refreshCaches(remoteAccount);
                    }
                })
                .compose(ioToMainTransformer())
                .subscribe(callback);
    }

    /**
     * 校验账号关键字段是否完整。
     */
    public final boolean isAccountComplete(Account account) {
        // Only null counts as missing, so empty strings pass. createTime is checked last, and
        // saveAccount sets it just before calling this.
        if (account == null) {
            return false;
        }
        if (account.getAccessToken() == null) {
            return false;
        }
        if (account.getInnerAccount() == null) {
            return false;
        }
        if (account.getAccount() == null) {
            return false;
        }
        if (account.getNickName() == null) {
            return false;
        }
        return account.getCreateTime() != null;
    }

    /**
     * 自定义扩展参数登录流程。
     */
    public void loginWithExtras(final String loginUser,
                                Map<String, String> formParams,
                                ErrorSubscriber<Account> callback) {
        // loginUser is passed apart from formParams and written onto the returned account before
        // it is cached and saved.
        remoteDataSource.login(formParams)
                .doOnNext(remoteAccount -> {
                    if (remoteAccount.innerAccount != null) {
                        remoteAccount.setLoginUser(loginUser);
                        userCache.setAccount(remoteAccount);
                        Logger.debug("LoginDataRepository", remoteAccount.toString());
                        localDataSource.saveAccount(remoteAccount).subscribe(this::ignoreResult, this::logError);
                        refreshCaches(remoteAccount);
                    }
                })
                .compose(ioToMainTransformer())
                .subscribe(callback);
    }

    /**
     * 第三方社交平台绑定流程。
     */
    public void bindThirdParty(Map<String, String> formParams, ErrorSubscriber<BindBean> callback) {
        // Only forwards the pre-check result; no account is cached or saved.
        remoteDataSource.preCheckSocialBind(formParams)
                .compose(ioToMainTransformer())
                .subscribe(callback);
    }

    /**
     * 验证短信验证码。
     */
    public void checkPhoneCode(String mobile, String smsCode, ErrorSubscriber<Boolean> callback) {
        remoteDataSource.checkSmsVerifyValid(mobile, smsCode)
                .compose(ioToMainTransformer())
                .subscribe(callback);
    }

    /**
     * 查询本地缓存并尝试自动刷新 Token。
     */
    public void refreshToken(ErrorSubscriber<String> callback) {
        // Reads the stored auto-login account first; only a usable account leads to a remote
        // autoLogin call.
        localDataSource.getAutoLoginAccount()
                .flatMap(account -> {
                    // A null account, or one with an empty inner account or token, emits an empty
                    // string to the callback without contacting the remote.
                    if (account == null || TextUtils.isEmpty(account.innerAccount) || TextUtils.isEmpty(account.getAccessToken())) {
                        return Observable.just("");
                    }
                    // The cache is updated before autoLogin is requested.
                    userCache.setAccount(account);
                    return remoteDataSource.autoLogin()
                            .doOnNext(token -> {
                                // Both branches fall through to the single save below, so the
                                // account is persisted once per token. An empty token is saved as
                                // an empty access token.
                                if (TextUtils.isEmpty(token)) {
                                    account.accessToken = "";
                                } else {
                                    // Same rule as loginWithToken: "true" or a string of 10
                                    // characters or fewer keeps the existing token.
                                    if (!"true".equals(token) && token.length() > 10) {
                                        account.setAccessToken(token);
                                    }
                                    refreshCaches(account);
                                }
                                localDataSource.saveAccount(account).subscribe(this::ignoreResult, this::logError);
                            });
                })
                .compose(ioToMainTransformer())
                .subscribe(callback);
    }

    /**
     * 根据给定账号刷新 Token 并更新缓存。
     */
    public void updateToken(Account account, ErrorSubscriber<String> callback) {
        // String.valueOf logs "null" for a null account instead of throwing.
        Logger.debug("LoginDataRepository", String.valueOf(account));
        // Needs a non-null account with a non-empty inner account; otherwise the else branch
        // answers with an empty string.
        if (account != null && !TextUtils.isEmpty(account.innerAccount)) {
            // loginUser is overwritten from userName before the token request.
            account.loginUser = account.userName;
            remoteDataSource.autoLogin()
                    .doOnNext(token -> {
                        if (TextUtils.isEmpty(token)) {
                            account.accessToken = "";
                        } else {
                            // Unlike refreshToken and loginWithToken, any non-empty token replaces
                            // the stored one here. For example "true" becomes the access token on
                            // this path, while loginWithToken would keep the previous one.
                            account.setAccessToken(token);
                            refreshCaches(account);
                        }
                        // The cache is updated on both branches, after the token field has been
                        // set.
                        userCache.setAccount(account);
                        localDataSource.saveAccount(account).subscribe(this::ignoreResult, this::logError);
                    })
                    .compose(ioToMainTransformer())
                    .subscribe(callback);
        } else {
            // No transformer is applied, so the callback receives "" on the calling thread before
            // this method returns.
            Observable.just("").subscribe(callback);
        }
    }

    /**
     * 更新用户资料。
     */
    public void updateInfo(Map formParams, ErrorSubscriber<Boolean> callback) {
        remoteDataSource.updateUserInfo(formParams)
                .compose(ioToMainTransformer())
                .subscribe(callback);
    }

    /**
     * 校验手机号是否已注册。
     */
    public void checkPhone(String mobile, ErrorSubscriber<Boolean> callback) {
        remoteDataSource.checkMobileExist(mobile)
                .compose(ioToMainTransformer())
                .subscribe(callback);
    }

    /**
     * 删除本地账号记录。
     */
    public void removeAccount(Account account, ErrorSubscriber<Boolean> callback) {
        // The Boolean from the local delete goes straight to the callback.
        localDataSource.deleteAccount(account)
                .compose(ioToMainTransformer())
                .subscribe(callback);
    }

    /**
     * 刷新依赖登录态的功能缓存。
     */
    public final void refreshCaches(Account account) {
        // IM login starts from the heartbeat callback, using the account passed in and ignoring
        // the response. The log check is called once heartbeat returns, independent of that
        // callback.
        RechargeManager.getInstance().heartbeat(response ->
                ImManager.getInstance().loginWithListener(account, NoopLoginCallback.instance));
        LogManager.getInstance().checkAndUpload();
    }

    /**
     * 记录异常堆栈。
     */
    public final void logError(Throwable throwable) {
        // The whole stack trace goes to the debug log; the error is not rethrown or passed on.
        Logger.debug("LoginDataRepository", Log.getStackTraceString(throwable));
    }

    /**
     * 通用成功消费函数。
     */
    public final void ignoreResult(Object ignored) {
    }

    /**
     * 根据验证码重置密码。
     */
    public void changePassword(String mobile, String smsCode, String password, String confirmPwd, String pwdType, ErrorSubscriber<Boolean> callback) {
        // Both password and confirmPwd are sent along with pwdType, so any comparison between them
        // is left to the remote.
        remoteDataSource.resetPasswordByMobile(mobile, smsCode, password, confirmPwd, pwdType)
                .compose(ioToMainTransformer())
                .subscribe(callback);
    }

    /**
     * 根据账号重置密码。
     */
    public void bindPhone(String countryCode, String account, String newPassword, String confirmPwd, ErrorSubscriber<Boolean> callback) {
        // Forwards to the remote account-based password reset keyed by country code and account,
        // and reports its Boolean.
        remoteDataSource.resetPasswordByAccount(countryCode, account, newPassword, confirmPwd)
                .compose(ioToMainTransformer())
                .subscribe(callback);
    }

    /**
     * 使用验证码重置密码。
     */
    public void resetPassword(String countryCode, String innerAccount, String newPassword, String confirmPwd, ErrorSubscriber<Boolean> callback) {
        // Forwards to resetPasswordWithCode keyed by country code and inner account.
        remoteDataSource.resetPasswordWithCode(countryCode, innerAccount, newPassword, confirmPwd)
                .compose(ioToMainTransformer())
                .subscribe(callback);
    }

    /**
     * 读取本地账号列表。
     */
    public void getAccounts(ErrorSubscriber<List<Account>> callback) {
        // The list comes from local storage only; nothing is fetched from the remote.
        localDataSource.getAccounts()
                .compose(ioToMainTransformer())
                .subscribe(callback);
    }

    /**
     * 请求发送验证码。
     */
    public void sendSmsCode(String mobile, int scene, ErrorSubscriber<Boolean> callback) {
        // Calls the remote sendEmailVerify with the given mobile and scene values.
        remoteDataSource.sendEmailVerify(mobile, scene)
                .compose(ioToMainTransformer())
                .subscribe(callback);
    }

    /**
     * 查询配置信息。
     */
    public void getConfig(ErrorSubscriber<JSONObject> callback) {
        // Delivers the remote getGeetestConfig result as raw JSON.
        remoteDataSource.getGeetestConfig()
                .compose(ioToMainTransformer())
                .subscribe(callback);
    }

    /**
     * 拉取推荐人列表。
     */
    public void fetchStringList(Map<String, String> formParams, ErrorSubscriber<List<String>> callback) {
        // formParams goes to the remote getIntroducer, and its list of strings is delivered
        // unchanged.
        remoteDataSource.getIntroducer(formParams)
                .compose(ioToMainTransformer())
                .subscribe(callback);
    }

    /**
     * 获取账号信息并在条件满足时持久化。
     */
    public void loginAndSave(Map formParams, ErrorSubscriber<Account> callback) {
        // This path saves through saveAccount, not localDataSource, so the stored current flag
        // moves to this account.
        remoteDataSource.getBindOrSocialInfo(formParams)
                .doOnNext(remoteAccount -> {
                    Account cached = userCache.getAccount();
                    // The account is kept only when status is 1 and no different user is cached.
                    // For example, a cached userName "userA" blocks a response for "userB", while
                    // an empty cache or the same name lets it through.
                    if (remoteAccount.status == 1 &&
                            (cached == null || TextUtils.isEmpty(cached.userName)
                                    || cached.userName.equals(remoteAccount.userName))) {
                        userCache.setAccount(remoteAccount);
                        // A missing loginUser falls back to userName before saving.
                        if (TextUtils.isEmpty(remoteAccount.getLoginUser())) {
                            remoteAccount.setLoginUser(remoteAccount.getUserName());
                        }
                        // saveAccount schedules its own io work, so the callback can arrive before
                        // the row is written.
                        saveAccount(remoteAccount);
                    }
                })
                .compose(ioToMainTransformer())
                .subscribe(callback);
    }

    /**
     * 请求发送验证码。
     */
    public void checkSmsCode(String semail, int optionCategory, ErrorSubscriber<Boolean> callback) {
        // Calls the remote sendMobileVerify with the given address and category and reports its
        // Boolean.
        remoteDataSource.sendMobileVerify(semail, optionCategory)
                .compose(ioToMainTransformer())
                .subscribe(callback);
    }

    /**
     * 更新本地账号记录。
     */
    public void updateAccount(Account account, ErrorSubscriber<Boolean> callback) {
        // Goes through localDataSource rather than saveAccount, so createTime and the current flag
        // are not changed here.
        localDataSource.saveAccount(account)
                .compose(ioToMainTransformer())
                .subscribe(callback);
    }
}
