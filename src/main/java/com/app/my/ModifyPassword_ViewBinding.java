/*
 * ButterKnife binder for ModifyPassword. The constructor stores the target, looks up the title bar
 * into the target's field, and attaches debouncing click listeners to the two password entries,
 * each forwarding to target.onClick. unbind reverses this by clearing the listeners and
 * references. It works only once, because a second call finds target null and throws
 * IllegalStateException.
 */
package com.app.my;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.iBookStar.R;

import common.app.ui.view.TitleBarView;

public class ModifyPassword_ViewBinding implements Unbinder {
    public ModifyPassword target;

    public View loginPwdView;
    public View payPwdView;

    @UiThread
    public ModifyPassword_ViewBinding(ModifyPassword target, View source) {
        this.target = target;

        // The description string is used in the exception message if the required view is missing
        // from source.
        target.titleBarView = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBarView'", TitleBarView.class);

        loginPwdView = Utils.findRequiredView(source, com.cytetro.app.R.id.denglumimaxiugai, "method 'onClick'");
        // DebouncingOnClickListener drops rapid repeat clicks, so a double tap starts only one
        // screen.
        loginPwdView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        payPwdView = Utils.findRequiredView(source, com.cytetro.app.R.id.zhifumimaxiugai, "method 'onClick'");
        payPwdView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ModifyPassword target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields, so any later unbind call fails at the null check
        // above.
        this.target = null;

        target.titleBarView = null;

        loginPwdView.setOnClickListener(null);
        loginPwdView = null;

        payPwdView.setOnClickListener(null);
        payPwdView = null;
    }
}
