// Stand-in for the OSET ad SDK reward video: no ad is fetched; a plain placeholder "video" (a
// dialog with one solid panel) plays for VIDEO_MS and ends, and the listener hears what the SDK
// reports for a video watched to its end (show, start, end, reward, close).
package com.kc.openset;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

public class OSETRewardVideo {

    static final long VIDEO_MS = 2000;

    private OSETVideoListener listener;

    public void load(Activity activity, String posId, OSETVideoListener listener) {
        this.listener = listener;
        if (listener != null) new Handler(Looper.getMainLooper()).post(listener::onLoad);
    }

    public void showRewardAd(Activity activity) {
        Dialog video = new Dialog(activity);
        video.setContentView(placeholder(activity));
        video.show();
        listener.onShow();
        listener.onVideoStart();
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            listener.onVideoEnd("");
            listener.onReward("");
            video.dismiss();
            listener.onClose("");
        }, VIDEO_MS);
    }

    static TextView placeholder(android.content.Context context) {
        TextView panel = new TextView(context);
        panel.setText("Video");
        panel.setGravity(Gravity.CENTER);
        panel.setTextColor(Color.WHITE);
        panel.setBackgroundColor(Color.DKGRAY);
        panel.setMinHeight(400);
        return panel;
    }
}
