/*
 * Abstract base activity that fixes the startup order. onCreate applies the manifest theme, sets
 * the layout from getLayoutId and creates a loading dialog, then calls initView and initData, so
 * subclasses find their layout inflated before either runs. It also routes permission results
 * through PermissionUtils to an overridable onPermissionResult hook. It hides the soft keyboard
 * when a touch reaches the activity.
 */
package com.shop.app.base.fragment.mall;

import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;

import feature.tools.base.permission.PermissionUtils;

import app.dialog3.ProgressDialog2;

public abstract class BaseActivity extends FragmentActivity implements ActivityCompat.OnRequestPermissionsResultCallback {
    public abstract int getLayoutId();

    public abstract void initView();

    public abstract void initData();

    public InputMethodManager inputMethodManager;

    /**
     * Passed to PermissionUtils.handleResult. It forwards the request code to onPermissionResult,
     * which subclasses override; the base version does nothing.
     */
    public PermissionUtils.PermissionCallback permissionCallback = new PermissionUtils.PermissionCallback() {
        @Override
        public void onPermissionResult(int requestCode) {
            BaseActivity.this.onPermissionResult(requestCode);
        }
    };

    public void onPermissionResult(int requestCode) {

    }

    public final void applyTheme() {
        try {
            // Reads the theme declared for this activity in the manifest. onCreate applies it
            // before super.onCreate and setContentView so the window uses it.
            ActivityInfo info = getPackageManager().getActivityInfo(getComponentName(), 0);
            int theme = info.theme;
            setTheme(theme);
        } catch (PackageManager.NameNotFoundException e) {
            // keep the default theme
        }
    }

    public final void showLoading(){
        new ProgressDialog2(this,"正在加载...");

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (this.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
        } else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {// 竖屏
        }
        if (newConfig.hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_YES) {
        } else if (newConfig.hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_NO) {

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        applyTheme();
        super.onCreate(savedInstanceState);
        // Fetched before initView and initData, so onTouchEvent and subclass setup code can use
        // it.
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        setContentView(getLayoutId());
        showLoading();

        // initView runs before initData, so data setup can rely on views prepared there.
        initView();
        // 初始化数据
        initData();

    }

    @Override
    public void onDestroy() {

        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        PermissionUtils.handleResult(this, requestCode, permissions, grantResults, permissionCallback);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_DOWN events that reach the activity, meaning touches no view consumed, hide
        // the keyboard. The window-token check skips the call when the focused view is not
        // attached.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        return super.onTouchEvent(event);
    }
}
