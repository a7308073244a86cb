/*
 * Shows an agreement document chosen by the intent's "type" extra. initView binds the title bar
 * and WebView. initData then reads the "title" and "type" extras, and closes the screen with a
 * toast when type is empty. Otherwise it configures the WebView, asks AgreementViewModel to load
 * the agreement for that type, and registers an observer on agreementData. Each non-empty HTML
 * string from that data is loaded into the WebView behind a small stylesheet that fits media to
 * the screen width.
 */
package common.app.my.agreement;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import common.app.R;
import common.app.mvvm.base.BaseActivity;
import common.app.ui.view.TitleBarView;

import app.core.ui.ToastUtil;
import base.app.ui.viewmodel.AgreementViewModel;
import app.dialog3.ProgressDialog2;

/**
 *   协议浏览
 */
public class AgreementWeb extends BaseActivity<AgreementViewModel> {


    public WebView webView;
    public TitleBarView titleBar;
    public ProgressDialog2 loadingDialog;
    /**
     * Set from getIntent() in initData and holds the extras read there.
     */
    public Intent intent;
    /**
     * Key passed to loadAgreement; when it is empty the activity finishes before any WebView
     * setup.
     */
    public String type;

    @Override
    public int getLayoutId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_agreement_web;
    }

    @Override
    public void initView(@Nullable View contentView) {
        super.initView(contentView);
        titleBar = (TitleBarView) findViewById(R.id.title_bar);
        // initData uses both views, so this binding has to happen before it.
        webView = (WebView) findViewById(R.id.web);
    }

    @Override
    public void initData() {
        super.initData();
        intent = getIntent();
        String title = intent.getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            titleBar.setText(title);
        }
        type = intent.getStringExtra("type");
        // A missing or empty type ends the screen here, so the dialog, listeners, request and
        // observer below are never set up.
        if (TextUtils.isEmpty(type)) {
            ToastUtil.showShortToast(getString(R.string.app_string_385));
            finish();
            return;
        }
        titleBar.setOnTitleBarClickListener(new TitleBarView.TitleBarListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onRightClick() {

            }
        });
        // Created before the chrome client is installed, because onProgressChanged uses it on
        // every progress update.
        loadingDialog = new ProgressDialog2(this, getResources().getString(R.string.hold_on));
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setBuiltInZoomControls(true); //设置内置的缩放控件。若为false，则该WebView不可缩放
        settings.setSupportZoom(true);      //支持缩放
        settings.setBuiltInZoomControls(true); // 设置支持缩放
        settings.setDisplayZoomControls(false);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Progress callbacks arrive repeatedly; every value below 100 calls showProgress
                // again, and only 100 dismisses the dialog.
                if (100 == newProgress) {
                    loadingDialog.dismissProgress();
                } else {
                    loadingDialog.showProgress();
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                // Page titles are not copied to the title bar, which keeps the title taken from
                // the intent.
                super.onReceivedTitle(view, title);
            }

        });
        requestAgreement();
        observeAgreement();
    }

    public final void requestAgreement() {
        getViewModel().loadAgreement(type);
    }

    public void observeAgreement() {
        getViewModel().observe(getViewModel().agreementData, new Observer<String>() {
            @Override
            public void onChanged(String html) {
                // Null or empty HTML is skipped, leaving whatever page was shown before.
                if (!TextUtils.isEmpty(html)) {
                    // The stylesheet makes images, frames, videos, tables and divs full width with
                    // auto height and breaks long words, so server HTML does not overflow
                    // sideways. The null base URL leaves relative links in that HTML with no host
                    // to resolve against.
                    webView.loadDataWithBaseURL(null, "<style type=\"text/css\">\n" +
                            "img,iframe,video,table,div {" +
                            "height:auto; " +
                            "max-width:100%; " +
                            "width:100% !important; " +
                            "word-break:break-all;} \n" +
                            "</style>\n" + html, "text/html", "utf-8", null);
                }
            }
        });
    }

}
