/*
 * Fetches one user's profile as an Observable Result, given the caller's id and a target id.
 */
package app.wallet.api;

import common.app.base.model.http.bean.Result;
import common.app.im.pojo.UserInfo;

import io.reactivex.Observable;

/**
 * 获取用户信息
 */
public interface UserInfoService {
    Observable<Result<UserInfo>> queryUserInfo(String userId, String tatgetId);
}
