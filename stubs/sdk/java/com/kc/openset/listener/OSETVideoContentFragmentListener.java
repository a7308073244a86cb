// Stand-in for the OSET ad SDK video-content callback.
package com.kc.openset.listener;

import androidx.fragment.app.Fragment;

public interface OSETVideoContentFragmentListener {
    void loadSuccess(Fragment fragment);

    void startVideo(int errorCode, boolean isVerticalVideo);

    void resumeVideo(int errorCode, boolean isVerticalVideo);

    void pauseVideo(int errorCode, boolean isVerticalVideo);

    void endVideo(int errorCode, boolean isVerticalVideo);

    void onError(String error, String extra);
}
