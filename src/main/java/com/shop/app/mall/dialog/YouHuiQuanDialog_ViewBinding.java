/*
 * Looks up tvTitle, listView and btWanCheng inside the given root view and stores them in the
 * YouHuiQuanDialog's fields. It also routes btWanCheng clicks to the dialog's no-argument
 * onViewClicked. unbind reverses this and may run only once per binding.
 */
package com.shop.app.mall.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.shop.app.R;

public class YouHuiQuanDialog_ViewBinding implements Unbinder {
    public YouHuiQuanDialog target;
    /**
     * This reference is kept apart from target.btWanCheng so that unbind can still detach the
     * listener after it has nulled the dialog's fields.
     */
    public View btWanChengView;

    @UiThread
    public YouHuiQuanDialog_ViewBinding(final YouHuiQuanDialog target, View source) {
        this.target = target;
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
        // Throws IllegalStateException quoting this description if the id is absent under source,
        // so a layout without the button fails at bind time rather than on first use.
        View view = Utils.findRequiredView(source, R.id.btWanCheng, "field 'btWanCheng' and method 'onViewClicked'");
        target.btWanCheng = Utils.castView(view, R.id.btWanCheng, "field 'btWanCheng'", Button.class);
        this.btWanChengView = view;
        // After one click, further clicks are dropped until a reset posted to the main thread
        // runs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        YouHuiQuanDialog target = this.target;
        // A null target means unbind already ran, so a second call throws rather than returning
        // quietly.
        if (target != null) {
            this.target = null;
            target.tvTitle = null;
            target.listView = null;
            target.btWanCheng = null;
            this.btWanChengView.setOnClickListener(null);
            this.btWanChengView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
