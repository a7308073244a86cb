/*
 * Sends a WeChat pay request built from server-supplied PayParams through an IWXAPI. The callback
 * is parked on WXPayEntryActivity before sendReq, so the result arrives there rather than in this
 * class.
 */
package app.pay.wxpay;

import android.content.Context;

import com.cytetro.app.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import common.app.R;
import common.app.pojo.PayParams;

import app.pay.PayCallback;
import app.pay.PayStatus;

/**
 * 微信支付辅助类
 */

public class WxPayHelper {
    public static WxPayHelper instance;
    public Context context;
    public IWXAPI api;

    public WxPayHelper(Context activity) {
        this.context = activity;
        api = WXAPIFactory.createWXAPI(activity, "YOUR_WX_APP_ID");
    }

    /**
     * Unlike the other pay helpers, this one is created once and kept. It binds to the application
     * context, so the first caller's activity is not retained.
     */
    public synchronized static WxPayHelper getInstance(Context activity) {
        if (instance == null) {
            instance = new WxPayHelper(activity.getApplicationContext());
        }
        return instance;
    }

    /**
     * 检查微信是否可用
     */
    public PayStatus checkWxInstalled() {
        // inProgress reports whether WeChat is installed: false when it is absent, true otherwise.
        PayStatus status = new PayStatus();
        boolean installed = api.isWXAppInstalled();
        if (!installed) {
            status.inProgress = false;
            context.getString(R.string.pay_weixin_uninstall);
            return status;
        }
        status.inProgress = true;
        return status;
    }

    public void pay(PayParams params, PayCallback callback) {
        WXPayEntryActivity.setPayCallback(callback);
        // Each PayReq field is copied straight from the matching PayParams field, and none are
        // checked here.
        PayReq request = new PayReq();
        request.appId = params.appid;
        request.partnerId = params.partnerid;
        request.prepayId = params.prepayid;
        request.packageValue = params.packageValue;
        request.nonceStr = params.noncestr;
        request.timeStamp = params.timestamp;
        request.sign = params.sign;
        api.sendReq(request);
    }
}
