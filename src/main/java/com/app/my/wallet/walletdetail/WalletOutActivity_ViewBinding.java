/*
 * Binds WalletOutActivity's title bar, both input fields and the go button when
 * ButterKnife.bind(this) runs in that activity, failing at once if an id is missing or has the
 * wrong class. No listeners are installed here because the activity sets its own, so unbind only
 * nulls the four fields and the stored activity. A second call to unbind throws
 * IllegalStateException.
 */
package com.app.my.wallet.walletdetail;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.iBookStar.R;

import common.app.ui.view.TitleBarView;

public class WalletOutActivity_ViewBinding implements Unbinder {

    public WalletOutActivity activity;

    @UiThread
    public WalletOutActivity_ViewBinding(WalletOutActivity target, View source) {
        this.activity = target;
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBarView.class);
        target.newUserid = Utils.findRequiredViewAsType(source, com.cytetro.app.R.id.new_userid, "field 'newUserid'", EditText.class);
        target.number = Utils.findRequiredViewAsType(source, com.cytetro.app.R.id.number, "field 'number'", EditText.class);
        target.go = Utils.findRequiredViewAsType(source, com.cytetro.app.R.id.go, "field 'go'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WalletOutActivity target = this.activity;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Cleared first so a repeated call fails at the null check instead of silently
            // succeeding.
            this.activity = null;
            target.titleBar = null;
            target.newUserid = null;
            target.number = null;
            target.go = null;
        }
    }
}
