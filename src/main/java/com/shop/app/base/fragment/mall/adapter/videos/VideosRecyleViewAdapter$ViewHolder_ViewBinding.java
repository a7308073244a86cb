/*
 * Connects the three views of one video list row to the fields of
 * VideosRecyleViewAdapter.ViewHolder and later clears them. The constructor looks each view up by
 * id in the row view and casts it, and unbind drops the references, which it can do only once.
 */
package com.shop.app.base.fragment.mall.adapter.videos;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.shop.app.R;

import common.app.base.view.RoundImageView;

public class VideosRecyleViewAdapter$ViewHolder_ViewBinding implements Unbinder {
  public VideosRecyleViewAdapter.ViewHolder target;

  @UiThread
  public VideosRecyleViewAdapter$ViewHolder_ViewBinding(VideosRecyleViewAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws with a message naming the field if the id is absent from the
    // row or the view has another class.
    target.mVideoImg = Utils.findRequiredViewAsType(source, R.id.video_img, "field 'mVideoImg'", RoundImageView.class);
    target.mPlayBtn = Utils.findRequiredViewAsType(source, R.id.play_btn, "field 'mPlayBtn'", RelativeLayout.class);
    target.mVideoName = Utils.findRequiredViewAsType(source, R.id.video_name, "field 'mVideoName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideosRecyleViewAdapter.ViewHolder target = this.target;
    // Clearing target before the fields makes a second unbind call fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVideoImg = null;
    target.mPlayBtn = null;
    target.mVideoName = null;
  }
}
