// Stand-in for the OSET ad SDK video-content feed: no ad is fetched; it hands over a fragment
// with a plain placeholder "video" (one solid panel) that plays for OSETRewardVideo.VIDEO_MS and
// ends, reporting start and end as the SDK does.
package com.kc.openset;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.kc.openset.listener.OSETVideoContentFragmentListener;

public class OSETVideoContent {

    private static final OSETVideoContent INSTANCE = new OSETVideoContent();

    public static OSETVideoContent getInstance() {
        return INSTANCE;
    }

    public void showVideoContentForFragment(Activity activity, String posId, OSETVideoContentFragmentListener listener) {
        if (listener == null) return;
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.loadSuccess(new VideoFragment());
            listener.startVideo(0, true);
            new Handler(Looper.getMainLooper()).postDelayed(() -> listener.endVideo(0, true), OSETRewardVideo.VIDEO_MS);
        });
    }

    /** The placeholder video. */
    public static class VideoFragment extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return OSETRewardVideo.placeholder(inflater.getContext());
        }
    }
}
