package com.app.my;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.app.my.ralrino.RalriNoActivity;
import com.google.gson.Gson;
import com.iBookStar.R;

import common.app.ActivityRouter;
import common.app.mall.BaseActivity;
import common.app.my.agreement.AgreementWeb;
import common.app.pojo.XsyConfigBean;
import common.app.ui.view.TitleBarView;

import app.network.manager.HttpManager;
import app.core.util.NetworkUtil;
import app.core.util.UpdateManager;
import app.core.util.ApiPrefs;
import app.core.util.ImageLoader;

public class About extends BaseActivity implements View.OnClickListener {
    public TextView appVersion;
    public ImageView logo;
    public TextView copyright;
    public TitleBarView titleBar;
    public int clickCount;
    public long lastClickTime;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLayout(com.cytetro.app.R.layout.activity_about);
    }

    public final void showToast2(String toast) {
        Toast.makeText(this, toast, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void initView() {
        super.initView();
        titleBar = findViewById(R.id.title_bar);
        appVersion = findViewById(com.cytetro.app.R.id.app_ver);
        appVersion.setText(getAppPackageInfo().versionName);

        logo = findViewById(R.id.iv_logo);
        copyright = findViewById(com.cytetro.app.R.id.tv_copyright);

        findViewById(com.cytetro.app.R.id.xieyi).setOnClickListener(this);
        findViewById(com.cytetro.app.R.id.ll_check_ver).setOnClickListener(this);
        findViewById(com.cytetro.app.R.id.bug_submit).setOnClickListener(this);
        findViewById(com.cytetro.app.R.id.privacyPolicy).setOnClickListener(this);
        findViewById(com.cytetro.app.R.id.lin_yishi).setOnClickListener(this);

        Gson gson = HttpManager.getInstance().getGson();
        String xsyconfig = ApiPrefs.getXsyConfig();
        // Parsed with the shared Gson from HttpManager; a null result returns here, before
        // anything is shown or cached.
        XsyConfigBean xsyconfigBean = gson.fromJson(xsyconfig,XsyConfigBean.class);
        if (xsyconfigBean == null) {
            Log.e("About","xsy config is null");
            return;
        }
        String logoStr, copyrightStr;
        // Null fields become empty strings, so the isEmpty checks below decide both whether to
        // load and whether to cache.
        logoStr  = xsyconfigBean.getLogo_mobile() == null ? "" : xsyconfigBean.getLogo_mobile();
        copyrightStr = xsyconfigBean.getCopyright() == null ? "" : xsyconfigBean.getCopyright();
        if (!TextUtils.isEmpty(logoStr)) {
            ImageLoader.loadImage(this,logoStr,logo);
        }
        // The text is set even when empty; initData then puts a cached non-empty value back over
        // it.
        copyright.setText(copyrightStr);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        if (!TextUtils.isEmpty(logoStr)) {
            prefs.edit().putString("about_logo",logoStr).apply();
        }
        if (!TextUtils.isEmpty(copyrightStr)){
            prefs.edit().putString("about_copyright",copyrightStr).apply();
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.cytetro.app.R.id.bug_submit:
                startActivity(new Intent(this, RalriNoActivity.class));
                break;
            case com.cytetro.app.R.id.privacyPolicy:
            // Both the privacy link and lin_yishi open the agreement page with type "private";
            // xieyi below opens it with type "register". Each also passes a title extra.
            case com.cytetro.app.R.id.lin_yishi:
                startActivity(new Intent(this, AgreementWeb.class).putExtra("type", "private").putExtra("title", "隐私政策"));
                break;
            case com.cytetro.app.R.id.xieyi:
                startActivity(new Intent(this, AgreementWeb.class).putExtra("type", "register").putExtra("title", "用户协议"));
                break;
            case com.cytetro.app.R.id.ll_check_ver:
                // With no network, only a toast appears and no check starts; otherwise the check
                // runs with no callback.
                if (!NetworkUtil.isNetworkAvailable(this)) {
                    showToast2(getString(com.cytetro.app.R.string.connect_failuer_toast));
                    return;
                }
                new UpdateManager(this).checkUpdate(null);
                break;
            default:
                break;
        }
    }

    /**
     * Looks up this app's own package with flags 0; on NameNotFoundException it prints the trace
     * and returns null.
     */
    public final PackageInfo getAppPackageInfo() {
        PackageManager pm = this.getPackageManager();
        PackageInfo pi = null;
        try {
            pi = pm.getPackageInfo(this.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return pi;
    }

    @Override
    public void initData() {
        super.initData();
        // The left title-bar button closes the screen; the right one does nothing.
        titleBar.setOnTitleBarClickListener(new TitleBarView.TitleBarListener() {
            @Override
            public void onLeftClick() {
                About.this.finish();
            }

            @Override
            public void onRightClick() {
            }
        });

        logo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps less than 1000 ms apart add to the count; a longer gap resets it to 0. The
                // first tap only starts the count, so ten quick taps reach 9. The gap is measured on
                // the phone's elapsed-time clock, not the wall clock, which may be set or jump.
                if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                    clickCount++;

                    // After the reset the count starts again at 0, so opening the settings screen
                    // a second time takes nine more quick taps. If starting it throws, the
                    // exception is caught and ignored, but the count is still reset.
                    if (clickCount >= 9) {
                        clickCount = 0;
                        try {
                            ActivityRouter.startActivity(About.this, "com.app.ApiSettingActivity");
                        } catch (Exception e) {

                        }
                    }
                } else {
                    clickCount = 0;
                }
                lastClickTime = SystemClock.elapsedRealtime();
            }
        });

        // These are the values cached by initView or an earlier visit. Each is applied only when
        // non-empty, so an empty cache leaves what initView set.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);

        String logoUrl = prefs.getString("about_logo","");

        if (!TextUtils.isEmpty(logoUrl)) {
            ImageLoader.loadImage(this,logoUrl,logo);
        }

        String copyrightText = prefs.getString("about_copyright","");
        if (!TextUtils.isEmpty(copyrightText)) {
            copyright.setText(copyrightText);
        }
    }
}
