/*
 * Runs the splash screen: a GIF image, a video whose playback follows the fragment's pause and
 * resume, and a container where a splash ad is later shown. initViews creates the login presenter,
 * starts an update check whose callback reports back to that presenter, then starts the presenter.
 * When the presenter calls onLoginVerified, an ad is shown after one second, and closing it opens
 * the main screen and finishes the activity. onDestroyView cancels any pending ad post, detaches
 * the presenter and releases the update checker.
 */
package com.app.lg4e.ui.fragment.splash;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.app.view.CustomVideoView;
import com.cytetro.app.R;
import com.cytetro.app.ads.AdUtils;

import common.app.ActivityRouter;

import app.account.login.LoginPresenter;
import app.account.login.LoginPresenterImpl;
import app.account.login.LoginView;

import app.home.ads.CloseListener;

import app.core.ui.base.BaseFragment;
import statusbar.StatusBarUtils;
import app.core.util.UpdateManager;
import app.core.util.ApiPrefs;

import pl.droidsonroids.gif.GifImageView;

public class SplashFragment extends BaseFragment<LoginPresenter> implements LoginView {

    @BindView(R.id.splash_iv)
    public GifImageView mSplashIv;
    public FrameLayout container;
    public UpdateManager adLoader;
    private final Handler adHandler = new Handler();
    public int state = 1;
    @BindView(R.id.splash_video)
    public CustomVideoView videoview;

    public final void initSplashImage(View view) {
        mSplashIv = view.findViewById(R.id.splash_iv);
        mSplashIv.setImageResource(R.drawable.splash);
        mSplashIv.setVisibility(View.VISIBLE);
    }

    public final void showAd(CloseListener closeAd) {
        // This post is cleared by removeCallbacksAndMessages in onDestroyView, so an ad still
        // pending when the view is torn down is never shown.
        adHandler.postDelayed(() -> {
            AdUtils adUtil = new AdUtils(getActivity());
            adUtil.showSplash(getActivity(), container, closeAd);
        }, 1000);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle state) {
        View view = inflater.inflate(R.layout.fragment_splash, group, false);
        ApiPrefs.setSplashFlag(false);
        initSplashImage(view);
        // Status bar styling is skipped only on API 22 (LOLLIPOP_MR1); every other level gets it.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.LOLLIPOP_MR1) {
            StatusBarUtils.setStatusBarStyle(mActivity);
        }
        container = view.findViewById(R.id.fragment_container);
        return view;
    }

    @Nullable
    public Activity getHostActivity() {
        return super.getActivity();
    }

    @Override
    public void initViews() {
        new LoginPresenterImpl(this);
        // Without a host activity, neither the update check nor the presenter starts.
        if (mActivity == null) {
            return;
        }
        initAd();
        if (mPresenter != null) {
            mPresenter.start();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        adHandler.removeCallbacksAndMessages(null);
        if (mPresenter != null) {
            mPresenter.detach();
        }
        if (adLoader != null) {
            adLoader.release();
        }
        System.gc();
    }

    @Override
    public void onLoginVerified() {
        // Only a call made while state is still 1 schedules the ad; setting it to 3 afterwards
        // makes later calls do nothing.
        if (state == 1) {
            showAd(() -> {
                mActivity.startActivity(ActivityRouter.getMainActivityIntent(mActivity));
                mActivity.finish();
            });
        }
        state = 3;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (videoview != null) {
            videoview.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (videoview != null) {
            videoview.start();
        }
    }

    public final void initAd() {
        adLoader = new UpdateManager(mActivity);
        // The lambda reads mPresenter when the check calls back, not when the lambda is created.
        adLoader.checkUpdate(() -> mPresenter.onUpdateChecked());
    }
}
