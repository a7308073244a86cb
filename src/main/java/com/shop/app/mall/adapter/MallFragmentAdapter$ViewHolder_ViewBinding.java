/*
 * Binds the six view fields of a MallFragmentAdapter.ViewHolder, including the nested
 * NoScrollGridView, to views found by id in an item_louceng row. unbind nulls them so the holder
 * no longer holds the row's views. unbind may run only once, since a second call finds target
 * cleared and throws.
 */
package com.shop.app.mall.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.shop.app.R;

import common.app.ui.view.NoScrollGridView;

public class MallFragmentAdapter$ViewHolder_ViewBinding implements Unbinder {
  public MallFragmentAdapter.ViewHolder target;

  @UiThread
  public MallFragmentAdapter$ViewHolder_ViewBinding(MallFragmentAdapter.ViewHolder target, View source) {
    this.target = target;

    // Every lookup is required. A row missing any of these ids, or holding a view of another type,
    // throws while the holder is built.
    target.mallitemTypeName = Utils.findRequiredViewAsType(source, R.id.mallitem_type_name, "field 'mallitemTypeName'", TextView.class);
    target.loucengTitle = Utils.findRequiredViewAsType(source, R.id.louceng_title, "field 'loucengTitle'", LinearLayout.class);
    target.more = Utils.findRequiredViewAsType(source, R.id.more, "field 'more'", TextView.class);
    target.loucengSum = Utils.findRequiredViewAsType(source, R.id.louceng_sum, "field 'loucengSum'", TextView.class);
    target.loucengNum = Utils.findRequiredViewAsType(source, R.id.louceng_num, "field 'loucengNum'", TextView.class);
    // The nested grid must be a NoScrollGridView, not just any GridView, or the type check throws.
    target.productLouceng = Utils.findRequiredViewAsType(source, R.id.product_louceng, "field 'productLouceng'", NoScrollGridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MallFragmentAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind throw instead of running again.
    this.target = null;

    target.mallitemTypeName = null;
    target.loucengTitle = null;
    target.more = null;
    target.loucengSum = null;
    target.loucengNum = null;
    target.productLouceng = null;
  }
}
