/*
 * ButterKnife view binding: the constructor finds the four views by id in source, assigns them to
 * the target's fields and throws if a required view is missing or has the wrong type. unbind nulls
 * those fields and drops the target.
 */
package com.app.my;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytetro.app.R;

import common.app.ui.view.TitleBarView;

public class SpreadFragment_ViewBinding implements Unbinder {
  public SpreadFragment target;

  @UiThread
  public SpreadFragment_ViewBinding(SpreadFragment target, View source) {
    this.target = target;

    target.mWeb = Utils.findRequiredViewAsType(source, R.id.web, "field 'mWeb'", WebView.class);
    target.mTitleBar = Utils.findRequiredViewAsType(source, com.iBookStar.R.id.title_bar, "field 'mTitleBar'", TitleBarView.class);
    target.topview = Utils.findRequiredView(source, R.id.topview, "field 'topview'");
    target.viewJianmnge = Utils.findRequiredView(source, R.id.view_jianmnge, "field 'viewJianmnge'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SpreadFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWeb = null;
    target.mTitleBar = null;
    target.topview = null;
    target.viewJianmnge = null;
  }
}
