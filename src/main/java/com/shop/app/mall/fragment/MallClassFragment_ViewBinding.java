/*
 * Binds MallClassFragment's five view fields to views found by id in its root view and clears them
 * on unbind. A second unbind throws because the fragment reference is dropped first.
 */
package com.shop.app.mall.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.shop.app.R;

import common.app.ui.view.PullToRefreshLayout;
import common.app.ui.view.PullableRecyclerView;

public class MallClassFragment_ViewBinding implements Unbinder {
  public MallClassFragment fragment;

  @UiThread
  public MallClassFragment_ViewBinding(MallClassFragment target, View source) {
    this.fragment = target;

    // Required lookups: a missing id or a view of the wrong class throws, naming the field in the
    // message.
    target.productsList = Utils.findRequiredViewAsType(source, R.id.youlike_product_list, "field 'productsList'", PullableRecyclerView.class);
    target.likeGoodsBody = Utils.findRequiredView(source, R.id.like_goods_body, "field 'likeGoodsBody'");
    target.nodata = Utils.findRequiredViewAsType(source, R.id.nodata, "field 'nodata'", LinearLayout.class);
    target.loading = Utils.findRequiredView(source, R.id.loading, "field 'loading'");
    target.refreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'refreshView'", PullToRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MallClassFragment target = this.fragment;
    // Dropping the reference before nulling the fields makes this check reject repeated calls.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    this.fragment = null;

    target.productsList = null;
    target.likeGoodsBody = null;
    target.nodata = null;
    target.loading = null;
    target.refreshView = null;
  }
}
