/*
 * Connects SDCardActivity to its layout: the constructor fills five view fields by id and wires
 * the send and back views to the activity's onClick and iv_title_back through debouncing
 * listeners, keeping both views so unbind can detach them. unbind works once, clearing the fields,
 * the listeners and the kept views.
 */
package common.app.qq_file.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import common.app.R;

public class SDCardActivity_ViewBinding implements Unbinder {
    public SDCardActivity target;

    /**
     * Kept only so unbind can remove the click listeners; the back view has no activity field of
     * its own.
     */
    public View sendView;
    public View backView;

    @UiThread
    public SDCardActivity_ViewBinding(final SDCardActivity target, View source) {
        this.target = target;

        target.rlv_sd_card = Utils.findRequiredViewAsType(source, R.id.rlv_sd_card, "field 'rlv_sd_card'", RecyclerView.class);
        target.tv_path = Utils.findRequiredViewAsType(source, R.id.tv_path, "field 'tv_path'", TextView.class);
        target.tv_all_size = Utils.findRequiredViewAsType(source, R.id.tv_all_size, "field 'tv_all_size'", TextView.class);
        View view;
        // Looked up as a plain View first because it serves both the typed field and the listener.
        view = Utils.findRequiredView(source, R.id.tv_send, "field 'tv_send' and method 'onClick'");
        target.tv_send = Utils.castView(view, R.id.tv_send, "field 'tv_send'", TextView.class);
        sendView = view;
        // DebouncingOnClickListener ignores clicks arriving too soon after a previous one, so a
        // quick double tap runs onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
        target.tv_title_middle = Utils.findRequiredViewAsType(source, R.id.tv_title_middle, "field 'tv_title_middle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_title_back, "method 'iv_title_back'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.iv_title_back();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SDCardActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rlv_sd_card = null;
        target.tv_path = null;
        target.tv_all_size = null;
        target.tv_send = null;
        target.tv_title_middle = null;

        // Removing the listeners drops their captured references to the activity.
        sendView.setOnClickListener(null);
        sendView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
