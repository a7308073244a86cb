/*
 * Holds a lazily created, process-wide WeChat API client built from the application context, and
 * starts WeChat login with it. login() checks that the WeChat app is installed, hands the
 * TokenListener to the entry activity that receives the authorization response, and sends an auth
 * request for the snsapi_userinfo scope.
 */
package wxauth;

import android.content.Context;

import com.cytetro.app.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import common.app.R;

import app.core.AppState;
import login.callback.TokenListener;

/**
 * 微信授权管理类
 */

public class WxAuthManager {
    public IWXAPI api;
    public Context context;
    public static WxAuthManager instance;

    public WxAuthManager() {
        context = AppState.getInstance().getApplicationContext();
        api = WXAPIFactory.createWXAPI(context, "WECHAT_APP_ID");
    }

    /**
     * synchronized ensures that concurrent first calls create only one instance.
     */
    public synchronized static WxAuthManager getInstance() {
        if (instance == null) {
            instance = new WxAuthManager();
        }
        return instance;
    }

    public void login(TokenListener callback) {
        if (this.api == null) {
            callback.onError("unknow error!");
        }

        // When WeChat is not installed, the listener gets a localized error and no request is
        // sent.
        if (!api.isWXAppInstalled()) {
            callback.onError(context.getString(R.string.un_install_wx));
            return;
        }
        // Registered before sendReq so that the callback is already in place when the response
        // arrives.
        WXEntryActivity.setLoginCallback(callback);
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "com.newsc";
        api.sendReq(req);
    }
}
