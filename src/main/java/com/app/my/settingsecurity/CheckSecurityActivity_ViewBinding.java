/*
 * Connects the three question text views of CheckSecurityActivity and sends clicks on the back and
 * next buttons to its onViewClicked. unbind reverses this once, clearing the view fields and
 * detaching both listeners.
 */
package com.app.my.settingsecurity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cytetro.app.R;

public class CheckSecurityActivity_ViewBinding implements Unbinder {
  public CheckSecurityActivity target;

  public View viewImgBack;

  public View viewRegisterNext;

  @UiThread
  public CheckSecurityActivity_ViewBinding(final CheckSecurityActivity target, View source) {
    this.target = target;

    View view;
    target.mibao = Utils.findRequiredViewAsType(source, R.id.mibao, "field 'mibao'", TextView.class);
    target.mibao2 = Utils.findRequiredViewAsType(source, R.id.mibao2, "field 'mibao2'", TextView.class);
    target.mibao3 = Utils.findRequiredViewAsType(source, R.id.mibao3, "field 'mibao3'", TextView.class);
    // Neither button has a field in the activity, so the views are held here only so that unbind
    // can detach their listeners.
    view = Utils.findRequiredView(source, R.id.imgBack, "method 'onViewClicked'");
    viewImgBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.register_next, "method 'onViewClicked'");
    viewRegisterNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CheckSecurityActivity target = this.target;
    // Clearing target first makes unbind one-shot: a second call throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mibao = null;
    target.mibao2 = null;
    target.mibao3 = null;

    viewImgBack.setOnClickListener(null);
    viewImgBack = null;
    viewRegisterNext.setOnClickListener(null);
    viewRegisterNext = null;
  }
}
