/*
 * Shows one notice in a WebView, using the title and id passed in the starting Intent. initData
 * checks the id, sets up the title bar, loading dialog and WebView, then calls loadDetail to ask
 * the view model for the notice and observeDetail to render the reply. The notice_detail content
 * is either opened as an address or loaded as HTML with a style block that keeps images, video and
 * tables within the screen width.
 */
package com.shop.app.my.noticeweb;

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

import com.shop.app.R;
import com.shop.app.my.beans.NoticeDetailBean;

import common.app.mvvm.base.BaseActivity;
import common.app.ui.view.TitleBarView;

import app.history.vm.HistoryViewModel;

import app.data.repository.RequestResult;
import app.recharge.net.ApiUrls;
import app.dialog3.ProgressDialog2;
import app.core.util.Logger;
import app.core.ui.ToastUtil;

/**
 * 公告详情
 */
public class NoticeDetailWeb extends BaseActivity<HistoryViewModel> {

    public TitleBarView titleBar;
    public WebView webView;
    public Intent intent;
    /**
     * Required; a missing or empty extra closes the screen before anything is loaded.
     */
    public String noticeId;
    /**
     * Shown while page load progress is below 100 and dismissed at 100.
     */
    public ProgressDialog2 loadingDialog;

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_notice_detail_web;
    }

    @Override
    public void initView(@Nullable View rootView) {
        super.initView(rootView);
        titleBar = (TitleBarView) findViewById(R.id.title_bar);
        webView = (WebView) findViewById(R.id.web);
    }

    @Override
    public void initData() {
        super.initData();
        intent = getIntent();
        String noticeTitle = intent.getStringExtra("title");
        if (!TextUtils.isEmpty(noticeTitle)) {
            titleBar.setText(noticeTitle);
        }

        noticeId = intent.getStringExtra("id");

        // Without an id a toast is shown and the activity finishes; return skips the WebView setup
        // and the request.
        if (TextUtils.isEmpty(noticeId)) {
            ToastUtil.showShortToast(getString(R.string.mall_408));
            finish();
            return;
        }

        titleBar.setOnTitleBarClickListener(new TitleBarView.OnTitleBarClickListener() {
            @Override
            public void onRightClick() {

            }

            @Override
            public void onBackClick() {
                finish();
            }
        });

        // Created before the WebChromeClient is attached, since its progress callback uses this
        // dialog.
        loadingDialog = new ProgressDialog2(this, getResources().getString(R.string.hold_on));

        //声明WebSettings子类
        WebSettings webSettings = webView.getSettings();
        //如果访问的页面中要与Javascript交互，则webview必须设置支持Javascript
        webSettings.setJavaScriptEnabled(true);
        // 设置WebView允许访问文件数据
        webSettings.setAllowFileAccess(true);
        webSettings.setBuiltInZoomControls(false);
        // Pinch zoom stays available while the on-screen zoom buttons are hidden by the next two
        // lines.
        webSettings.setSupportZoom(true);//支持缩放
        webSettings.setBuiltInZoomControls(false);// 隐藏缩放按钮
        webSettings.setDisplayZoomControls(false);// 禁用掉缩放按钮
        webView.setWebViewClient(new WebViewClient() {
            // Loads every followed link in this same WebView and returns true so no other app
            // handles it.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //再使用webview进行跳转的时候让webview不再调用系统浏览器来进行url处理
                view.loadUrl(url);
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Each progress value below 100 shows the dialog again; only 100 dismisses it.
                if (100 == newProgress) {
                    loadingDialog.dismissProgress();
                } else {
                    loadingDialog.showProgress();
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }
        });

        // loadDetail passes noticeId to the view model's deleteHistory; the reply is handled in
        // the notice_detail branch of observeDetail.
        loadDetail();
        observeDetail();
    }

    public final void loadDetail() {
        getViewModel().deleteHistory(noticeId);
    }

    public void observeDetail() {
        getViewModel().getResults().observe(this,
                // 一旦数据发生变化，以下方法就会被触发更新
                new Observer<RequestResult>() {
                    @Override
                    public void onChanged(@Nullable RequestResult result) {
                        // handle data here
                        // 根据返回的结果，设置Activity内控件状态
                        if (result.code == 1) {
                            // A success without data is ignored silently, unlike failures, which
                            // show result.info.
                            if (result.data == null) {
                                return;
                            }
                            // 处理数据
                            if (result.message.equals("notice_detail")) {
                                NoticeDetailBean bean = (NoticeDetailBean) result.data;
                                if (bean != null) {
                                    // 处理数据，显示数据
                                    if (!TextUtils.isEmpty(bean.content)) {
                                        Logger.log("log", bean.content);
                                        if (bean.content.startsWith("http://") || bean.content.startsWith("https://")) {
                                            webView.loadUrl(bean.content);
                                        } else {
                                            // Other content is taken as an HTML fragment; the
                                            // prepended style caps img, iframe, video, div and
                                            // table at 100% width with auto height and breaks long
                                            // words, and the base URL resolves relative links.
                                            webView.loadDataWithBaseURL(ApiUrls.shortVideoBaseUrl, "<style type=\"text/css\">\n" +
                                                    "img,iframe,video,div,table {height:auto; max-width:100%; word-break:break-all;} \n" +
                                                    "</style>\n" + bean.content, "text/html", "utf-8", null);
                                        }
                                    }

                                }
                            }
                        } else {
                            // Any failed result shows its info text as a toast.
                            ToastUtil.showShortToast(result.info);
                        }
                    }
                });
    }
}
