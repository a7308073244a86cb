/*
 * Binds BindAccount's title bar and list from a root view and later clears them. The constructor
 * fails through Utils.findRequiredViewAsType if either view is missing or has another type; unbind
 * nulls both fields and the target.
 */
package com.app.my;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.iBookStar.R;

import common.app.ui.view.TitleBarView;

/**
 * @className: BindAccount_ViewBinding
 * @packageName: com.app.my
 */

public class BindAccount_ViewBinding implements Unbinder {
    public BindAccount target;


    @UiThread
    public BindAccount_ViewBinding(BindAccount bindAccountMVVM, View source) {
        this.target = bindAccountMVVM;

        bindAccountMVVM.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field '" + "mTitleBar'", TitleBarView.class);
        bindAccountMVVM.mList = Utils.findRequiredViewAsType(source, com.cytetro.app.R.id.list, "field '" + "mList'", ListView.class);

    }


    @Override
    @CallSuper
    public void unbind() {
        BindAccount bindAccountMVVM = this.target;
        if (bindAccountMVVM == null) {
            // A second unbind throws, because the first one already set target to null.
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            bindAccountMVVM.mTitleBar = null;
            bindAccountMVVM.mList = null;


        }

    }
}
