/*
 * Binds the views of a NewWalletActivity layout to the activity's fields and routes clicks on
 * seven views to the activity's onClick, then undoes all of it in unbind. The constructor looks up
 * each view by id inside source and casts it to the field's declared type. It keeps the seven
 * clickable views in its own fields so unbind can later detach their listeners. The constructor
 * must run before the activity reads any bound field. unbind may be called only once, because a
 * second call finds target already null and throws.
 */
package com.app.my.wallet;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cytetro.app.R;

import common.app.ui.view.CountView;
import common.app.ui.view.NoScrollGridView;
import common.app.ui.view.PullToRefreshLayout;
import common.app.ui.view.PullableScrollView;

public class NewWalletActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields this object fills. It is set in the constructor and cleared in unbind,
   * where null serves as the "already unbound" marker.
   */
  public NewWalletActivity target;

  /**
   * Click targets are kept here only so unbind can remove their listeners and drop the references.
   * Of the seven, only dianzitihuoquan is also stored on the activity.
   */
  public View dianzitihuoquanView;
  public View zhanghuchongzhiView;
  public View zhanghuzhuanzhangView;
  public View huikuanguanliView;
  public View bangdingyinhangkaView;
  public View chongzhimimaView;
  public View gerenshoukuanView;

  /**
   * Must run on the main thread. findRequiredView throws if an id is missing from source, and the
   * description string names the field or method that needed it, so a layout that drops an id
   * fails here rather than at first use.
   */
  @UiThread
  public NewWalletActivity_ViewBinding(final NewWalletActivity activity, View source) {
    this.target = activity;

    // Scratch variable reused for every lookup that also needs a click listener.
    View view;
    // dianzitihuoquan is both a field and a click target, so it is found once as a plain View,
    // cast for the field, and the same instance gets the listener.
    view = Utils.findRequiredView(source, R.id.dianzitihuoquan, "field 'dianzitihuoquan' and method 'onClick'");
    activity.dianzitihuoquan = Utils.castView(view, R.id.dianzitihuoquan, "field 'dianzitihuoquan'", RelativeLayout.class);
    dianzitihuoquanView = view;
    // DebouncingOnClickListener filters rapid repeat clicks before calling doClick, so a double
    // tap does not fire onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every click target forwards to the same activity.onClick, which has to tell them apart
        // by the id of v.
        activity.onClick(v);
      }
    });
    activity.yue = Utils.findRequiredViewAsType(source, R.id.yue, "field 'yue'", CountView.class);
    activity.mGridView = Utils.findRequiredViewAsType(source, R.id.wallet_conf, "field 'mGridView'", NoScrollGridView.class);
    activity.topView = Utils.findRequiredViewAsType(source, R.id.top_view, "field 'topView'", LinearLayout.class);
    // back, title and titleBar use ids from com.iBookStar.R rather than the app's own R, so the
    // layout must contain views carrying those ids.
    activity.back = Utils.findRequiredViewAsType(source, com.iBookStar.R.id.iv_back, "field 'back'", ImageView.class);
    activity.title = Utils.findRequiredViewAsType(source, com.iBookStar.R.id.tv_title, "field 'title'", TextView.class);
    activity.walletItemOneTitle = Utils.findRequiredViewAsType(source, R.id.wallet_item_one_title, "field 'walletItemOneTitle'", TextView.class);
    activity.walletItemOne = Utils.findRequiredViewAsType(source, R.id.wallet_item_one, "field 'walletItemOne'", CountView.class);
    activity.walletNum3 = Utils.findRequiredViewAsType(source, R.id.wallet_num_3, "field 'walletNum3'", NoScrollGridView.class);
    activity.walletNum4Walletlogo1 = Utils.findRequiredViewAsType(source, R.id.wallet_num_4_walletlogo1, "field 'walletNum4Walletlogo1'", ImageView.class);
    activity.walletNum4Walletname1 = Utils.findRequiredViewAsType(source, R.id.wallet_num_4_walletname1, "field 'walletNum4Walletname1'", TextView.class);
    activity.walletNum4Yue1 = Utils.findRequiredViewAsType(source, R.id.wallet_num_4_yue1, "field 'walletNum4Yue1'", TextView.class);
    activity.walletNum4YueXiaoshu1 = Utils.findRequiredViewAsType(source, R.id.wallet_num_4_yue_xiaoshu1, "field 'walletNum4YueXiaoshu1'", TextView.class);
    activity.walletNum4Walletlogo2 = Utils.findRequiredViewAsType(source, R.id.wallet_num_4_walletlogo2, "field 'walletNum4Walletlogo2'", ImageView.class);
    activity.walletNum4Walletname2 = Utils.findRequiredViewAsType(source, R.id.wallet_num_4_walletname2, "field 'walletNum4Walletname2'", TextView.class);
    activity.walletNum4Yue2 = Utils.findRequiredViewAsType(source, R.id.wallet_num_4_yue2, "field 'walletNum4Yue2'", TextView.class);
    activity.walletNum4YueXiaoshu2 = Utils.findRequiredViewAsType(source, R.id.wallet_num_4_yue_xiaoshu2, "field 'walletNum4YueXiaoshu2'", TextView.class);
    activity.walletNum4Walletlogo3 = Utils.findRequiredViewAsType(source, R.id.wallet_num_4_walletlogo3, "field 'walletNum4Walletlogo3'", ImageView.class);
    activity.walletNum4Walletname3 = Utils.findRequiredViewAsType(source, R.id.wallet_num_4_walletname3, "field 'walletNum4Walletname3'", TextView.class);
    activity.walletNum4Yue3 = Utils.findRequiredViewAsType(source, R.id.wallet_num_4_yue3, "field 'walletNum4Yue3'", TextView.class);
    activity.walletNum4YueXiaoshu3 = Utils.findRequiredViewAsType(source, R.id.wallet_num_4_yue_xiaoshu3, "field 'walletNum4YueXiaoshu3'", TextView.class);
    activity.walletNum4 = Utils.findRequiredViewAsType(source, R.id.wallet_num_4, "field 'walletNum4'", LinearLayout.class);
    activity.yueName = Utils.findRequiredViewAsType(source, R.id.yue_name, "field 'yueName'", TextView.class);
    activity.walletNum4WalletLin = Utils.findRequiredViewAsType(source, R.id.wallet_num_4_wallet_lin, "field 'walletNum4WalletLin'", LinearLayout.class);
    activity.walletNum4WalletLin2 = Utils.findRequiredViewAsType(source, R.id.wallet_num_4_wallet_lin2, "field 'walletNum4WalletLin2'", LinearLayout.class);
    activity.walletNum4WalletLin3 = Utils.findRequiredViewAsType(source, R.id.wallet_num_4_wallet_lin3, "field 'walletNum4WalletLin3'", LinearLayout.class);
    activity.titleBar = Utils.findRequiredViewAsType(source, com.iBookStar.R.id.title_bar, "field 'titleBar'", RelativeLayout.class);
    activity.refreshViews = Utils.findRequiredViewAsType(source, R.id.refresh_views, "field 'refreshViews'", PullToRefreshLayout.class);
    activity.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", PullableScrollView.class);
    // These six views are looked up only for their clicks; none of them is assigned to an activity
    // field.
    view = Utils.findRequiredView(source, R.id.zhanghuchongzhi, "method 'onClick'");
    zhanghuchongzhiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.zhanghuzhuanzhang, "method 'onClick'");
    zhanghuzhuanzhangView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.huikuanguanli, "method 'onClick'");
    huikuanguanliView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bangdingyinhangka, "method 'onClick'");
    bangdingyinhangkaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.chongzhimima, "method 'onClick'");
    chongzhimimaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.gerenshoukuan, "method 'onClick'");
    gerenshoukuanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NewWalletActivity activity = this.target;
    // A second unbind finds target null here and throws instead of silently clearing again.
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // target is cleared before the fields, so the object counts as unbound from this point on.
    this.target = null;

    // Every bound field on the activity is nulled, so code that reads one after unbinding gets
    // null instead of a stale view.
    activity.dianzitihuoquan = null;
    activity.yue = null;
    activity.mGridView = null;
    activity.topView = null;
    activity.back = null;
    activity.title = null;
    activity.walletItemOneTitle = null;
    activity.walletItemOne = null;
    activity.walletNum3 = null;
    activity.walletNum4Walletlogo1 = null;
    activity.walletNum4Walletname1 = null;
    activity.walletNum4Yue1 = null;
    activity.walletNum4YueXiaoshu1 = null;
    activity.walletNum4Walletlogo2 = null;
    activity.walletNum4Walletname2 = null;
    activity.walletNum4Yue2 = null;
    activity.walletNum4YueXiaoshu2 = null;
    activity.walletNum4Walletlogo3 = null;
    activity.walletNum4Walletname3 = null;
    activity.walletNum4Yue3 = null;
    activity.walletNum4YueXiaoshu3 = null;
    activity.walletNum4 = null;
    activity.yueName = null;
    activity.walletNum4WalletLin = null;
    activity.walletNum4WalletLin2 = null;
    activity.walletNum4WalletLin3 = null;
    activity.titleBar = null;
    activity.refreshViews = null;
    activity.scrollView = null;

    // Each anonymous listener captured the activity, so removing it breaks the path from the view
    // back to the activity.
    dianzitihuoquanView.setOnClickListener(null);
    dianzitihuoquanView = null;
    zhanghuchongzhiView.setOnClickListener(null);
    zhanghuchongzhiView = null;
    zhanghuzhuanzhangView.setOnClickListener(null);
    zhanghuzhuanzhangView = null;
    huikuanguanliView.setOnClickListener(null);
    huikuanguanliView = null;
    bangdingyinhangkaView.setOnClickListener(null);
    bangdingyinhangkaView = null;
    chongzhimimaView.setOnClickListener(null);
    chongzhimimaView = null;
    gerenshoukuanView.setOnClickListener(null);
    gerenshoukuanView = null;
  }
}
