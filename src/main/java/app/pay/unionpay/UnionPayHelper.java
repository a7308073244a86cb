/*
 * Launches a UnionPay payment through UPPayAssistEx and turns the result Intent into PayCallback
 * calls. pay stores the callback on the instance, and the static handleResult later reads it
 * through instance. So handleResult only reaches the callback of the helper most recently made by
 * getInstance, and only after pay has run on it. The context is static and is replaced by each
 * constructor call.
 */
package app.pay.unionpay;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.unionpay.UPPayAssistEx;

import common.app.R;
import common.app.pojo.PayParams;

import app.pay.PayCallback;

/**
 * 银联支付辅助类
 */

public class UnionPayHelper {
    public static UnionPayHelper instance;
    public static Context context;
    public PayCallback callback;

    public UnionPayHelper(Context context) {
        UnionPayHelper.context = context;
    }

    public synchronized static UnionPayHelper getInstance(Context context) {
        instance = new UnionPayHelper(context);
        return instance;
    }

    /**
     * 处理回调
     */
    public static void handleResult(Intent data) {
        // The pay_result extra is compared ignoring case. success maps to onSuccess, while fail
        // and cancel both map to onFail with different messages. A missing, empty or other value
        // calls nothing.
        if (data == null || instance == null) {
            return;
        }
        String retMessage = data.getExtras().getString("pay_result");
        if (!TextUtils.isEmpty(retMessage)) {
            if ("success".equalsIgnoreCase(retMessage)) {
                retMessage = context.getString(R.string.pay_success);
                if (instance.callback != null) {
                    instance.callback.onSuccess(retMessage);
                }
            } else if ("fail".equalsIgnoreCase(retMessage)) {
                retMessage = context.getString(R.string.recharge_fail);
                if (instance.callback != null) {
                    instance.callback.onFail(retMessage);
                }
            } else if ("cancel".equalsIgnoreCase(retMessage)) {
                retMessage = context.getString(R.string.app_string_32);
                if (instance.callback != null) {
                    instance.callback.onFail(retMessage);
                }
            }
        }
    }

    public void pay(PayParams params, PayCallback callback) {
        String tn = params.tn;
        String serverMode = params.serverMode;

        if (TextUtils.isEmpty(tn)) {
            callback.onFail(context.getString(R.string.unionpay_error));
            return;
        }
        // A blank serverMode falls back to "00" before startPay is called.
        if (TextUtils.isEmpty(serverMode)) {
            serverMode = "00";
        }
        this.callback = callback;
        UPPayAssistEx.startPay(context, null, null, tn, serverMode);
    }
}
