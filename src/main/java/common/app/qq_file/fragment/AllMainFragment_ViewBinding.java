/*
 * Connects AllMainFragment's views to its fields and click methods. The constructor looks up each
 * view id in source, assigns tv_all_size and tv_send, and wires tv_send and the three storage rows
 * to onClick, rl_mobile_memory, rl_extended_memory and rl_sd_card through debounced listeners. The
 * clicked views are kept in fields so unbind can detach their listeners and clear the fragment's
 * references.
 */
package common.app.qq_file.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import common.app.R;

public class AllMainFragment_ViewBinding implements Unbinder {
    public AllMainFragment target;

    public View tvSendView;
    public View rlMobileMemoryView;
    public View rlExtendedMemoryView;
    public View rlSdCardView;

    @UiThread
    public AllMainFragment_ViewBinding(final AllMainFragment target, View source) {
        this.target = target;

        target.tv_all_size = Utils.findRequiredViewAsType(source, R.id.tv_all_size, "field 'tv_all_size'", TextView.class);
        // findRequiredView fails when the id is absent from source, and the description string
        // names the field and method in that error.
        View view = Utils.findRequiredView(source, R.id.tv_send, "field 'tv_send' and method 'onClick'");
        target.tv_send = Utils.castView(view, R.id.tv_send, "field 'tv_send'", TextView.class);
        tvSendView = view;
        // The debouncing listener ignores repeat clicks in quick succession, so fast taps don't
        // run the handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });

        view = Utils.findRequiredView(source, R.id.rl_mobile_memory, "method 'rl_mobile_memory'");
        rlMobileMemoryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.rl_mobile_memory();
            }
        });

        view = Utils.findRequiredView(source, R.id.rl_extended_memory, "method 'rl_extended_memory'");
        rlExtendedMemoryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.rl_extended_memory();
            }
        });

        view = Utils.findRequiredView(source, R.id.rl_sd_card, "method 'rl_sd_card'");
        rlSdCardView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.rl_sd_card();
            }
        });

    }

    @Override
    @CallSuper
    public void unbind() {
        AllMainFragment target = this.target;
        // Clearing target first makes a second unbind call throw instead of running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_all_size = null;
        target.tv_send = null;

        // Detaching each listener stops the held views from reaching the fragment through the
        // anonymous listener classes after unbind.
        tvSendView.setOnClickListener(null);
        tvSendView = null;

        rlMobileMemoryView.setOnClickListener(null);
        rlMobileMemoryView = null;

        rlExtendedMemoryView.setOnClickListener(null);
        rlExtendedMemoryView = null;

        rlSdCardView.setOnClickListener(null);
        rlSdCardView = null;
    }
}
