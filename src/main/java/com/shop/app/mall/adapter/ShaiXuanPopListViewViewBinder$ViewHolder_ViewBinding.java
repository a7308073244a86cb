/*
 * Wires a ShaiXuanPopListViewViewBinder.ViewHolder to the four views of a row: the title
 * container, its text, the arrow image and the grid of values. Each is found by id in the row
 * view, and the constructor throws an exception naming the field if a view is missing or of the
 * wrong type. unbind clears all four and the target, and throws IllegalStateException if run
 * twice.
 */
package com.shop.app.mall.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.shop.app.R;

import common.app.ui.view.NoScrollGridView;

public class ShaiXuanPopListViewViewBinder$ViewHolder_ViewBinding implements Unbinder {
  public ShaiXuanPopListViewViewBinder.ViewHolder target;

  @UiThread
  public ShaiXuanPopListViewViewBinder$ViewHolder_ViewBinding(
      ShaiXuanPopListViewViewBinder.ViewHolder target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title_ll, "field 'title'", LinearLayout.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    target.arrow = Utils.findRequiredViewAsType(source, R.id.title_arrow, "field 'arrow'", ImageView.class);
    target.contentGv = Utils.findRequiredViewAsType(source, R.id.gv_content, "field 'contentGv'", NoScrollGridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShaiXuanPopListViewViewBinder.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeat call fail at the check above.
    this.target = null;

    target.title = null;
    target.titleText = null;
    target.arrow = null;
    target.contentGv = null;
  }
}
