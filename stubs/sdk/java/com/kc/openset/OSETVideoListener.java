// Stand-in for the OSET ad SDK reward-video callback.
package com.kc.openset;

public interface OSETVideoListener {
    void onLoad();

    void onError(String errorCode, String extra);

    void onClick();

    void onShow();

    void onReward(String extra);

    void onVideoStart();

    void onClose(String extra);

    void onVideoEnd(String extra);
}
