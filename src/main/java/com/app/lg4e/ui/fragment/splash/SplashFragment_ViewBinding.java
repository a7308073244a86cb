/*
 * Butter Knife binding for SplashFragment: the constructor fills the GIF and video fields from the
 * given root view and throws if either id is missing or has the wrong type; unbind nulls both
 * fields.
 */
package com.app.lg4e.ui.fragment.splash;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.view.CustomVideoView;
import com.cytetro.app.R;

import pl.droidsonroids.gif.GifImageView;

public class SplashFragment_ViewBinding implements Unbinder {
    public SplashFragment target;

    @UiThread
    public SplashFragment_ViewBinding(SplashFragment target, View source) {
        this.target = target;

        target.mSplashIv = Utils.findRequiredViewAsType(source, R.id.splash_iv, "field 'mSplashIv'", GifImageView.class);
        target.videoview = Utils.findRequiredViewAsType(source, R.id.splash_video, "field 'videoview'", CustomVideoView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SplashFragment target = this.target;
        // A second unbind throws, because the first one clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSplashIv = null;
        target.videoview = null;
    }
}
