/*
 * Binds the seven view fields of PersonalReceiptActivity by looking up each id in the source view
 * and casting it to the field's type. The quoted field name is passed to findRequiredViewAsType to
 * name the field in any failure. unbind nulls those fields and drops the target, so a second
 * unbind throws IllegalStateException.
 */
package com.shop.app.mall.personalreceipt;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.shop.app.R;

import common.app.ui.view.TitleBarView;

public class PersonalReceiptActivity_ViewBinding implements Unbinder {
    /**
     * This is non-null from construction until unbind, and the null check in unbind relies on
     * that.
     */
    public PersonalReceiptActivity target;

    @UiThread
    public PersonalReceiptActivity_ViewBinding(PersonalReceiptActivity target, View source) {
        this.target = target;

        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBarView.class);
        target.userLogo = Utils.findRequiredViewAsType(source, R.id.user_logo, "field 'userLogo'", ImageView.class);
        target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
        target.payPrice = Utils.findRequiredViewAsType(source, R.id.pay_price, "field 'payPrice'", EditText.class);
        target.remarkEdit = Utils.findRequiredViewAsType(source, R.id.remark, "field 'remarkEdit'", EditText.class);
        target.xinzeng = Utils.findRequiredViewAsType(source, R.id.xinzeng, "field 'xinzeng'", Button.class);
        target.userTel = Utils.findRequiredViewAsType(source, R.id.user_tel, "field 'userTel'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PersonalReceiptActivity target = this.target;
        // A null target means unbind has already run.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field releases the activity's references to its views.
        target.titleBar = null;
        target.userLogo = null;
        target.userName = null;
        target.payPrice = null;
        target.remarkEdit = null;
        target.xinzeng = null;
        target.userTel = null;
    }
}
