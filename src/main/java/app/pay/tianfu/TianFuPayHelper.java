/*
 * Starts a TianFu payment by opening TianFuPayWebActivity on the order's URL. The callback is
 * handed to the activity through a static setter before launch, so the activity is the one that
 * reports the outcome. An empty URL fails at once and opens nothing.
 */
package app.pay.tianfu;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import common.app.R;
import common.app.base.pay.tianfupay.TianFuPayWebActivity;
import common.app.pojo.PayParams;

import app.pay.PayCallback;

/**
 * 天付支付辅助类
 * <p>
 * <br/>类描述: 天付支付需传递支付页面url给WebView进行展示
 */

public class TianFuPayHelper {
    public static TianFuPayHelper instance;
    public Context context;

    public TianFuPayHelper(Context context) {
        this.context = context;
    }

    /**
     * Builds a fresh helper on each call and overwrites instance, so the returned object holds the
     * latest context.
     */
    public synchronized static TianFuPayHelper getInstance(Context activity) {
        instance = new TianFuPayHelper(activity);
        return instance;
    }

    public void pay(PayParams payParams, PayCallback callback) {
        String payurl = payParams.url;
        if (TextUtils.isEmpty(payurl)) {
            callback.onFail(context.getString(R.string.tianfu_url_null));
            return;
        }
        TianFuPayWebActivity.setPayCallback(callback);
        Intent intent = new Intent(context, TianFuPayWebActivity.class);
        intent.putExtra("url", payurl);
        context.startActivity(intent);
    }
}
