package common.app.base.pay.tianfupay;

import common.app.base.pay.webpay.WebPayActivity;

/**
 * 天付 payment page: the provider's page is shown in a WebView exactly like the other web payments.
 */
public class TianFuPayWebActivity extends WebPayActivity {
}
