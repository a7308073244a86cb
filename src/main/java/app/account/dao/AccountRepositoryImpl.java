/*
 * Wraps each synchronous query of the account DAO in Observable.create, so the database work runs
 * on whichever thread subscribes. Every failure is rethrown to the subscriber as a LoginException
 * carrying the original message. saveAccount stamps createTime with the current time, and
 * getAccounts and getAutoLoginAccount both sort by createTime descending. The most recently saved
 * account therefore comes first in the list and is the one chosen for automatic login.
 */
package app.account.dao;

import android.text.TextUtils;
import android.util.Log;

import common.app.im.exception.db.LoginException;
import common.app.im.model.db.dao.AccountDao;
import common.app.lg4e.entity.Account;

import app.core.db.DbManager;
import app.core.util.Logger;

import io.reactivex.Observable;

import java.util.List;

public class AccountRepositoryImpl implements AccountRepository {
    /**
     * Taken once from the DbManager singleton in the constructor and shared by all four
     * operations.
     */
    public AccountDao dao;

    public AccountRepositoryImpl() {
        dao = DbManager.getInstance().getAccountDao();
    }

    @Override
    public Observable<List<Account>> getAccounts() {
        return Observable.create(emitter -> {

            try {
                // The query is bound to the current thread because the emitter body runs on the
                // subscribing thread, not the thread that built this Observable.
                emitter.onNext(dao.queryBuilder()
                        .orderDesc(AccountDao.Properties.CreateTime)
                        .build()
                        .forCurrentThread()
                        .list());

            } catch (Exception e) {
                emitter.onError(new LoginException("getAccounts error " + e.getMessage()));
            } finally {

                emitter.onComplete();
            }
        });
    }

    @Override
    public Observable<Boolean> saveAccount(Account account) {

        return Observable.create(emitter -> {

            try {

                // Any row with the same innerAccount is removed first, so saving an account
                // already stored replaces it instead of adding a duplicate row.
                dao.queryBuilder().where(AccountDao.Properties.InnerAccount.eq(account.innerAccount))
                        .buildDelete()
                        .forCurrentThread()
                        .executeDeleteWithoutDetachingEntities();

                // 登录成功
                account.current = !TextUtils.isEmpty(account.accessToken) ? 1 : 0;

                // Stamping the save time is what moves this account to the head of getAccounts and
                // makes getAutoLoginAccount return it.
                account.createTime = System.currentTimeMillis();

                // An empty or null loginUser falls back to userName, so a stored row keeps a
                // display login even when the caller never set one.
                if (TextUtils.isEmpty(account.loginUser)) {
                    account.loginUser = account.userName;
                }

                dao.insert(account);

                emitter.onNext(true);

                Logger.log("AccountDaoImpl", "===============" + account.toString());

            } catch (Exception e) {

                Logger.log("AccountDaoImpl", Log.getStackTraceString(e));
                // The account's toString is appended so the failing record can be identified from
                // the error alone.
                emitter.onError(new LoginException("insertOrUpdateAccount error " + e.getMessage() + "\t" + account.toString()));

            } finally {

                emitter.onComplete();
            }
        });

    }


    @Override
    public Observable<Boolean> deleteAccount(Account account) {

        return Observable.create(emitter -> {

            try {

                // Rows are matched on the account field, while saveAccount replaces by
                // innerAccount.
                dao.queryBuilder().where(AccountDao.Properties.Account.eq(account.account))
                        .buildDelete()
                        .executeDeleteWithoutDetachingEntities();

                emitter.onNext(true);
            } catch (Exception e) {

                emitter.onError(new LoginException("deleteByAccount error " + e.getMessage()));

            } finally {

                emitter.onComplete();
            }
        });

    }


    @Override
    public Observable<Account> getAutoLoginAccount() {
        return Observable.create(emitter -> {

            try {

                List<Account> accounts = dao.queryBuilder()
                        .orderDesc(AccountDao.Properties.CreateTime)
                        .build()
                        .forCurrentThread()
                        .list();

                // An empty table yields a fresh blank Account rather than no item. Subscribers
                // always receive exactly one value on success and must check its fields to tell
                // "no account" apart.
                emitter.onNext(accounts.size() > 0 ? accounts.get(0) : new Account());

            } catch (Exception e) {

                emitter.onError(new LoginException("getAutoLoginAccount error " + e.getMessage()));
            } finally {

                emitter.onComplete();
            }
        });
    }

}
