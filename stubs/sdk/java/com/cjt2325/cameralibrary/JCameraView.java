// Stand-in for the cjt2325 CameraLibrary JCameraView: a plain FrameLayout with no camera; when
// resumed it reports through the ErrorListener (on the main thread) that no camera is available.
package com.cjt2325.cameralibrary;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import module.camera.record.listener.CameraListener;
import module.camera.record.listener.ErrorListener;

public class JCameraView extends FrameLayout {

    private String saveVideoPath;
    private int features;
    private String tip;
    private int mediaQuality;
    private ErrorListener errorListener;
    private CameraListener cameraListener;

    public JCameraView(Context context) {
        super(context);
    }

    public JCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JCameraView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setSaveVideoPath(String path) {
        this.saveVideoPath = path;
    }

    public void setFeatures(int features) {
        this.features = features;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public void setMediaQuality(int quality) {
        this.mediaQuality = quality;
    }

    public void setErrorLisenter(ErrorListener listener) {
        this.errorListener = listener;
    }

    public void setJCameraLisenter(CameraListener listener) {
        this.cameraListener = listener;
    }

    public void onResume() {
        post(() -> {
            if (errorListener != null) errorListener.onError();
        });
    }

    /**
     * Empty: the library stops the camera preview here, but this stub never opens a camera, so
     * there is nothing to release.
     */
    public void onPause() {
    }
}
