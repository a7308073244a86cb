/*
 * Implements UserInfoService by posting a username to the getUserInfo endpoint and returning the
 * Observable unsubscribed. The constructor also fetches the account DAO from DbManager and
 * discards it.
 */
package app.user.model;

import app.core.db.DbManager;
import app.http.request.RequestFactory;
import app.user.api2.UserInfoApi;
import app.wallet.api.UserInfoService;

import common.app.base.model.http.bean.Request;
import common.app.base.model.http.bean.Result;
import common.app.im.pojo.UserInfo;

import io.reactivex.Observable;

public class UserInfoModel extends RequestFactory implements UserInfoService {
    public UserInfoApi userApi;

    public UserInfoModel(){
        userApi= apiFactory.create(UserInfoApi.class);
        DbManager.getInstance().getAccountDao();
    }

    @Override
    public Observable<Result<UserInfo>> queryUserInfo(String localEmail, String email) {
        // Only email is sent, under the username key.
        Request request=requestFromArrays(new String[]{"username"},new String[]{email});
        return userApi.getUserInfo(request.map);
    }
}
