/*
 * Binds StoreDetails for ButterKnife. It fills gridview and chatShop and sends clicks from
 * chat_shop, back, search and store_all_class_lin to target.onViewClicked through debouncing
 * listeners. Each clicked view is kept in a field so that unbind can detach its listener. unbind
 * clears the two target fields and all four listeners; a second call throws IllegalStateException.
 */
package com.shop.app.mall;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.shop.app.R;

public class StoreDetails_ViewBinding implements Unbinder {
  public StoreDetails target;

  public View chatShopView;

  public View backView;

  public View searchView;

  public View storeAllClassView;

  @UiThread
  public StoreDetails_ViewBinding(StoreDetails target, View source) {
    this.target = target;

    // findRequired* throws if the id is absent, and the quoted text goes into that error message.
    target.gridview = Utils.findRequiredViewAsType(source, R.id.shop_product_list, "field 'gridview'", ListView.class);
    View view;
    // One lookup serves both the chatShop field and the click binding.
    view = Utils.findRequiredView(source, R.id.chat_shop, "field 'chatShop' and method 'onViewClicked'");
    target.chatShop = view;
    chatShopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.search, "method 'onViewClicked'");
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.store_all_class_lin, "method 'onViewClicked'");
    storeAllClassView = view;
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
    StoreDetails target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gridview = null;
    target.chatShop = null;

    // The listeners are detached so the views no longer hold references back to the activity.
    chatShopView.setOnClickListener(null);
    chatShopView = null;
    backView.setOnClickListener(null);
    backView = null;
    searchView.setOnClickListener(null);
    searchView = null;
    storeAllClassView.setOnClickListener(null);
    storeAllClassView = null;
  }
}
