/*
 * Connects MallHomeFragment's annotated fields and click handler to the views of its layout. The
 * constructor looks up each required view by id and assigns the fragment's fields. It also sets
 * click listeners on gotop, search, saoyisao and shoping_car, all of which call onViewClicked. It
 * keeps those four views so that unbind can detach their listeners, and unbind nulls every field.
 * The Unbinder returned by ButterKnife.bind in initView is the one onDestroyView calls.
 */
package com.shop.app.base.fragment.mall;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.shop.app.R;

import common.app.ui.view.PullToRefreshLayout;
import common.app.ui.view.PullableRecyclerView;

public class MallHomeFragment_ViewBinding implements Unbinder {
  private MallHomeFragment target;

  private View searchView;
  private View saoyisaoView;
  private View shopingCarView;
  private View gotopView;

  @UiThread
  public MallHomeFragment_ViewBinding(final MallHomeFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source; the text names the field for that
    // error.
    target.topview = Utils.findRequiredView(source, R.id.topview, "field 'topview'");
    target.top = Utils.findRequiredView(source, R.id.top, "field 'top'");
    target.mRvContent = Utils.findRequiredViewAsType(source, R.id.body, "field 'mRvContent'", PullableRecyclerView.class);
    // gotop is both a field and a click source, so the same view is cast for the field and kept in
    // gotopView.
    view = Utils.findRequiredView(source, R.id.gotop, "field 'gotop' and method 'onViewClicked'");
    target.gotop = Utils.castView(view, R.id.gotop, "field 'gotop'", ImageView.class);
    gotopView = view;
    // DebouncingOnClickListener filters rapid repeat clicks before it forwards the view to
    // onViewClicked, which branches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.refreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'refreshView'", PullToRefreshLayout.class);
    target.logoMobile = Utils.findRequiredViewAsType(source, R.id.logoMobile, "field 'logoMobile'", ImageView.class);
    target.xuanfuLin = Utils.findRequiredViewAsType(source, R.id.xuanfu, "field 'xuanfuLin'", LinearLayout.class);
    // search, saoyisao and shoping_car have no field; they are found only so the listener can be
    // attached.
    view = Utils.findRequiredView(source, R.id.search, "method 'onViewClicked'");
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.saoyisao, "method 'onViewClicked'");
    saoyisaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shoping_car, "method 'onViewClicked'");
    shopingCarView = view;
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
    MallHomeFragment target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topview = null;
    target.top = null;
    target.mRvContent = null;
    target.gotop = null;
    target.refreshView = null;
    target.logoMobile = null;
    target.xuanfuLin = null;

    // Listeners are removed so that the views no longer call into the fragment.
    gotopView.setOnClickListener(null);
    gotopView = null;
    searchView.setOnClickListener(null);
    searchView = null;
    saoyisaoView.setOnClickListener(null);
    saoyisaoView = null;
    shopingCarView.setOnClickListener(null);
    shopingCarView = null;
  }
}
