/*
 * Binds BrandActivity's header views from a view tree and routes clicks on back, seach_img and
 * shoping_car to onViewClicked. The three clickable views are kept in fields so unbind can remove
 * their listeners; seach_text and search are only bound. unbind may run only once.
 */
package com.shop.app.mall;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.shop.app.R;

public class BrandActivity_ViewBinding implements Unbinder {
  public BrandActivity target;

  /**
   * Kept only so unbind can detach the click listeners from these views.
   */
  public View backView;
  public View seachImgView;
  public View shopingCarView;

  @UiThread
  public BrandActivity_ViewBinding(final BrandActivity target, View source) {
    this.target = target;

    View view;
    // The view is found untyped first, so the same instance can be cast into the field and also be
    // given the listener.
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", ImageView.class);
    backView = view;
    // ButterKnife's debouncing listener drops rapid repeat clicks before calling onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.seach_img, "field 'seachImg' and method 'onViewClicked'");
    target.seachImg = Utils.castView(view, R.id.seach_img, "field 'seachImg'", ImageView.class);
    seachImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Bound without a listener; its text is read when a search is started.
    target.seachText = Utils.findRequiredViewAsType(source, R.id.seach_text, "field 'seachText'", EditText.class);
    target.search = Utils.findRequiredViewAsType(source, R.id.search, "field 'search'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.shoping_car, "field 'shopingCar' and method 'onViewClicked'");
    target.shopingCar = Utils.castView(view, R.id.shoping_car, "field 'shopingCar'", TextView.class);
    shopingCarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BrandActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.seachImg = null;
    target.seachText = null;
    target.search = null;
    target.shopingCar = null;

    // Removing the listeners stops the views from holding the activity through the anonymous
    // listeners after unbind.
    backView.setOnClickListener(null);
    backView = null;
    seachImgView.setOnClickListener(null);
    seachImgView = null;
    shopingCarView.setOnClickListener(null);
    shopingCarView = null;
  }
}
