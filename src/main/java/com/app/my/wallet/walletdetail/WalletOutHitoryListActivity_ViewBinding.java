/*
 * Binds WalletOutHitoryListActivity's title bar, pullable list and pull-to-refresh layout, failing
 * immediately if an id is absent or has the wrong class. Nothing else is wired, so unbind nulls
 * those three fields and the stored activity. A second call to unbind throws
 * IllegalStateException. emptyView is not part of this binding because the activity looks it up
 * itself.
 */
package com.app.my.wallet.walletdetail;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.iBookStar.R;

import common.app.ui.view.PullToRefreshLayout;
import common.app.ui.view.PullableListView;
import common.app.ui.view.TitleBarView;

public class WalletOutHitoryListActivity_ViewBinding implements Unbinder {

    public WalletOutHitoryListActivity activity;

    @UiThread
    public WalletOutHitoryListActivity_ViewBinding(WalletOutHitoryListActivity target, View source) {
        this.activity = target;
        target.titleBarView = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBarView'", TitleBarView.class);
        target.listView = Utils.findRequiredViewAsType(source, com.cytetro.app.R.id.list_view, "field 'listView'", PullableListView.class);
        target.ptrl = Utils.findRequiredViewAsType(source, com.cytetro.app.R.id.refresh_view, "field 'ptrl'", PullToRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copying activity to a local before clearing lets the null check double as the guard
        // against unbinding twice.
        WalletOutHitoryListActivity target = this.activity;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.activity = null;
            target.titleBarView = null;
            target.listView = null;
            target.ptrl = null;
        }
    }
}
