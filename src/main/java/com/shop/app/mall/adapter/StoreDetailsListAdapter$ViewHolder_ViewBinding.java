/*
 * Binds the category title, the "more" link and the product grid of a store category row onto
 * StoreDetailsListAdapter.ViewHolder fields, and clears them on unbind. Each lookup throws if its
 * id is missing or has the wrong type, and calling unbind a second time throws because the target
 * is already cleared.
 */
package com.shop.app.mall.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.shop.app.R;

import common.app.ui.view.NoScrollGridView;

public class StoreDetailsListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private StoreDetailsListAdapter.ViewHolder target;

  @UiThread
  public StoreDetailsListAdapter$ViewHolder_ViewBinding(StoreDetailsListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.classTitle = Utils.findRequiredViewAsType(source, R.id.class_title, "field 'classTitle'", TextView.class);
    target.newsGoodsMore = Utils.findRequiredViewAsType(source, R.id.news_goods_more, "field 'newsGoodsMore'", TextView.class);
    target.gridview = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'gridview'", NoScrollGridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StoreDetailsListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.classTitle = null;
    target.newsGoodsMore = null;
    target.gridview = null;
  }
}
