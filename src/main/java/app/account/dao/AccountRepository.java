/*
 * Declares the reactive account storage operations: list, save and delete stored accounts, and
 * pick the one for automatic login.
 */
package app.account.dao;

import common.app.lg4e.entity.Account;

import io.reactivex.Observable;

import java.util.List;

public interface AccountRepository {
    Observable<List<Account>> getAccounts();

    Observable<Boolean> saveAccount(Account account);

    Observable<Boolean> deleteAccount(Account account);

    Observable<Account> getAutoLoginAccount();
}
