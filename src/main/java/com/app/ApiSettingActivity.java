/*
 * Debug screen whose fields are filled from ApiPrefs in onCreate and written back by saveSettings
 * when exit is tapped; the welcome redirect is then posted to the main looper and this activity
 * finishes. ButterKnife binds the views in onCreate and releases them in onDestroy.
 */
package com.app;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cytetro.app.R;

import app.core.util.ApiPrefs;
import app.main.WelcomeRedirect;

/**
 * Debug screen for the IM server: app id, IM ip, port and upload address are shown and saved in
 * the "API" settings. With zdyClose checked the custom values are dropped, so the defaults and the
 * remote config apply again. Exit saves and restarts the app at the welcome screen.
 */
public class ApiSettingActivity extends AppCompatActivity {

    @BindView(R.id.appid)
    public EditText appid;
    @BindView(R.id.zdyClose)
    public RadioButton zdyClose;
    @BindView(R.id.im_ip)
    public EditText imIp;
    @BindView(R.id.im_duankou)
    public EditText imDuankou;
    @BindView(R.id.im_oss)
    public EditText imOss;
    @BindView(R.id.exit)
    public Button exit;

    public Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_api_setting);
        unbinder = ButterKnife.bind(this);

        appid.setText(ApiPrefs.getAppId());
        imIp.setText(ApiPrefs.getImIp());
        imDuankou.setText(String.valueOf(ApiPrefs.getImport()));
        imOss.setText(ApiPrefs.getImOss());

        exit.setOnClickListener(v -> {
            saveSettings();
            // Posting makes the redirect run after this click handler returns, by which time
            // finish has already been called.
            new Handler(Looper.getMainLooper()).post(new WelcomeRedirect(this));
            finish();
        });
    }

    public final void saveSettings() {
        if (zdyClose.isChecked()) {
            // commit writes synchronously, so the four keys are gone before the restart that is
            // posted right after; the method returns without reading any field.
            ApiPrefs.getPreferences().edit()
                    .remove("appid").remove("imip").remove("import").remove("imoss")
                    .commit();
            return;
        }
        // Each field is saved on its own; an empty field keeps the value already stored instead of
        // clearing it.
        String id = appid.getText().toString().trim();
        if (!TextUtils.isEmpty(id)) {
            ApiPrefs.setAppId(id);
        }
        String ip = imIp.getText().toString().trim();
        if (!TextUtils.isEmpty(ip)) {
            ApiPrefs.setImIp(ip);
        }
        String port = imDuankou.getText().toString().trim();
        // The port is saved only when it is all digits: "9000" is stored, while "90a0" is skipped
        // and the stored port stays.
        if (!TextUtils.isEmpty(port) && TextUtils.isDigitsOnly(port)) {
            ApiPrefs.setImport(port);
        }
        String oss = imOss.getText().toString().trim();
        if (!TextUtils.isEmpty(oss)) {
            ApiPrefs.setImOss(oss);
        }
    }

    @Override
    protected void onDestroy() {
        // unbinder stays null if onCreate stopped before ButterKnife.bind.
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }
}
