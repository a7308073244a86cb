/*
 * Shows one community post in a WebView and can award activity points once the user has stayed on
 * it for a set time. initData reads the post id from the Intent, configures the WebView, asks the
 * view model to load the detail and then observes the result. The observer fills in title, date
 * and view count and loads the body either as a URL or as inline HTML. When the global show-time
 * toggle is on, it runs a countdown of need_look_time seconds that ends in addActivityPoints. The
 * toggle is switched off as soon as that path is taken, so later detail pages skip the timer until
 * it is set again elsewhere.
 */
package com.cytetro.app.community.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.URLUtil;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;

import com.cytetro.app.R;

import common.app.mvvm.base.BaseActivity;
import common.app.ui.view.TitleBarView;

import app.ui.binding.CommunityDetailBinding;
import app.viewmodel.CommunityDetailViewModel;

import app.dialog3.ProgressDialog2;
import app.core.util.Logger;
import app.core.util.FeatureToggle;
import app.core.util.DateUtils;
import app.core.ui.ToastUtil;
import app.recharge.net.ApiUrls;

public class RFCommunityDetailActivity extends BaseActivity<CommunityDetailViewModel> {

    /**
     * Post id from the Intent extra "id", used both for the detail load and for addActivityPoints.
     */
    public String detailId;
    TitleBarView titleBar;

    CommunityDetailBinding binding;
    Intent intent;
    private ProgressDialog2 loadingDialog;
    WebView webView;
    /**
     * Stays null unless startCountdown runs with a nonzero time; onDestroy checks for that.
     */
    private CountDownTimer countDownTimer;

    /**
     * Only requests the load; the result comes back through the communityDetails observer set up
     * in fetchDetail.
     */
    private void checkStatus() {
        getViewModel().loadCommunityDetail(detailId);
    }

    @SuppressLint("")
    private void startCountdown(int time) {
        // A zero duration awards points at once and hides the countdown views without creating a
        // timer.
        if (time == 0) {
            binding.countDownText.setVisibility(View.GONE);
            binding.countDownImage.setVisibility(View.GONE);
            getViewModel().addActivityPoints(detailId);
            return;
        }
        binding.countDownText.setText(getString(R.string.news_count_down, time + ""));
        // The timer lasts time seconds in milliseconds and ticks once a second, so time 15 gives a
        // 15000 ms timer. Each tick shows the remaining whole seconds, rounded down by integer
        // division, so 14999 ms displays 14.
        countDownTimer = new CountDownTimer(time * 1000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                binding.countDownText.setText(getString(R.string.news_count_down, millisUntilFinished / 1000 + ""));
            }

            @Override
            public void onFinish() {
                binding.countDownText.setText("");
                binding.countDownText.setVisibility(View.GONE);
                binding.countDownImage.setVisibility(View.GONE);
                // Points are requested only when the full countdown ends. Leaving early cancels
                // the timer in onDestroy, so this line is not reached.
                getViewModel().addActivityPoints(detailId);

            }
        };

        // A page left within this second is destroyed already: its timer stays unstarted.
        new Handler().postDelayed(() -> {
            if (!isDestroyed()) countDownTimer.start();
        }, 1000);
    }

    void fetchDetail() {
        getViewModel().observeData(viewModel.communityDetails, t -> {
            // Null data or empty content leaves the page untouched, countdown included.
            if (t != null) {
                if (!TextUtils.isEmpty(t.content)) {
                    Logger.log("log", t.content);
                    binding.titleText.setText(t.title);
                    // w_time is in seconds. The long multiplier keeps the millisecond value from
                    // overflowing int: 1,700,000,000 × 1000 is far above the int maximum.
                    binding.timesText.setText(DateUtils.formatDate(t.w_time * 1000L));
                    binding.seeNumberText.setText(t.look_num);
                    // Content that is a full http or https address is opened directly. Anything
                    // else is treated as an HTML fragment: it gets a style block that keeps
                    // images, frames, videos, divs and tables within the screen width, and is
                    // loaded with the short-video base URL so relative links resolve against it.
                    if (t.content.startsWith("http://") || t.content.startsWith("https://")) {
                        webView.loadUrl(t.content);
                    } else {
                        webView.loadDataWithBaseURL(ApiUrls.shortVideoBaseUrl, "<style type=\"text/css\">\n" +
                                "img,iframe,video,div,table {height:auto; max-width:100%; word-break:break-all;} \n" +
                                "</style>\n" + t.content, "text/html", "utf-8", null);
                    }

                    if (FeatureToggle.isShowTimeOfShequ()) {
                        startCountdown(t.need_look_time);
                        // With the shared toggle cleared, a second delivery of data or the next
                        // detail page hides the countdown views instead of starting another timer.
                        // A timer that is already running still finishes and awards points.
                        FeatureToggle.setShowTimeOfShequ(false);
                    } else {
                        binding.countDownText.setVisibility(View.GONE);
                        binding.countDownImage.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    @Override
    public void initView(@Nullable View view) {
        super.initView(view);
        titleBar = binding.titleBar;
        webView = binding.webView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Binding is inflated and set as content before super.onCreate, because initView and
        // initData read binding and webView.
        binding = CommunityDetailBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null when no countdown timer was created.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public void initData() {
        super.initData();
        intent = getIntent();
        String title = intent.getStringExtra("title");
        detailId = intent.getStringExtra("id");
        // Without an id the screen closes before any WebView setup or loading.
        if (TextUtils.isEmpty(detailId)) {
            ToastUtil.showShortToast("");
            finish();
            return;
        }
        loadingDialog = new ProgressDialog2(this, getResources().getString(R.string.hold_on));
        WebSettings settings = webView.getSettings();
        // JavaScript runs, but the page cannot read local files or content providers. Pinch zoom
        // stays on while the on-screen zoom buttons are hidden.
        settings.setJavaScriptEnabled(true);//开启javascript支持
        settings.setAllowFileAccess(false);
        settings.setAllowContentAccess(false);
        settings.setBuiltInZoomControls(false);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(false);
        settings.setDisplayZoomControls(false);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link is kept inside this WebView: http and https targets load here, and
                // any other scheme is dropped, because true is returned in both cases.
                if (URLUtil.isNetworkUrl(url)) {
                    view.loadUrl(url);
                }
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The wait dialog is shown for any progress below 100 and closed when a page
                // reaches 100.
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

        // The load request goes out first, then fetchDetail attaches the observer that renders its
        // result.
        checkStatus();
        fetchDetail();
    }
}
