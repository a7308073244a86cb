/*
 * Binds the title bar, list and pull-to-refresh layout of ReceiptRecordsActivity by id and nulls
 * them on unbind. The no-data view is not bound here; the activity finds it itself. A second
 * unbind throws because target is cleared first.
 */
package com.shop.app.mall;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.shop.app.R;

import common.app.ui.view.PullToRefreshLayout;
import common.app.ui.view.PullableListView;
import common.app.ui.view.TitleBarView;

public class ReceiptRecordsActivity_ViewBinding implements Unbinder {
    public ReceiptRecordsActivity target;

    @UiThread
    public ReceiptRecordsActivity_ViewBinding(ReceiptRecordsActivity target, View source) {
        this.target = target;

        // Each lookup fails at bind time if the id is missing or its view has another class.
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBarView.class);
        target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", PullableListView.class);
        target.refreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'refreshView'", PullToRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ReceiptRecordsActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields, so that a repeated call throws.
        this.target = null;

        target.titleBar = null;
        target.listView = null;
        target.refreshView = null;
    }
}
