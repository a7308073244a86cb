/*
 * Binds five views of a QRCodeFragment onto its fields, found by id under a source view: a frame,
 * three image views and a title bar. The binding holds the fragment only from construction until
 * the single allowed unbind, which nulls all five fields.
 */
package common.app.im.ui.fragment.qrcode;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import common.app.R;

public class QRCodeFragment_ViewBinding implements Unbinder {
  public QRCodeFragment target;

  @UiThread
  public QRCodeFragment_ViewBinding(QRCodeFragment target, View source) {
    this.target = target;

    // Any lookup throws if its id is absent or the view has a different class, so the layout needs
    // all five ids.
    target.mRim = Utils.findRequiredViewAsType(source, R.id.rim, "field 'mRim'", FrameLayout.class);
    target.mFlushBtn = Utils.findRequiredViewAsType(source, R.id.flush_btn, "field 'mFlushBtn'", ImageView.class);
    target.mBackImg = Utils.findRequiredViewAsType(source, R.id.back_img, "field 'mBackImg'", ImageView.class);
    target.mImgBtn = Utils.findRequiredViewAsType(source, R.id.img_btn, "field 'mImgBtn'", ImageView.class);
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QRCodeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference first makes a repeated unbind fail at the null check above.
    this.target = null;

    target.mRim = null;
    target.mFlushBtn = null;
    target.mBackImg = null;
    target.mImgBtn = null;
    target.mTitleBar = null;
  }
}
