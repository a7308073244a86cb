package common.app.base.pay.webpay;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import app.pay.PayCallback;

/**
 * Shows a payment provider's page ("url", titled "title") in a WebView. The page itself tells the
 * app nothing, so when the user leaves it the payment is reported as not completed (onFail); the
 * caller then asks the server for the real order state. The WebView is built in code, so the
 * screen needs no layout.
 */
public class WebPayActivity extends AppCompatActivity {

    /** Set by the pay helper right before the page is opened; used once and then cleared. */
    public static PayCallback payCallback;

    public WebView webView;

    public static void setPayCallback(PayCallback callback) {
        payCallback = callback;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }
        webView = new WebView(this);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        String url = getIntent().getStringExtra("url");
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        PayCallback callback = payCallback;
        payCallback = null;
        if (callback != null) {
            callback.onFail(null);
        }
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
