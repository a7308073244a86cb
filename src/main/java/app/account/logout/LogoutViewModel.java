/*
 * Logs the user out on the server and, once the server reports success, clears local session
 * state. The current account rows lose their current flag and token, the IM session is closed, the
 * app-wide account is cleared, and the HTTP cookie store is emptied and flushed. The outcome goes
 * to logoutResult: true when the steps ran, false when one of them threw.
 */
package app.account.logout;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import common.app.im.model.db.dao.AccountDao;
import common.app.lg4e.entity.Account;

import app.main.ImManager;
import app.wallet.api.UserApi;

import app.core.AppState;
import app.base.ui.BaseViewModel;
import app.network.manager.HttpManager;
import app.network.subscriber.ResultSubscriber;
import app.core.db.DbManager;

import java.util.List;
import java.util.TreeMap;

import org.greenrobot.greendao.query.QueryBuilder;

public class LogoutViewModel extends BaseViewModel {

    public UserApi repository = UserApi.getInstance();
    /**
     * Written only inside the logout success callback, so a server-side failure leaves its
     * previous value untouched.
     */
    public MutableLiveData<Boolean> logoutResult = new MutableLiveData<>();

    public LogoutViewModel(@NonNull Application application) {
        super(application);
    }

    public void logout() {
        repository.logout(new TreeMap<>(), new ResultSubscriber<Boolean>(this, true) {

            @Override
            public void onSuccess(Boolean response) {
                // An exception at any step skips the steps after it and posts false instead.
                try {
                    clearAccounts();
                    ImManager.getInstance().logout();
                    logoutResult.setValue(true);
                    HttpManager.getInstance().getCookieStore().clear();
                    HttpManager.getInstance().getCookieStore().flush();
                } catch (Exception e) {
                    logoutResult.setValue(false);
                }
            }
        });
    }

    /**
     * The greenDAO query is bound to the calling thread by forCurrentThread, so its list must be
     * read on that thread. Matching rows are written back in one transaction, and AppState is
     * cleared even when no row matched.
     */
    public final void clearAccounts() {
        AccountDao mDaoSession = DbManager.getInstance().getAccountDao();
        QueryBuilder<Account> queryBuilder = mDaoSession.queryBuilder();
        queryBuilder.where(AccountDao.Properties.Current.eq("1"));
        List<Account> accounts = queryBuilder.build().forCurrentThread().list();
        if (accounts != null && accounts.size() > 0) {
            for (int i = 0; i < accounts.size(); ++i) {
                accounts.get(i).setCurrent(0);
                accounts.get(i).setAccessToken("");
            }
            mDaoSession.updateInTx(accounts);
        }
        AppState.getInstance().clearAccount();
    }
}
