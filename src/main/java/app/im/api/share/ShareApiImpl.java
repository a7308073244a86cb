/*
 * Wraps two share requests: one posts fixed type and target values and parses a ShareData object,
 * and the other posts to an auto-login endpoint with a null query and returns the body as a
 * String.
 */
package app.im.api.share;

import common.app.base.share.bean.ShareData;

import app.net.api.RequestHelper;
import app.im.api.ShareApi;

import io.reactivex.Observable;

public class ShareApiImpl implements ShareApi {
    @Override
    public Observable<ShareData> getShareData() {
        return RequestHelper.postWithNamesForClass("user/share/GetShareData", new String[]{"type", "target"},
                new String[]{"app", "android"}, ShareData.class);
    }

    @Override
    public Observable<String> getShareUrl() {
        return RequestHelper.postWithQueryForClass("user/login/AutoLogin", null, String.class);
    }
}
