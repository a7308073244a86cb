/*
 * Connects Security's views after its layout is inflated. The constructor stores the title bar and
 * the bank card row in the target's fields. It also attaches a debouncing click listener to seven
 * rows, each forwarding to target.onClick. Each row view is kept so unbind() can detach its
 * listener and drop the reference; unbind() may run only once per binding.
 */
package com.app.my;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.iBookStar.R;

import common.app.ui.view.SettingItem;
import common.app.ui.view.TitleBarView;

/***
 安全设置
 **/
public class Security_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which uses null to detect a second call.
     */
    public Security target;

    public View bankItemView;

    public View accountItemView;

    public View passwordItemView;

    public View securityItemView;

    public View authentItemView;

    public View googleVerifyView;

    public View securityVerifyView;

    @UiThread
    public Security_ViewBinding(Security target, View source) {
        this.target = target;
        // ButterKnife's Utils throws an IllegalStateException naming the field when the view is
        // missing or has the wrong type.
        target.titleBarView = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBarView'", TitleBarView.class);
        View view;
        // The bank card row is both an injected field and a click target, so one lookup is cast
        // for the field and reused for the listener.
        view = Utils.findRequiredView(source, com.cytetro.app.R.id.bangdingyinhangka, "field 'bangdingyinhangka' and method 'onClick'");
        target.bangdingyinhangka = Utils.castView(view, com.cytetro.app.R.id.bangdingyinhangka, "field 'bangdingyinhangka'", SettingItem.class);
        bankItemView = view;
        // The debouncing listener drops clicks that arrive while an earlier one is still pending,
        // so a quick double tap opens one screen.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, com.cytetro.app.R.id.bangdingzhanghao, "method 'onClick'");
        accountItemView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, com.cytetro.app.R.id.xiugaimima, "method 'onClick'");
        passwordItemView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, com.cytetro.app.R.id.security, "method 'onClick'");
        securityItemView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, com.cytetro.app.R.id.authent, "method 'onClick'");
        authentItemView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Both verification rows are bound like the others and forward their clicks to the same
        // onClick.
        view = Utils.findRequiredView(source, com.cytetro.app.R.id.google_verify, "method 'onClick'");
        googleVerifyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, com.cytetro.app.R.id.security_verify, "method 'onClick'");
        securityVerifyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        Security target = this.target;
        // A second unbind fails here instead of touching views that are already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.titleBarView = null;
        target.bangdingyinhangka = null;
        // Each listener is removed before its view reference is dropped, so the rows no longer
        // call back into the released target.
        bankItemView.setOnClickListener(null);
        this.bankItemView = null;
        accountItemView.setOnClickListener(null);
        this.accountItemView = null;
        passwordItemView.setOnClickListener(null);
        this.passwordItemView = null;
        securityItemView.setOnClickListener(null);
        this.securityItemView = null;
        authentItemView.setOnClickListener(null);
        this.authentItemView = null;
        googleVerifyView.setOnClickListener(null);
        this.googleVerifyView = null;
        securityVerifyView.setOnClickListener(null);
        this.securityVerifyView = null;
    }
}
