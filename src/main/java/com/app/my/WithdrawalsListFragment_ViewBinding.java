/*
 * ButterKnife binding for WithdrawalsListFragment: the constructor copies the list view, pull
 * layout and title view from the inflated layout into the fragment's fields, and unbind sets them
 * back to null. The title id comes from a different R class than the other two.
 */
package com.app.my;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytetro.app.R;

import common.app.ui.view.PullToRefreshLayout;
import common.app.ui.view.PullableListView;

public class WithdrawalsListFragment_ViewBinding implements Unbinder {
    public WithdrawalsListFragment target;

    @UiThread
    public WithdrawalsListFragment_ViewBinding(WithdrawalsListFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent from source or the view has another
        // type, so the layout must contain all three.
        target.listview = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listview'", PullableListView.class);
        target.ptrl = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'ptrl'", PullToRefreshLayout.class);
        target.title = Utils.findRequiredViewAsType(source, com.od.R.id.title, "field 'title'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WithdrawalsListFragment target = this.target;
        // Clearing target before the fields makes unbind one-shot; a second call throws instead of
        // touching the fragment.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.listview = null;
        target.ptrl = null;
        target.title = null;
    }
}
