/*
 * Wires DemoActivity to its layout. It stores the image view in the activity's field and puts
 * debouncing click listeners on the submit and phone_login views. Both listeners call
 * onViewClicked with the clicked view, so that method's switch picks the branch. The two views are
 * kept so unbind can detach their listeners.
 */
package com.app;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.od.R;

public class DemoActivity_ViewBinding implements Unbinder {
  public DemoActivity target;

  public View submitView;

  public View phoneLoginView;

  @UiThread
  public DemoActivity_ViewBinding(DemoActivity target, View source) {
    this.target = target;

    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, com.cytetro.app.R.id.submit, "method 'onViewClicked'");
    submitView = view;
    // ButterKnife's debouncing listener drops rapid repeat clicks, so one tap does not send the
    // mini-program request twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, com.cytetro.app.R.id.phone_login, "method 'onViewClicked'");
    phoneLoginView = view;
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
    DemoActivity target = this.target;
    // A second call throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;

    // Listeners are detached before the references are dropped, so the views no longer call back
    // into the activity.
    submitView.setOnClickListener(null);
    submitView = null;
    phoneLoginView.setOnClickListener(null);
    phoneLoginView = null;
  }
}
