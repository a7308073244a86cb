package app.core;

import common.app.im.model.db.dao.AccountDao;
import common.app.lg4e.entity.Account;

import app.core.data.local.db.DbManager;

import n.b.b.i.h_2;

/**
 * @description: 管理账户信息的一个类
 */
public class AccountStore {
    public static AccountStore instance;
    public AccountDao accountDao;
    
    public AccountStore() {
        accountDao = DbManager.getInstance().getAccountDao();
    }
    
    /**
     * Lazily creates one shared store. Synchronized so two threads cannot each build their own.
     */
    public synchronized static AccountStore getInstance() {
        if (instance != null) {
            return instance;
        }
        
        instance = new AccountStore();
        return instance;
    }
    
    /**
     * Returns the account whose Current property is "1". Any exception from the query yields null
     * rather than propagating.
     */
    public Account getCurrentAccount() {
        try {
            h_2<Account> builder = accountDao.G();
            builder.s(AccountDao.Properties.Current.a("1"));
            return builder.d().f().i();
        } catch (Exception e) {
            return null;
        }
    }
    
    
}
