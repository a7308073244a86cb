/*
 * Receives WeChat SDK callbacks for login and sharing. onCreate builds an IWXAPI, registers the
 * app and passes the launching intent to handleIntent, which calls back onResp with the result.
 * onResp branches first on the error code and then on the request type. Login outcomes go to the
 * static loginCallback and share outcomes go to WxShareHelper. The login callback is used once:
 * every path that uses it clears it and closes the activity, so a caller must set it again before
 * each login. A response with an unhandled code or type leaves the activity open.
 */
package com.cytetro.app.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import common.app.R;

import app.share.WxShareHelper;
import login.callback.TokenListener;
import app.core.util.Logger;

/**
 * 微信登录，分享回调Activity
 *
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
	/**
	 * Static, so a caller can register it through setLoginCallback before this activity exists. It
	 * must be set before the auth request is sent.
	 */
	public static TokenListener loginCallback;

	public static void setLoginCallback(TokenListener callback){
		loginCallback = callback;
	}
    public IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        api.registerApp("YOUR_WECHAT_APP_ID");
        try {
            // Exceptions from handleIntent are only printed, so a bad intent fires no callback and
            // leaves the activity open.
            api.handleIntent(this.getIntent(), this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp resp) {
        Log.d("WXEntryActivity", "onResp:" + resp.errStr + "," + resp.errCode);
        switch (resp.errCode) {
            // If no login callback is set, this case neither reports the error nor finishes, even
            // when the request was a share.
            case BaseResp.ErrCode.ERR_UNSUPPORT:
                int errcode_unsupported = R.string.errcode_unsupported;
                if (null != loginCallback) {
                    loginCallback.onError(getString(errcode_unsupported));
                    loginCallback = null;
                    finish();
                }
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                switch (resp.getType()) {
                    case ConstantsAPI.COMMAND_SENDAUTH:
                        if (null != loginCallback) {
                            loginCallback.onCancel();
                            loginCallback = null;
                            finish();
                        }
                        break;
                    case ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX:
                        // Share results go to WxShareHelper whether or not a login callback is
                        // set, and the activity always finishes afterwards.
                        WxShareHelper.dispatchResponse(BaseResp.ErrCode.ERR_USER_CANCEL);
                        finish();
                        break;
                }
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                switch (resp.getType()) {
                    case ConstantsAPI.COMMAND_SENDAUTH:
                        if (null != loginCallback) {
                            // A denied authorization reaches the login callback as a cancel, not
                            // as an error.
                            loginCallback.onCancel();
                            loginCallback = null;
                            finish();
                        }
                        break;
                    case ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX:
                        WxShareHelper.dispatchResponse(BaseResp.ErrCode.ERR_AUTH_DENIED);
                        finish();
                        break;
                }
                break;
            case BaseResp.ErrCode.ERR_OK:

                switch (resp.getType()) {
                    case ConstantsAPI.COMMAND_SENDAUTH:
                        String code = ((SendAuth.Resp) resp).code;
                        String state = ((SendAuth.Resp) resp).state;
                        // The state must match the value sent with the auth request. A reply with
                        // any other state is dropped with no callback, and the activity stays
                        // open.
                        if ("com.newsc".equals(state)) {
                            Logger.debug("WXEntryActivity", "auth code received");
                            if (null != loginCallback) {
                                loginCallback.onToken(code);
                                loginCallback = null;
                                finish();
                            }
                        }
                        break;
                    case ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX:
                        WxShareHelper.dispatchResponse(BaseResp.ErrCode.ERR_OK);
                        finish();
                        break;
                    case ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM:
                        // Mini-program replies only log extMsg; no callback is fired.
                        Logger.log("logN", "微信小程序回调" + ((WXLaunchMiniProgram.Resp) resp).extMsg);
                        finish();
                        break;
                }

                break;
        }

    }
}
