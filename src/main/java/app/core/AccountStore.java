/*
 * Lazily created singleton that reads the current account through the AccountDao it takes from
 * DbManager when the store is first built.
 */
package app.core;

import common.app.im.model.db.dao.AccountDao;
import common.app.lg4e.entity.Account;

import app.core.db.DbManager;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * @description: 管理账户信息的一个类
 */
public class AccountStore {
    public static AccountStore instance;
    public AccountDao accountDao;
    
    public AccountStore() {
        accountDao = DbManager.getInstance().getAccountDao();
    }
    
    public synchronized static AccountStore getInstance() {
        if (instance != null) {
            return instance;
        }
        
        instance = new AccountStore();
        return instance;
    }
    
    public Account getCurrentAccount() {
        try {
            QueryBuilder<Account> builder = accountDao.queryBuilder();
            builder.where(AccountDao.Properties.Current.eq("1"));
            // Returns null when no row has Current equal to "1"; if several do, unique() throws
            // and the catch also yields null.
            return builder.build().forCurrentThread().unique();
        } catch (Exception e) {
            return null;
        }
    }
    
    
}
