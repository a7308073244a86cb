/*
 * Connects the six view fields of a SpectwoAdapter.ViewHolder to views found by id in one row, and
 * clears them on unbind, which may run only once. The number field is looked up as the app's
 * RegionNumberEditText, so the layout view with that id must be of that class.
 */
package com.shop.app.mall.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.shop.app.R;

import common.app.ui.view.RegionNumberEditText;

public class SpectwoAdapter$ViewHolder_ViewBinding implements Unbinder {
  public SpectwoAdapter.ViewHolder target;

  @UiThread
  public SpectwoAdapter$ViewHolder_ViewBinding(SpectwoAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing or the view has a different type.
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.jian = Utils.findRequiredViewAsType(source, R.id.jian, "field 'jian'", ImageView.class);
    target.number = Utils.findRequiredViewAsType(source, R.id.number, "field 'number'", RegionNumberEditText.class);
    target.jia = Utils.findRequiredViewAsType(source, R.id.jia, "field 'jia'", ImageView.class);
    target.kucun = Utils.findRequiredViewAsType(source, R.id.kucun, "field 'kucun'", TextView.class);
    target.jiage = Utils.findRequiredViewAsType(source, R.id.jiage, "field 'jiage'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SpectwoAdapter.ViewHolder target = this.target;
    // A second unbind fails because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the bound view fields are cleared; the holder's position, bean and watcher are left as
    // they are.
    target.name = null;
    target.jian = null;
    target.number = null;
    target.jia = null;
    target.kucun = null;
    target.jiage = null;
  }
}
