// Stand-in for the OSET ad SDK splash-ad callback.
package com.kc.openset;

public interface OSETListener {
    void onShow();

    void onError(String errorCode, String extra);

    void onClose();

    void onClick();
}
