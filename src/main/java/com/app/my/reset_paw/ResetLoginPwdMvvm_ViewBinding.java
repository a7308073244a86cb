/*
 * Binds the six views of ResetLoginPwdMvvm by id into its public fields and clears them again on
 * unbind.
 */
package com.app.my.reset_paw;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytetro.app.R;

public class ResetLoginPwdMvvm_ViewBinding implements Unbinder {
    public ResetLoginPwdMvvm target;

    @UiThread
    public ResetLoginPwdMvvm_ViewBinding(ResetLoginPwdMvvm target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view is not a TextView; the quoted field
        // name appears in that error.
        target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
        target.oldPwd = Utils.findRequiredViewAsType(source, R.id.oldPwd, "field 'oldPwd'", TextView.class);
        target.newPwd = Utils.findRequiredViewAsType(source, R.id.newPwd, "field 'newPwd'", TextView.class);
        target.reNewPwd = Utils.findRequiredViewAsType(source, R.id.reNewPwd, "field 'reNewPwd'", TextView.class);
        target.wangjimima = Utils.findRequiredViewAsType(source, R.id.wangjimima, "field 'wangjimima'", TextView.class);
        target.update = Utils.findRequiredViewAsType(source, R.id.update, "field 'update'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ResetLoginPwdMvvm target = this.target;
        // A second unbind throws because target was set to null by the first call. The fields are
        // then nulled so the activity no longer holds the views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.userName = null;
        target.oldPwd = null;
        target.newPwd = null;
        target.reNewPwd = null;
        target.wangjimima = null;
        target.update = null;
    }
}
