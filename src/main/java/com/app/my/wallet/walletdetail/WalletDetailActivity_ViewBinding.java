/*
 * Wires the wallet detail screen's views into WalletDetailActivity's fields and routes ten
 * clickable views to its single onViewClicked handler. The constructor looks up each view in
 * source by id, checking both that it exists and that it has the expected class, then stores it in
 * the activity's field. For clickable views it also keeps the view in a field of this binder, so
 * the listener can be detached later. unbind mirrors the constructor: it nulls every activity
 * field and removes each stored click listener, after which the binder cannot be used again.
 * Construction must happen on the UI thread, once per view hierarchy, with unbind called at most
 * once afterward.
 */
package com.app.my.wallet.walletdetail;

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

import com.iBookStar.R;

import common.app.ui.view.CountView;
import common.app.ui.view.NoScrollListView;
import common.app.ui.view.PullToRefreshLayout;

/**
 * Implements Unbinder so the caller of ButterKnife.bind gets this instance back and can hand it to
 * teardown code.
 */
public class WalletDetailActivity_ViewBinding implements Unbinder {

    /**
     * Set first in the constructor and cleared in unbind; null here means the bindings were
     * already released, which unbind checks before doing anything else.
     */
    public WalletDetailActivity activity;

    /**
     * Each view* field keeps the clickable view whose listener was installed, so unbind can still
     * reach that view after it has nulled the activity field pointing at the same view.
     */
    public View viewIvBack;

    public View viewWalletHistoryAll;

    public View viewWalletChangeIn;

    public View viewWalletChangeOut;

    public View viewTixian;

    public View viewBtChongZhi;

    public View viewDuihuan;

    public View viewZhuanru;

    public View viewZhuanchu;

    public View viewGoumai;


    /**
     * A missing id makes the lookup throw IllegalStateException, with the description string
     * naming the field and method, and a view of another class fails the cast the same way, so a
     * layout change surfaces here at bind time instead of as a null later.
     */
    @UiThread
    public WalletDetailActivity_ViewBinding(final WalletDetailActivity target, View source) {
        this.activity = target;
        // Clickable views use the untyped findRequiredView plus castView, because the plain View
        // is kept in this binder's field while the cast result goes to the activity's field.
        View view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        this.viewIvBack = view;
        // ButterKnife's debouncing listener drops clicks that arrive before the previous one has
        // been dispatched, then calls doClick; all ten clickable views forward to the same
        // onViewClicked, so that method receives the clicked view and has to branch on it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // Views with no listener are found and cast in one step and are not remembered by this
        // binder, so unbind only has to null their activity fields.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", RelativeLayout.class);
        target.yueTitle = Utils.findRequiredViewAsType(source, com.cytetro.app.R.id.yue_title, "field 'yueTitle'", TextView.class);
        target.yue = Utils.findRequiredViewAsType(source, com.cytetro.app.R.id.yue, "field 'yue'", CountView.class);
        target.tvShoppingVoucher = Utils.findRequiredViewAsType(source, com.cytetro.app.R.id.tv_shopping_voucher, "field 'tvShoppingVoucher'", TextView.class);
        target.llShoppingVoucher = Utils.findRequiredViewAsType(source, com.cytetro.app.R.id.ll_shopping_voucher, "field 'llShoppingVoucher'", LinearLayout.class);
        target.tvDm = Utils.findRequiredViewAsType(source, com.cytetro.app.R.id.tv_dm, "field 'tvDm'", TextView.class);
        target.llDm = Utils.findRequiredViewAsType(source, com.cytetro.app.R.id.ll_dm, "field 'llDm'", LinearLayout.class);
        target.topView = Utils.findRequiredViewAsType(source, com.cytetro.app.R.id.top_view, "field 'topView'", RelativeLayout.class);
        // The local view variable is reused for every clickable view; within each block the find,
        // cast, store and listener steps must stay in order, but the blocks do not depend on each
        // other.
        view = Utils.findRequiredView(source, com.cytetro.app.R.id.wallet_history_all, "field 'walletHistoryAll' and method 'onViewClicked'");
        target.walletHistoryAll = Utils.castView(view, com.cytetro.app.R.id.wallet_history_all, "field 'walletHistoryAll'", TextView.class);
        this.viewWalletHistoryAll = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, com.cytetro.app.R.id.wallet_change_in, "field 'walletChangeIn' and method 'onViewClicked'");
        target.walletChangeIn = Utils.castView(view, com.cytetro.app.R.id.wallet_change_in, "field 'walletChangeIn'", TextView.class);
        this.viewWalletChangeIn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, com.cytetro.app.R.id.wallet_change_out, "field 'walletChangeOut' and method 'onViewClicked'");
        target.walletChangeOut = Utils.castView(view, com.cytetro.app.R.id.wallet_change_out, "field 'walletChangeOut'", TextView.class);
        this.viewWalletChangeOut = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.walletHistoryList = Utils.findRequiredViewAsType(source, com.cytetro.app.R.id.wallet_history_list, "field 'walletHistoryList'", NoScrollListView.class);
        view = Utils.findRequiredView(source, com.cytetro.app.R.id.tixian, "field 'tixian' and method 'onViewClicked'");
        target.tixian = Utils.castView(view, com.cytetro.app.R.id.tixian, "field 'tixian'", TextView.class);
        this.viewTixian = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, com.cytetro.app.R.id.btChongZhi, "field 'btChongZhi' and method 'onViewClicked'");
        target.btChongZhi = Utils.castView(view, com.cytetro.app.R.id.btChongZhi, "field 'btChongZhi'", TextView.class);
        this.viewBtChongZhi = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.walletLin = Utils.findRequiredViewAsType(source, com.cytetro.app.R.id.wallet_lin, "field 'walletLin'", RelativeLayout.class);
        view = Utils.findRequiredView(source, com.cytetro.app.R.id.duihuan, "field 'duihuan' and method 'onViewClicked'");
        target.duihuan = Utils.castView(view, com.cytetro.app.R.id.duihuan, "field 'duihuan'", LinearLayout.class);
        this.viewDuihuan = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, com.cytetro.app.R.id.zhuanru, "field 'zhuanru' and method 'onViewClicked'");
        target.zhuanru = Utils.castView(view, com.cytetro.app.R.id.zhuanru, "field 'zhuanru'", LinearLayout.class);
        this.viewZhuanru = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, com.cytetro.app.R.id.zhuanchu, "field 'zhuanchu' and method 'onViewClicked'");
        target.zhuanchu = Utils.castView(view, com.cytetro.app.R.id.zhuanchu, "field 'zhuanchu'", LinearLayout.class);
        this.viewZhuanchu = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, com.cytetro.app.R.id.goumai, "field 'goumai' and method 'onViewClicked'");
        target.goumai = Utils.castView(view, com.cytetro.app.R.id.goumai, "field 'goumai'", LinearLayout.class);
        this.viewGoumai = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.walletCoinLin = Utils.findRequiredViewAsType(source, com.cytetro.app.R.id.wallet_coin_lin, "field 'walletCoinLin'", LinearLayout.class);
        target.bottomLin = Utils.findRequiredViewAsType(source, com.cytetro.app.R.id.bottom_lin, "field 'bottomLin'", LinearLayout.class);
        target.refreshViews = Utils.findRequiredViewAsType(source, com.cytetro.app.R.id.refresh_views, "field 'refreshViews'", PullToRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WalletDetailActivity target = this.activity;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Clearing activity before anything else makes a repeated or later call fail fast at
            // the null check above.
            this.activity = null;
            // Nulling the activity's fields drops its references to the views; activity code that
            // reads them after unbind gets null.
            target.ivBack = null;
            target.tvTitle = null;
            target.titleBar = null;
            target.yueTitle = null;
            target.yue = null;
            target.tvShoppingVoucher = null;
            target.llShoppingVoucher = null;
            target.tvDm = null;
            target.llDm = null;
            target.topView = null;
            target.walletHistoryAll = null;
            target.walletChangeIn = null;
            target.walletChangeOut = null;
            target.walletHistoryList = null;
            target.tixian = null;
            target.btChongZhi = null;
            target.walletLin = null;
            target.duihuan = null;
            target.zhuanru = null;
            target.zhuanchu = null;
            target.goumai = null;
            target.walletCoinLin = null;
            target.bottomLin = null;
            target.refreshViews = null;
            // Removing each listener breaks the link from the view to the anonymous listener,
            // which captures target; without this, a view that outlives the activity would keep
            // the activity reachable.
            this.viewIvBack.setOnClickListener(null);
            this.viewIvBack = null;
            this.viewWalletHistoryAll.setOnClickListener(null);
            this.viewWalletHistoryAll = null;
            this.viewWalletChangeIn.setOnClickListener(null);
            this.viewWalletChangeIn = null;
            this.viewWalletChangeOut.setOnClickListener(null);
            this.viewWalletChangeOut = null;
            this.viewTixian.setOnClickListener(null);
            this.viewTixian = null;
            this.viewBtChongZhi.setOnClickListener(null);
            this.viewBtChongZhi = null;
            this.viewDuihuan.setOnClickListener(null);
            this.viewDuihuan = null;
            this.viewZhuanru.setOnClickListener(null);
            this.viewZhuanru = null;
            this.viewZhuanchu.setOnClickListener(null);
            this.viewZhuanchu = null;
            this.viewGoumai.setOnClickListener(null);
            this.viewGoumai = null;
        }
    }
}
