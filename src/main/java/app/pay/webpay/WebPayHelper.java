/*
 * Opens WebPayActivity on a payment page URL and passes the pay-way name as the page title. The
 * callback is set statically on the activity before launch so it can report the outcome.
 */
package app.pay.webpay;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import common.app.R;
import common.app.base.pay.webpay.WebPayActivity;
import common.app.pojo.PayParams;

import app.pay.PayCallback;

/**
 * Web版支付辅助类
 */

public class WebPayHelper {
    public static WebPayHelper instance;
    public Context context;

    public WebPayHelper(Context activity) {
        this.context = activity;
    }

    public synchronized static WebPayHelper getInstance(Context activity) {
        instance = new WebPayHelper(activity);
        return instance;
    }

    public void pay(PayParams payParams, PayCallback callback) {
        String payurl = payParams.url;
        // url takes priority and pay_link is used only when url is empty. If both are empty the
        // callback fails without starting the activity.
        if (TextUtils.isEmpty(payurl)) {
            payurl = payParams.pay_link;
        }
        if (TextUtils.isEmpty(payurl)) {
            callback.onFail(context.getString(R.string.app_string_33));
            return;
        }
        WebPayActivity.setPayCallback(callback);
        Intent intent = new Intent(context, WebPayActivity.class);
        intent.putExtra("url", payurl);
        intent.putExtra("title", payParams.payWayName);
        context.startActivity(intent);
    }
}
