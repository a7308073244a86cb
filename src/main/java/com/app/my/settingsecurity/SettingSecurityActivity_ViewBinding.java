/*
 * Looks up the activity's views by id, assigns its seven view fields, and routes clicks on five
 * views to onViewClicked through debouncing listeners. It keeps its own references to the clicked
 * views so that unbind can detach their listeners and null every field. Once unbind has cleared
 * the target, a second call throws instead of running again.
 */
package com.app.my.settingsecurity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cytetro.app.R;

public class SettingSecurityActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as already cleared.
   */
  public SettingSecurityActivity activity;

  public View imgBackView;

  @UiThread
  public SettingSecurityActivity_ViewBinding(final SettingSecurityActivity target, View source) {
    this.activity = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, and the description string
    // names the field and method in that error.
    view = Utils.findRequiredView(source, R.id.imgBack, "field 'imgBack' and method 'onViewClicked'");
    target.imgBack = Utils.castView(view, R.id.imgBack, "field 'imgBack'", ImageView.class);
    imgBackView = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // rapid taps do not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These inputs get no listeners, so only the typed view is stored; findRequiredViewAsType
    // throws if the view is missing or is not an EditText.
    target.ask1 = Utils.findRequiredViewAsType(source, R.id.ask1, "field 'ask1'", EditText.class);
    target.daan1 = Utils.findRequiredViewAsType(source, R.id.daan1, "field 'daan1'", EditText.class);
    target.ask2 = Utils.findRequiredViewAsType(source, R.id.ask2, "field 'ask2'", EditText.class);
    target.daan2 = Utils.findRequiredViewAsType(source, R.id.daan2, "field 'daan2'", EditText.class);
    target.ask3 = Utils.findRequiredViewAsType(source, R.id.ask3, "field 'ask3'", EditText.class);
    target.daan3 = Utils.findRequiredViewAsType(source, R.id.daan3, "field 'daan3'", EditText.class);
    // The chooser and submit views are not fields on the activity; only this binder holds them, so
    // it can detach their listeners in unbind.
    view = Utils.findRequiredView(source, R.id.choose_ask, "method 'onViewClicked'");
    chooseAsk1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.choose_ask2, "method 'onViewClicked'");
    chooseAsk2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.choose_ask3, "method 'onViewClicked'");
    chooseAsk3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.register_next, "method 'onViewClicked'");
    registerNextView = view;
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
    SettingSecurityActivity target = this.activity;
    // The first unbind nulls activity, so any later call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    target.imgBack = null;
    target.ask1 = null;
    target.daan1 = null;
    target.ask2 = null;
    target.daan2 = null;
    target.ask3 = null;
    target.daan3 = null;

    // Removing each listener drops the anonymous listener's reference to the target activity.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    chooseAsk1View.setOnClickListener(null);
    chooseAsk1View = null;
    chooseAsk2View.setOnClickListener(null);
    chooseAsk2View = null;
    chooseAsk3View.setOnClickListener(null);
    chooseAsk3View = null;
    registerNextView.setOnClickListener(null);
    registerNextView = null;
  }

  /**
   * Held only so that unbind can clear this view's click listener.
   */
  public View chooseAsk1View;

  public View chooseAsk2View;

  public View chooseAsk3View;

  public View registerNextView;
}
