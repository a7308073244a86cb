/*
 * Wraps an ad SDK for the app: a static setup step initialises the SDK, turns its debug log off,
 * sets its media id and records ad consent, while instance methods configure the news feed, show a
 * splash ad, load and auto-play a reward video, and host a video-content fragment. Each method
 * passes a placement id and an SDK listener, then turns the SDK's callbacks into the app's own
 * listener interfaces. Errors in the splash, reward and video-content flows reach the user as a
 * short toast through logError. initSdk needs only the Application, so it can run at startup
 * before any Activity exists.
 */
package com.cytetro.app.ads;

import android.app.Activity;
import android.app.Application;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.kc.openset.OSETListener;
import com.kc.openset.OSETNews;
import com.kc.openset.OSETNewsListener;
import com.kc.openset.OSETRewardVideo;
import com.kc.openset.OSETSDK;
import com.kc.openset.OSETSplash;
import com.kc.openset.OSETVideoContent;
import com.kc.openset.OSETVideoListener;
import com.kc.openset.listener.OSETInitListener;
import com.kc.openset.listener.OSETNewsClickListener;
import com.kc.openset.listener.OSETVideoContentFragmentListener;

import app.consent.AdConsent;

import app.home.ads.AdListener;
import app.home.ads.CloseListener;
import app.home.ads.SimpleCallback;

import app.core.ui.ToastUtil;
import app.core.util.Logger;

/**
 * Keeps the Activity it was built with, but the splash, reward and video-content methods use the
 * Activity passed to them rather than this field.
 */
public class AdUtils {

    public final Activity activity;

    public AdUtils(Activity activity) {
        this.activity = activity;
    }

    public static void initSdk(Application application) {
        // The init result is only logged. A failure does not stop the setup calls below, which run
        // straight after init is called rather than after onSuccess.
        OSETSDK.getInstance().init(application, "", new OSETInitListener() {
            @Override
            public void onSuccess() {
                Logger.log("adset", "神蓍广告 初始化 成功了");
            }

            @Override
            public void onError(String message) {
                Logger.log("adset", message + "");
            }
        });
        OSETSDK.getInstance().setIsDebug(false); // 是否开启debug日志
        OSETSDK.getInstance().setYMID(application, "8808");

        // Consent is recorded as granted on every call, with a null second argument.
        AdConsent.setAgreed(true,null);

    }


    /**
     * Shows the message part of an SDK error as a short toast.
     */
    private void logError(String code, String message) {
        ToastUtil.showShortToast(message);
    }


    public void initNews(Activity activity, OSETNewsClickListener clickListener, OSETNewsListener closeListener) {
        //初始化信息流
        OSETNews.getInstance().setInsertId(""); // 插屏广告位id
        OSETNews.getInstance().setBannerId(""); // banner广告位id
        OSETNews.getInstance().setClickListener(clickListener);
        // These settings go to the shared news singleton, so they apply to every later use of it.
        OSETNews.getInstance().setMaxDownCount(60);
    }

    public void showSplash(Activity activity, ViewGroup splashContainer, CloseListener listener) {
        OSETSplash.getInstance().show(activity, splashContainer, "", new OSETListener() {
            @Override
            public void onShow() {
            }

            @Override
            public void onError(String errorCode, String extra) {
                // An error and a normal close both end in listener.onClose, so the caller carries
                // on the same way whether the splash showed or failed.
                logError(errorCode, extra);
                listener.onClose();
            }

            @Override
            public void onClose() {
                listener.onClose();
            }

            @Override
            public void onClick() {
            }
        });
    }

    /**
     * Starts loading and returns the video object at once. The ad plays itself as soon as onLoad
     * fires, so the caller never calls show. Showing the ad reports onFinish, earning the reward
     * reports onComplete with the SDK's extra string, and closing reports onProgress with its
     * extra. A load error only toasts, so no SimpleCallback method is called in that case.
     */
    public OSETRewardVideo loadRewardVideo(Activity activity, SimpleCallback simpleCallback) {
        // 激励视频
        OSETRewardVideo osetRewardVideo = new OSETRewardVideo();
        osetRewardVideo.load(activity, "", new OSETVideoListener() {
            @Override
            public void onLoad() {
                osetRewardVideo.showRewardAd(activity);
            }

            @Override
            public void onError(String errorCode, String extra) {
                logError(errorCode, extra);
            }

            @Override
            public void onClick() {

            }

            @Override
            public void onShow() {
                simpleCallback.onFinish();
            }

            @Override
            public void onReward(String extra) {
                simpleCallback.onComplete(extra);
            }

            @Override
            public void onVideoStart() {

            }

            @Override
            public void onClose(String extra) {
                simpleCallback.onProgress(extra);
            }

            @Override
            public void onVideoEnd(String extra) {

            }
        });
        return osetRewardVideo;
    }

    public void showVideoContent(Activity activity, AdListener adListener) {
        // The loaded fragment goes to adListener.showFragment for the caller to place. Of the
        // playback callbacks only endVideo is forwarded, and errors only toast.
        OSETVideoContent.getInstance().showVideoContentForFragment(activity, "", new OSETVideoContentFragmentListener() {
            @Override
            public void loadSuccess(Fragment fragment) {
                adListener.showFragment(fragment);
            }

            @Override
            public void startVideo(int errorCode, boolean isVerticalVideo) {
                // 视频开始
            }

            @Override
            public void resumeVideo(int errorCode, boolean isVerticalVideo) {
                // 继续播放时回调
            }

            @Override
            public void pauseVideo(int errorCode, boolean isVerticalVideo) {
                // 暂停时回调
            }

            @Override
            public void endVideo(int errorCode, boolean isVerticalVideo) {
                // 视频结束
                adListener.endVideo(errorCode, isVerticalVideo);
            }

            @Override
            public void onError(String error, String extra) {
                logError(error, extra);
            }
        });
    }
}
