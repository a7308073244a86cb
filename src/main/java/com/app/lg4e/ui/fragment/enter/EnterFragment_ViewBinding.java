/*
 * Fills and clears EnterFragment's two Button fields from an inflated view. ButterKnife.bind in
 * EnterFragment.onCreateView returns an instance of this class as the Unbinder.
 */
package com.app.lg4e.ui.fragment.enter;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytetro.app.R;

public class EnterFragment_ViewBinding implements Unbinder {
    public EnterFragment target;

    @UiThread
    public EnterFragment_ViewBinding(EnterFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view is not a Button, and names
        // the field in its message.
        target.mEnterLogin = Utils.findRequiredViewAsType(source, R.id.enter_login, "field 'mEnterLogin'", Button.class);
        target.mEnterRegister = Utils.findRequiredViewAsType(source, R.id.enter_register, "field 'mEnterRegister'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        EnterFragment target = this.target;
        // A second unbind fails here, because the first one already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEnterLogin = null;
        target.mEnterRegister = null;
    }
}
