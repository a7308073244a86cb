/*
 * Declares the address-book calls and two account-record calls, creating a user id and updating an
 * Account, each returning an Observable of a server Result. WalletApi implements it by forwarding
 * every call to a UserModel delegate.
 */
package app.wallet.api;

import com.app.pojo.Guid;

import common.app.base.model.http.bean.Result;
import common.app.lg4e.entity.Account;
import common.app.pojo.Address;

import io.reactivex.Observable;

import java.util.List;

public interface AddressBankService {

    Observable<Result<List<Address>>> getAddressList();
    Observable<Result> getAddressBook();
    Observable<Result> saveAddress(Address address);
    Observable<Result> removeAddress(String id);
    Observable<Result> updateAddress(Address address);
    Observable<Result> deleteAddress(String id);

    /**
     * 创建用户id
     *
     * @param account
     * @param nickName
     * @param phone
     * @param sex
     * @param photo
     * @return
     */
    Observable<Result<Guid>> createGuid(String account, String nickName, String phone, String sex, String photo);

    Observable<Result> updateAccount(Account account);
}
