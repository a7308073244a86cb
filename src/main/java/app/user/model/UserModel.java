/*
 * Implements AddressBankService over the UserApi endpoints and keeps the locally stored Account
 * rows in step with the server. Each request method packs its arguments into a form field map
 * through requestFromArrays, pairing keys and values by array index, and returns the Retrofit
 * Observable, so nothing is sent until a caller subscribes. Password change and profile update
 * attach doOnNext hooks. On a successful Result these patch an Account and pass it to saveAccount,
 * which writes through accountDao on an IO thread. clearCurrentAccount and saveAccount both unflag
 * every row marked current before AppState changes.
 */
package app.user.model;

import android.text.TextUtils;

import app.core.AppState;
import app.core.db.DbManager;
import app.core.util.Logger;
import app.http.request.RequestFactory;
import app.main.ImManager;
import app.support.chatfile.PasswordEncoder;
import app.user.api2.UserApi;
import app.wallet.api.AddressBankService;

import com.app.pojo.Guid;

import common.app.base.model.http.bean.Request;
import common.app.base.model.http.bean.Result;
import common.app.im.model.db.dao.AccountDao;
import common.app.lg4e.entity.Account;
import common.app.pojo.Address;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.query.QueryBuilder;

public class UserModel extends RequestFactory implements AddressBankService {
    public UserApi userApi;
    /**
     * Obtained once from DbManager for saveAccount; clearCurrentAccount fetches the DAO from
     * DbManager again instead.
     */
    public AccountDao accountDao;

    public UserModel() {
        userApi = apiFactory.create(UserApi.class);
        accountDao = DbManager.getInstance().getAccountDao();
    }

    @Override
    public Observable<Result<Guid>> createGuid(String oldPwd, String newPwd, String rePwd, String type, String verifySms) {

        // The three passwords go through PasswordEncoder before they enter the map; the five keys
        // pair with the five values by position.
        oldPwd = PasswordEncoder.encode(oldPwd);
        newPwd = PasswordEncoder.encode(newPwd);
        rePwd = PasswordEncoder.encode(rePwd);

        Request request = requestFromArrays(
                new String[]{"oldPwd", "newPwd", "rePwd", "type", "verify_sms"},
                new String[]{oldPwd, newPwd, rePwd, type, verifySms}
        );

        return userApi.editPassword(request.map)
                .doOnNext(new Consumer<Result<Guid>>() {
                    @Override
                    public void accept(Result<Guid> guidResult) throws Exception {
                        // doOnNext runs before the subscriber's onNext, so when the caller sees a
                        // successful Result, the returned guid is already the account's access
                        // token and an asynchronous save has been started. A null result, a
                        // failure, missing data or an empty guid leaves the account untouched.
                        if (guidResult != null && guidResult.isSuccess() && guidResult.getData() != null && !TextUtils.isEmpty(guidResult.getData().getGuid())) {
                            Account account = AppState.getInstance().getAccount();
                            if (account != null) {
                                account.setAccessToken(guidResult.getData().getGuid());
                                saveAccount(account);
                            }
                        }
                    }
                });
    }

    @Override
    public Observable<Result> deleteAddress(String id) {
        Request request = requestFromArrays(
                new String[]{"id"},
                new String[]{id}
        );

        return userApi.deleteAddress(request.map);
    }

    @Override
    public Observable<Result> updateAddress(Address address) {
        // Keys and values pair by index, so both arrays must keep the same order and length of 14.
        // Province, city, county and town each supply a name field and a code field. The detail
        // text goes out as address, the name as contact and the mobile as tel. A null region
        // object throws a NullPointerException before any request exists.
        Request request = requestFromArrays(
                new String[]{"id", "province", "city", "county", "town",
                        "province_code", "city_code", "county_code", "town_code",
                        "address", "contact", "tel", "zipcode", "is_default"},
                new String[]{address.getId(), address.getProvince().getName(), address.getCity().getName(), address.getCounty().getName(), address.getTown().getName(),
                        address.getProvince().getId(), address.getCity().getId(), address.getCounty().getId(), address.getTown().getId(),
                        address.getDetail(), address.getName(), address.getMobile(), address.getZipcode(), String.valueOf(address.getIs_default())}
        );

        return userApi.updateAddress(request.map);
    }

    @Override
    public Observable<Result<List<Address>>> getAddressList() {
        // Both arrays are null, so this method supplies no fields of its own.
        Request request = requestFromArrays(
                null,
                null
        );

        return userApi.getAddressList(request.map);
    }

    @Override
    public Observable<Result> saveAddress(Address address) {
        // Uses the same field mapping as updateAddress without the id, 13 pairs, posted to the
        // insert endpoint.
        Request request = requestFromArrays(
                new String[]{"province", "city", "county", "town",
                        "province_code", "city_code", "county_code", "town_code",
                        "address", "contact", "tel", "zipcode", "is_default"},
                new String[]{address.getProvince().getName(), address.getCity().getName(), address.getCounty().getName(), address.getTown().getName(),
                        address.getProvince().getId(), address.getCity().getId(), address.getCounty().getId(), address.getTown().getId(),
                        address.getDetail(), address.getName(), address.getMobile(), address.getZipcode(), String.valueOf(address.getIs_default())}
        );

        return userApi.insertAddress(request.map);
    }

    @Override
    public Observable<Result> updateAccount(Account account) {
        // Sends 13 profile and region fields; the icon goes out as avatar and the gender as sex.
        Request request = requestFromArrays(
                new String[]{"avatar", "nickname", "sex", "birthday", "province", "city", "county", "town", "province_code", "city_code", "county_code", "town_code", "address"},
                new String[]{account.getIco(), account.getNickName(), account.getGender(), account.getBirthday(),
                        account.getProvince(), account.getCity(), account.getCounty(), account.getTown(),
                        account.getProvince_code(), account.getCity_code(), account.getCounty_code(), account.getTown_code(), account.getAddress()}
        );

        return userApi.setUserInfo(request.map).doOnNext(new Consumer<Result>() {
            @Override
            public void accept(Result result) throws Exception {
                // Local state changes only for a successful Result with non-null data. Only icon,
                // nickname, gender and birthday are copied, and each only when non-empty, so an
                // empty nickname in the request keeps the stored one. The region fields sent above
                // are not copied into the current account.
                if (result != null && result.isSuccess() && result.getData() != null) {
                    Account currentAccount = AppState.getInstance().getAccount();
                    if (currentAccount != null) {
                        if (!TextUtils.isEmpty(account.getIco())) {
                            currentAccount.setIco(account.getIco());
                        }
                        if (!TextUtils.isEmpty(account.getNickName())) {
                            currentAccount.setNickName(account.getNickName());
                        }
                        if (!TextUtils.isEmpty(account.getGender())) {
                            currentAccount.setGender(account.getGender());
                        }
                        if (!TextUtils.isEmpty(account.getBirthday())) {
                            currentAccount.setBirthday(account.getBirthday());
                        }
                        saveAccount(currentAccount);
                    }
                }
            }
        });
    }

    @Override
    public Observable<Result> removeAddress(String id) {
        Request request = requestFromArrays(
                new String[]{"id"},
                new String[]{id}
        );

        // Posts the id to the setDefault endpoint.
        return userApi.setDefaultAddress(request.map);
    }

    /**
     * Runs synchronously on the calling thread. Every row flagged current is unflagged and its
     * access token set to empty in one updateInTx transaction, and then AppState drops its
     * account. With no current row, the database is left alone but AppState is still cleared.
     */
    public final void clearCurrentAccount() {
        AbstractDao daoSession = DbManager.getInstance().getAccountDao();

        QueryBuilder<Account> qb = daoSession.queryBuilder();
        qb.where(AccountDao.Properties.Current.eq("1"));

        List<Account> list = qb.build().forCurrentThread().list();

        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                list.get(i).setCurrent(0);
                list.get(i).setAccessToken("");
            }
            daoSession.updateInTx(list);
        }

        AppState.getInstance().clearAccount();
    }

    /**
     * Returns at once and does the write later on an RxJava IO thread, so callers cannot assume
     * the row or AppState is updated when this returns. A null account is ignored.
     */
    public final void saveAccount(Account account) {
        if (account == null) {
            return;
        }

        Observable.fromArray(account)
                .subscribeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<Account>() {
                    @Override
                    public void accept(Account account) throws Exception {

                        // The time is stored in seconds, so 12345 ms becomes 12. It is set before
                        // the completeness check, so that check's createTime test always passes
                        // here.
                        account.setCreateTime(System.currentTimeMillis() / 1000);

                        // An incomplete account returns before anything is read or written, so
                        // the stored current account keeps its flag.
                        if (!isAccountComplete(account)) {
                            return;
                        }

                        // Rows matching the incoming account are read before any current flags are
                        // cleared; a row matches if either its inner account or its account equals
                        // the incoming one.
                        QueryBuilder<Account> qb = accountDao.queryBuilder();
                        qb.whereOr(AccountDao.Properties.InnerAccount.eq(account.getInnerAccount()), AccountDao.Properties.Account.eq(account.getAccount()));
                        List<Account> list = qb.build().forCurrentThread().list();

                        QueryBuilder<Account> currentQuery = accountDao.queryBuilder();
                        currentQuery.where(AccountDao.Properties.Current.eq("1"));

                        List<Account> currentAccounts = currentQuery.build().forCurrentThread().list();

                        // Current flags on currentAccounts are reset only for a complete account,
                        // which is written as the current one below.
                        if (currentAccounts != null && currentAccounts.size() > 0) {
                            for (int i = 0; i < currentAccounts.size(); i++) {
                                currentAccounts.get(i).setCurrent(0);
                            }

                            accountDao.updateInTx(currentAccounts);
                        }

                        // The account becomes current in memory and in AppState before it is
                        // written, so AppState shows it even if the write below throws.
                        account.setCurrent(1);
                        AppState.getInstance().setAccount(account);

                        Logger.log("log", "save Account=" + account.toString());

                        // Zero matches insert a new row. One match reuses that row's id, so update
                        // overwrites it. Two or more matches are all deleted in one transaction
                        // and the account is inserted once. For example, if the stored row with id
                        // 5 was current, the loop above sets it to 0, then update writes the
                        // account with id 5 and current 1.
                        if (list == null || list.size() == 0) {
                            Logger.log("log", "insert account");
                            accountDao.insert(account);
                        } else {
                            Logger.log("log", "update account");
                            if (list.size() == 1) {
                                Account accountTemp = list.get(0);
                                account.setId(accountTemp.getId());
                                accountDao.update(account);
                            } else {
                                accountDao.deleteInTx(list);
                                accountDao.insert(account);
                            }
                        }
                    }
                });
    }

    /**
     * An account is complete when it is non-null and its access token, inner account, account,
     * nickname and create time are all non-null. Empty strings still count, so a token emptied by
     * clearCurrentAccount passes.
     */
    public final boolean isAccountComplete(Account account) {
        if (account != null) {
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

        return false;
    }

    @Override
    public Observable<Result> getAddressBook() {
        // Subscribing signs the user out. It clears the current account and logs out of ImManager,
        // then emits one Result with status 1, or 0 if either step throws, and completes. If
        // clearCurrentAccount throws, the ImManager logout is skipped. The work runs on whatever
        // thread subscribes.
        return Observable.create(new ObservableOnSubscribe<Result>() {
            @Override
            public void subscribe(ObservableEmitter<Result> e) throws Exception {
                Result baseJson = new Result();
                try {
                    clearCurrentAccount();
                    ImManager.getInstance().logout();
                    baseJson.setStatus(1);
                } catch (Exception e2) {
                    baseJson.setStatus(0);
                }
                e.onNext(baseJson);
                e.onComplete();
            }
        });
    }

}
