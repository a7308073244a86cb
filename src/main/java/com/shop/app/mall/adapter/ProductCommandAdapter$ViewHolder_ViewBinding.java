/*
 * Connects a ProductCommandAdapter$ViewHolder to its four views and later releases them. The
 * constructor looks up each view by resource id in the source view and writes it into the holder's
 * public fields. unbind() then nulls those fields and drops the holder reference, and it may run
 * only once per binding.
 */
package com.shop.app.mall.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.shop.app.R;

import common.app.my.view.Stars;
import common.app.ui.view.NoScrollGridView;

public class ProductCommandAdapter$ViewHolder_ViewBinding implements Unbinder {
    public ProductCommandAdapter$ViewHolder target;

    @UiThread
    public ProductCommandAdapter$ViewHolder_ViewBinding(ProductCommandAdapter$ViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type. The
        // quoted text names the field in that error.
        target.stars1 = Utils.findRequiredViewAsType(source, R.id.stars1, "field 'stars1'", Stars.class);
        target.commandUsername = Utils.findRequiredViewAsType(source, R.id.command_username, "field 'commandUsername'", TextView.class);
        target.commandContent = Utils.findRequiredViewAsType(source, R.id.command_content, "field 'commandContent'", TextView.class);
        target.commandImgs = Utils.findRequiredViewAsType(source, R.id.command_imgs, "field 'commandImgs'", NoScrollGridView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ProductCommandAdapter$ViewHolder target = this.target;
        // A null target means unbind() already ran, so a second call fails loudly instead of doing
        // nothing.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.stars1 = null;
        target.commandUsername = null;
        target.commandContent = null;
        target.commandImgs = null;
    }
}
