/*
 * Binds VerificationActivity's yanzheng field and routes clicks on the img_back, saoyisao and
 * app_logout views to its one onViewClicked handler, which tells them apart by view id. Each
 * listener is a ButterKnife DebouncingOnClickListener, which drops rapid repeated clicks. The
 * three views are kept in fields so unbind can detach their listeners and drop the references; a
 * second unbind throws.
 */
package com.shop.app.zenmelix;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.shop.app.R;

public class VerificationActivity_ViewBinding implements Unbinder {
  public VerificationActivity target;

  public View imgBackView;

  public View saoyisaoView;

  public View appLogoutView;

  @UiThread
  public VerificationActivity_ViewBinding(final VerificationActivity target, View source) {
    this.target = target;

    // One local is reused for each lookup; findRequiredView throws if an id is missing, naming the
    // handler in its message.
    View view;
    target.yanzheng = Utils.findRequiredViewAsType(source, R.id.yanzheng, "field 'yanzheng'", EditText.class);
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onViewClicked'");
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.saoyisao, "method 'onViewClicked'");
    saoyisaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.app_logout, "method 'onViewClicked'");
    appLogoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VerificationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.yanzheng = null;

    // Removing the listeners stops the views from holding the activity through the anonymous
    // listener classes after unbind.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    saoyisaoView.setOnClickListener(null);
    saoyisaoView = null;
    appLogoutView.setOnClickListener(null);
    appLogoutView = null;
  }
}
