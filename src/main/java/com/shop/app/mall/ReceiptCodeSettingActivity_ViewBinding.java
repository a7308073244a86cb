/*
 * Binds the six views of ReceiptCodeSettingActivity's layout by id into its public fields and
 * clears them on unbind. No listeners are attached here, because the activity installs its own in
 * initView. unbind works once only: it nulls target first, so a second call throws.
 */
package com.shop.app.mall;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.shop.app.R;

import common.app.ui.view.TitleBarView;

public class ReceiptCodeSettingActivity_ViewBinding implements Unbinder {
    public ReceiptCodeSettingActivity target;

    @UiThread
    public ReceiptCodeSettingActivity_ViewBinding(ReceiptCodeSettingActivity target, View source) {
        this.target = target;

        // Each lookup fails at bind time if the id is missing or its view has another class, for
        // example if xiaofei_price were not an EditText.
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBarView.class);
        target.top = Utils.findRequiredViewAsType(source, R.id.top, "field 'top'", LinearLayout.class);
        target.xiaofeiPrice = Utils.findRequiredViewAsType(source, R.id.xiaofei_price, "field 'xiaofeiPrice'", EditText.class);
        target.notJoinMoney = Utils.findRequiredViewAsType(source, R.id.not_join_money, "field 'notJoinMoney'", EditText.class);
        target.xinzeng = Utils.findRequiredViewAsType(source, R.id.xinzeng, "field 'xinzeng'", Button.class);
        target.nojoin = Utils.findRequiredViewAsType(source, R.id.nojoin, "field 'nojoin'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ReceiptCodeSettingActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared first, so that any later unbind call throws instead of running again.
        this.target = null;

        target.titleBar = null;
        target.top = null;
        target.xiaofeiPrice = null;
        target.notJoinMoney = null;
        target.xinzeng = null;
        target.nojoin = null;
    }
}
