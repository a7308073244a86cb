/*
 * Wires NewMeFragment to its inflated layout: the constructor looks up each required view, stores
 * it in the fragment's fields, and sends taps on seventeen views to the fragment's single
 * onViewClicked handler. The click targets are also kept in this object's own fields so that
 * unbind can detach their listeners later. The constructor must run on the UI thread with the
 * layout's root view, and unbind may run once; it clears the fragment's view fields and every
 * listener this object set.
 */
package com.app.base.fragment.me;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cytetro.app.R;

import common.app.my.view.CircularImage;

public class NewMeFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. Unbind reads it to detect a second call, then clears
   * it.
   */
  public NewMeFragment fragment;

  /**
   * References to every view given a click listener, kept only so unbind can reach those views and
   * remove the listeners.
   */
  public View marqueeClickView;
  public View signClickView;
  public View userSettingView;
  public View userInfoView;
  public View collectLayout;
  public View collectLayout2;
  public View footprintLayout;
  public View pendingPayView;
  public View pendingShipView;
  public View pendingReceiveView;
  public View pendingReviewView;
  public View afterSalesView;
  public View walletView;
  public View cartView;
  public View quickOrderView;
  public View offlineOrderView;
  public View allOrderView;

  /**
   * Every lookup here is required, so a missing id or a view of the wrong class throws at once,
   * with the quoted description naming the field or method. Nothing is bound after the failing
   * lookup.
   */
  @UiThread
  public NewMeFragment_ViewBinding(final NewMeFragment fragment, View view) {
    this.fragment = fragment;
    fragment.topView = Utils.findRequiredViewAsType(view, R.id.top_view, "field 'topView'", ImageView.class);
    fragment.imgHeadLogo = Utils.findRequiredViewAsType(view, R.id.img_head_logo, "field 'imgHeadLogo'", CircularImage.class);
    fragment.name = Utils.findRequiredViewAsType(view, R.id.name, "field 'name'", TextView.class);
    fragment.rankTextView = Utils.findRequiredViewAsType(view, R.id.rankTextView, "field 'rankTextView'", TextView.class);
    fragment.bianhao = Utils.findRequiredViewAsType(view, R.id.bianhao, "field 'bianhao'", TextView.class);
    fragment.soucangnumTextView = Utils.findRequiredViewAsType(view, R.id.soucangnumTextView, "field 'soucangnumTextView'", TextView.class);
    fragment.guanzhunumTextView = Utils.findRequiredViewAsType(view, R.id.guanzhunumTextView, "field 'guanzhunumTextView'", TextView.class);
    fragment.zujinumTextView = Utils.findRequiredViewAsType(view, R.id.zujinumTextView, "field 'zujinumTextView'", TextView.class);
    // These five count labels are only looked up; none of them gets a click listener.
    fragment.mWaitPayCount = Utils.findRequiredViewAsType(view, R.id.wait_pay_count, "field 'mWaitPayCount'", TextView.class);
    fragment.mWaitSendCount = Utils.findRequiredViewAsType(view, R.id.wait_send_count, "field 'mWaitSendCount'", TextView.class);
    fragment.mWaitGetCount = Utils.findRequiredViewAsType(view, R.id.wait_get_count, "field 'mWaitGetCount'", TextView.class);
    fragment.mWaitRateCount = Utils.findRequiredViewAsType(view, R.id.wait_rate_count, "field 'mWaitRateCount'", TextView.class);
    fragment.mShouhouCount = Utils.findRequiredViewAsType(view, R.id.shouhou_count, "field 'mShouhouCount'", TextView.class);
    // One lookup serves both the marqueeView field and the click target, which is why the
    // description string names both the field and the method.
    View clickable = Utils.findRequiredView(view, R.id.marquee_view, "field 'marqueeView' and method 'onViewClicked'");
    fragment.marqueeView = Utils.castView(clickable, R.id.marquee_view, "field 'marqueeView'", ViewFlipper.class);
    marqueeClickView = clickable;
    // The debouncing listener ignores rapid repeat taps, then passes the tapped view to
    // onViewClicked. The fragment has to tell the targets apart by the view's id, because all
    // seventeen share this one handler.
    clickable.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        fragment.onViewClicked(clicked);
      }
    });
    // meMenu is bound as a field only and gets no click listener here.
    fragment.meMenu = Utils.findRequiredViewAsType(view, R.id.me_menu, "field 'meMenu'", RecyclerView.class);
    // Same pattern as the marquee: the sign button is stored as an ImageView field and also
    // registered as a click target.
    clickable = Utils.findRequiredView(view, R.id.signbtn, "field 'signbtn' and method 'onViewClicked'");
    fragment.signbtn = Utils.castView(clickable, R.id.signbtn, "field 'signbtn'", ImageView.class);
    signClickView = clickable;
    clickable.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        fragment.onViewClicked(clicked);
      }
    });
    // From here on the views are click targets only and have no fragment field. Only this binding
    // holds them, which it needs in order to unregister them.
    clickable = Utils.findRequiredView(view, R.id.user_setting, "method 'onViewClicked'");
    userSettingView = clickable;
    clickable.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        fragment.onViewClicked(clicked);
      }
    });
    clickable = Utils.findRequiredView(view, R.id.userinfo_lin, "method 'onViewClicked'");
    userInfoView = clickable;
    clickable.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        fragment.onViewClicked(clicked);
      }
    });
    // Two separate layout ids, shoucangLinearLayout and shoucangLinearLayout1, each get their own
    // listener, and both go to the same handler.
    clickable = Utils.findRequiredView(view, R.id.shoucangLinearLayout, "method 'onViewClicked'");
    collectLayout = clickable;
    clickable.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        fragment.onViewClicked(clicked);
      }
    });
    clickable = Utils.findRequiredView(view, R.id.shoucangLinearLayout1, "method 'onViewClicked'");
    collectLayout2 = clickable;
    clickable.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        fragment.onViewClicked(clicked);
      }
    });
    clickable = Utils.findRequiredView(view, R.id.zujiLinearLayout, "method 'onViewClicked'");
    footprintLayout = clickable;
    clickable.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        fragment.onViewClicked(clicked);
      }
    });
    // The five ids from daifukuan through shouhou are clickable rows. The counts shown on them are
    // the separate TextViews bound above.
    clickable = Utils.findRequiredView(view, R.id.daifukuan, "method 'onViewClicked'");
    pendingPayView = clickable;
    clickable.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        fragment.onViewClicked(clicked);
      }
    });
    clickable = Utils.findRequiredView(view, R.id.daifahuo, "method 'onViewClicked'");
    pendingShipView = clickable;
    clickable.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        fragment.onViewClicked(clicked);
      }
    });
    clickable = Utils.findRequiredView(view, R.id.daishouhuo, "method 'onViewClicked'");
    pendingReceiveView = clickable;
    clickable.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        fragment.onViewClicked(clicked);
      }
    });
    clickable = Utils.findRequiredView(view, R.id.daipingjia, "method 'onViewClicked'");
    pendingReviewView = clickable;
    clickable.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        fragment.onViewClicked(clicked);
      }
    });
    clickable = Utils.findRequiredView(view, R.id.shouhou, "method 'onViewClicked'");
    afterSalesView = clickable;
    clickable.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        fragment.onViewClicked(clicked);
      }
    });
    // Wallet, cart and the following entries follow the same find, store and listen sequence;
    // adding a new target needs a field here and a matching pair of lines in unbind.
    clickable = Utils.findRequiredView(view, R.id.wallet, "method 'onViewClicked'");
    walletView = clickable;
    clickable.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        fragment.onViewClicked(clicked);
      }
    });
    clickable = Utils.findRequiredView(view, R.id.gouwuche, "method 'onViewClicked'");
    cartView = clickable;
    clickable.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        fragment.onViewClicked(clicked);
      }
    });
    clickable = Utils.findRequiredView(view, R.id.kuaisumaidan, "method 'onViewClicked'");
    quickOrderView = clickable;
    clickable.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        fragment.onViewClicked(clicked);
      }
    });
    clickable = Utils.findRequiredView(view, R.id.xianxiadingdan, "method 'onViewClicked'");
    offlineOrderView = clickable;
    clickable.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        fragment.onViewClicked(clicked);
      }
    });
    // This is the last click target. Any new one must also be detached in unbind, or it keeps a
    // listener that holds the fragment.
    clickable = Utils.findRequiredView(view, R.id.all_order, "method 'onViewClicked'");
    allOrderView = clickable;
    clickable.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        fragment.onViewClicked(clicked);
      }
    });
  }

  /**
   * Subclasses that override this must call it, so that these fields and listeners are still
   * cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    NewMeFragment fragment = this.fragment;
    // A second unbind call finds the field already null and throws instead of silently doing
    // nothing.
    if (fragment == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The field is cleared before the rest of the teardown, so the object already counts as
    // unbound if a later line fails.
    this.fragment = null;

    // Nulling the fragment's view fields means the fragment no longer points at views from a
    // destroyed layout.
    fragment.topView = null;
    fragment.imgHeadLogo = null;
    fragment.name = null;
    fragment.rankTextView = null;
    fragment.bianhao = null;
    fragment.soucangnumTextView = null;
    fragment.guanzhunumTextView = null;
    fragment.zujinumTextView = null;
    fragment.mWaitPayCount = null;
    fragment.mWaitSendCount = null;
    fragment.mWaitGetCount = null;
    fragment.mWaitRateCount = null;
    fragment.mShouhouCount = null;
    fragment.marqueeView = null;
    fragment.meMenu = null;
    fragment.signbtn = null;

    // Each anonymous listener captures the fragment, so removing it breaks the link from the view
    // back to the fragment. The stored reference is then dropped.
    marqueeClickView.setOnClickListener(null);
    marqueeClickView = null;
    signClickView.setOnClickListener(null);
    signClickView = null;
    userSettingView.setOnClickListener(null);
    userSettingView = null;
    userInfoView.setOnClickListener(null);
    userInfoView = null;
    collectLayout.setOnClickListener(null);
    collectLayout = null;
    collectLayout2.setOnClickListener(null);
    collectLayout2 = null;
    footprintLayout.setOnClickListener(null);
    footprintLayout = null;
    pendingPayView.setOnClickListener(null);
    pendingPayView = null;
    pendingShipView.setOnClickListener(null);
    pendingShipView = null;
    pendingReceiveView.setOnClickListener(null);
    pendingReceiveView = null;
    pendingReviewView.setOnClickListener(null);
    pendingReviewView = null;
    afterSalesView.setOnClickListener(null);
    afterSalesView = null;
    walletView.setOnClickListener(null);
    walletView = null;
    cartView.setOnClickListener(null);
    cartView = null;
    quickOrderView.setOnClickListener(null);
    quickOrderView = null;
    offlineOrderView.setOnClickListener(null);
    offlineOrderView = null;
    // All seventeen targets set in the constructor are detached by this point, in the same order
    // they were registered.
    allOrderView.setOnClickListener(null);
    allOrderView = null;
  }
}
