/*
 * Binds ValuePOPAdapter.ViewHolder to one inflated row; ButterKnife.bind in that holder's
 * constructor resolves to this class by its name. The constructor fetches each required view by R
 * id and assigns it to the holder. unbind nulls them once and throws if it is called again.
 */
package com.shop.app.offlineshop.businesslist.screencitypop;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.shop.app.R;

public class ValuePOPAdapter$ViewHolder_ViewBinding implements Unbinder {
    public ValuePOPAdapter.ViewHolder target;

    @UiThread
    public ValuePOPAdapter$ViewHolder_ViewBinding(ValuePOPAdapter.ViewHolder target, View source) {
        this.target = target;

        // A missing id or a view of another type raises an exception whose message carries the
        // quoted field name, so a layout mismatch shows up on the first bind.
        target.chooseImg = Utils.findRequiredViewAsType(source, R.id.choose_img, "field 'chooseImg'", ImageView.class);
        target.shoplistpopItemName = Utils.findRequiredViewAsType(source, R.id.shoplistpop_item_name, "field 'shoplistpopItemName'", TextView.class);
        target.menuBody = Utils.findRequiredViewAsType(source, R.id.menu_body, "field 'menuBody'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ValuePOPAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.chooseImg = null;
        target.shoplistpopItemName = null;
        target.menuBody = null;
    }
}
