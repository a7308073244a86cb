/*
 * Acts as the launch screen: it gates startup on a privacy agreement, then fetches remote
 * configuration and opens the splash fragment. onCreate builds the agreement dialog every time,
 * then either shows it or, when agreement is already recorded, calls init directly. Tapping agree
 * dismisses the dialog, runs init and records agreement; declining finishes the activity. init
 * starts the config request, initializes third-party services and keeps the opened fragment so
 * back presses can be forwarded to it. The request's success callback copies config fields into
 * ApiPrefs.
 */
package com.app.base.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.App;
import com.app.lg4e.ui.fragment.splash.SplashFragment;
import com.google.gson.Gson;
import com.cytetro.app.R;

import common.app.base.base.BaseActivity;
import common.app.my.agreement.AgreementWeb;
import common.app.pojo.XsyConfigBean;

import app.core.ui.base.BaseFragment;
import app.common.lib.http.api.repository.AccountApi;
import app.data.api.ApiService;
import app.network.subscriber.ResultSubscriber;
import app.network.manager.HttpManager;
import statusbar.StatusBarUtils;
import app.core.util.ApiPrefs;
import app.core.util.ErrorRouter;
import app.core.util.Logger;

/**
 * 欢迎页
 */
public class WelcomActivity extends BaseActivity {

    /**
     * Created in onCreate and cleared in onDestroy.
     */
    public io.reactivex.disposables.CompositeDisposable compositeDisposable;
    /**
     * Fragment opened by init; null until then, so back presses before init do nothing.
     */
    public BaseFragment currentFragment;

    /**
     * Built on every onCreate that gets past the brought-to-front check, whether or not it is then
     * shown.
     */
    public Dialog privacyDialog;

    public WelcomActivity() {
        new AccountApi();
        new Gson();
    }

    /**
     * Requests the config from the URL held in ApiPrefs and, on success, writes selected fields
     * into ApiPrefs. Each optional string field is skipped when null or empty rather than being
     * written as empty.
     */
    public final void loadConfig() {
        ApiService.getInstance().getConfig(ApiPrefs.getConfigUrl(), new ResultSubscriber<XsyConfigBean>(null) {
            @Override
            public void handleError(String code, XsyConfigBean desc, Throwable e) {
                // On failure only a log entry is made; no preference is written.
                Log.e("WelcomLog", code, e);
            }

            @Override
            public void onSuccess(XsyConfigBean t) {
                // A null body is handled like an empty one: nothing is stored.
                if (t != null) {
                    Gson mGson = HttpManager.getInstance().getGson();
                    // A serialization failure is caught here so the per-field settings below still
                    // run.
                    try {
                        String jsonBean = mGson.toJson(t);
                        Logger.log("WelcomLog", "jsonBean length=" + jsonBean.length());
                        ApiPrefs.setXsyConfig(jsonBean);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    //分享配置
                    if (!TextUtils.isEmpty(t.getWx_open_appid())) {
                        ApiPrefs.setShareWx(t.getWx_open_appid());
                    }
                    if (!TextUtils.isEmpty(t.getQq_open_appid_android())) {
                        ApiPrefs.setShareQq(t.getQq_open_appid_android());
                    }
                    //IM配置
                    if (!TextUtils.isEmpty(t.getImUrl())) {
                        // Port and full host are written only together with a non-empty IM
                        // address, never on their own.
                        ApiPrefs.setImIp(t.getImUrl());
                        ApiPrefs.setImport(t.getImPort());
                        ApiPrefs.setImHost(t.getAllImUrl());
                    }
                    if (!TextUtils.isEmpty(t.getImUpload())) {
                        ApiPrefs.setImOss(t.getImUpload());
                    }
                    if (!TextUtils.isEmpty(t.getIm_appid())) {
                        ApiPrefs.setAppId(t.getIm_appid());
                    }
                    //短视频配置
                    int shortVideoTimeMin = t.getShort_video_time_min();
                    int shortVideoTimeMax = t.getShort_video_time_max();
                    // Keeps the range valid: if max is below min, max is raised to min, so min 15
                    // and max 10 store 15 and 15. Min itself is stored as received.
                    if (shortVideoTimeMax < shortVideoTimeMin) {
                        shortVideoTimeMax = shortVideoTimeMin;
                    }
                    ApiPrefs.setVideoMinTime(shortVideoTimeMin);
                    ApiPrefs.setVideoMaxTime(shortVideoTimeMax);
                    if (!TextUtils.isEmpty(t.getLive_video_licensekey())) {
                        ApiPrefs.setTencentLiveUgcKey(t.getLive_video_licensekey());
                    }
                    if (!TextUtils.isEmpty(t.getLive_video_licenseurl())) {
                        ApiPrefs.setTencentLiveUgcLicenceUrl(t.getLive_video_licenseurl());
                    }
                    //短视频配置
                    if (!TextUtils.isEmpty(t.getShort_video_licensekey())) {
                        ApiPrefs.setTencentVideoUgcKey(t.getShort_video_licensekey());
                    }
                    if (!TextUtils.isEmpty(t.getShort_video_licenseurl())) {
                        ApiPrefs.setTencentVideoUgcLicenceUrl(t.getShort_video_licenseurl());
                    }
                }
            }
        });
    }

    /**
     * 初始化全局配置
     */
    public final void initConfig() {
        //加载配置
        loadConfig();
    }

    /**
     * Builds the non-cancelable agreement dialog but does not show it. The message is one
     * SpannableString of four back-to-back pieces, each covered by its own ClickableSpan: the
     * service-rule title, the joining word, the privacy-policy title and the closing tips. The two
     * titles open AgreementWeb; all four spans drop the underline.
     */
    public final void createPrivacyDialog() {
        privacyDialog = new Dialog(getActivity(), R.style.dialog);
        View view = View.inflate(getActivity(), R.layout.dialog_privacy_policy, null);

        TextView agreeView = (TextView) view.findViewById(R.id.agree);
        TextView notAgreeView = (TextView) view.findViewById(R.id.notAgree);
        TextView textContent = (TextView) view.findViewById(R.id.textContent);

        privacyDialog.addContentView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        // Neither back nor a tap outside closes the dialog, so the user has to choose agree or
        // decline.
        privacyDialog.setCancelable(false);
        privacyDialog.setCanceledOnTouchOutside(false);

        String serviceRuleText = "《" + getString(R.string.service_rule) + "》";
        String privacyPolicyText = "《" + getString(R.string.privacy_policy) + "》";

        String tipsEnd = getString(R.string.privacy_policy_tips_end);

        // 设置点击
        int serviceRuleStart = 0;
        // Span offsets come from these lengths, and the joining text from R.string.and must stay
        // one character long or the later spans cover the wrong characters. With titles of 6 and 6
        // characters and a 10-character ending, the spans cover [0,6), [6,7), [7,13) and [13,23).
        int serviceRuleLength = serviceRuleText.length();
        int privacyPolicyLength = privacyPolicyText.length();

        SpannableString spanStr = new SpannableString(serviceRuleText + getString(R.string.and) + privacyPolicyText + tipsEnd);

        spanStr.setSpan(new ClickableSpan() {

            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(WelcomActivity.this, AgreementWeb.class);
                // The type extra selects which agreement AgreementWeb shows; the title string is
                // filled in with the app name.
                intent.putExtra("type", "register");
                intent.putExtra("title", getString(R.string.register_rules_end, getString(R.string.app_name)));
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#3f8ef7"));
                ds.setUnderlineText(false);
            }
        }, serviceRuleStart, serviceRuleStart + serviceRuleLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        spanStr.setSpan(new ClickableSpan() {

            @Override
            public void onClick(View widget) {

            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#666666"));
                ds.setUnderlineText(false);
            }
        }, serviceRuleStart + serviceRuleLength, serviceRuleStart + serviceRuleLength + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        spanStr.setSpan(new ClickableSpan() {

            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(WelcomActivity.this, AgreementWeb.class);
                // Same page as the service-rule link, but with type private and the privacy-policy
                // title.
                intent.putExtra("type", "private");
                intent.putExtra("title", getString(R.string.privacy_policy_end, getString(R.string.app_name)));
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#3f8ef7"));
                ds.setUnderlineText(false);
            }
        }, serviceRuleStart + serviceRuleLength + 1, serviceRuleStart + serviceRuleLength + 1 + privacyPolicyLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        spanStr.setSpan(new ClickableSpan() {

            @Override
            public void onClick(View widget) {

            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#666666"));
                ds.setUnderlineText(false);
            }
        }, serviceRuleStart + serviceRuleLength + 1 + privacyPolicyLength, serviceRuleStart + serviceRuleLength + 1 + privacyPolicyLength + tipsEnd.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // A transparent highlight means tapping a link shows no background flash.
        textContent.setHighlightColor(Color.TRANSPARENT);
        // append adds after any text already in the view rather than replacing it.
        textContent.append(spanStr);
        // Without LinkMovementMethod the ClickableSpans would not receive taps.
        textContent.setMovementMethod(LinkMovementMethod.getInstance());

        agreeView.setOnClickListener(v -> {

            privacyDialog.dismiss();

            // init runs before agreement is saved; both happen in this one click, so the next
            // launch skips the dialog.
            WelcomActivity.this.init();
            ErrorRouter.setPrivacyAgreed(WelcomActivity.this);

        });

        notAgreeView.setOnClickListener(v -> {
            privacyDialog.dismiss();
            // Declining closes the activity without running init, so no config request or
            // third-party setup happens.
            getActivity().finish();
        });

    }

    public final void showPrivacyDialog() {
        // Covers a call before createPrivacyDialog has run.
        if (privacyDialog != null) {
            privacyDialog.show();
        }
    }

    /**
     * Reached either from onCreate when agreement is stored or from the agree button, so
     * third-party setup only happens after agreement.
     */
    public final void init() {
        FrameLayout frame = findViewById(R.id.fragment_container);
        initConfig();
        App.getInstance().initThirdParty();
        currentFragment = openFragment(SplashFragment.class.getName());
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the back key never finishes this activity directly; the fragment
        // decides what happens.
        if (currentFragment != null) {
            currentFragment.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 避免从桌面启动程序后，会重新实例化入口类的activity
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            // Finishes before the layout, dialog or disposable are created, so this instance sets
            // up nothing.
            finish();
            return;
        }
        // API 22 上不设置透明状态栏
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.LOLLIPOP_MR1) {
            StatusBarUtils.setTransparent(this);
        }
        compositeDisposable = new io.reactivex.disposables.CompositeDisposable();
        setContentLayout(R.layout.activity_welcom);
        // The dialog is created even when agreement already exists, so privacyDialog is non-null
        // from here on.
        createPrivacyDialog();
        if (!ErrorRouter.isPrivacyAgreed(getActivity())) {
            showPrivacyDialog();
        } else {
            init();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Needed because the early finish in onCreate returns before the disposable is created.
        if (compositeDisposable != null) {
            compositeDisposable.clear();
        }
        // Dismissing a showing dialog before the window goes away avoids a leaked-window error.
        if (privacyDialog != null && privacyDialog.isShowing()) {
            privacyDialog.dismiss();
        }
    }

}
