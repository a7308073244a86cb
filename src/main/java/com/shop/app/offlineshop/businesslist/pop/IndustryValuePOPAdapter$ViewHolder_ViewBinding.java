/*
 * Wires a row holder to the views of one inflated row. The constructor looks up each view by its R
 * id and stores it on the holder. unbind later sets those fields and its own target back to null.
 * unbind is meant to follow the constructor once; a second call throws.
 */
package com.shop.app.offlineshop.businesslist.pop;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.shop.app.R;

public class IndustryValuePOPAdapter$ViewHolder_ViewBinding implements Unbinder {
    public IndustryValuePOPAdapter$ViewHolder target;

    @UiThread
    public IndustryValuePOPAdapter$ViewHolder_ViewBinding(IndustryValuePOPAdapter$ViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws, naming the quoted field, if the id is absent from source
        // or the view has another type.
        target.chooseImg = Utils.findRequiredViewAsType(source, R.id.choose_img, "field 'chooseImg'", ImageView.class);
        target.shoplistpopItemName = Utils.findRequiredViewAsType(source, R.id.shoplistpop_item_name, "field 'shoplistpopItemName'", TextView.class);
        target.menuBody = Utils.findRequiredViewAsType(source, R.id.menu_body, "field 'menuBody'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        IndustryValuePOPAdapter$ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.chooseImg = null;
        target.shoplistpopItemName = null;
        target.menuBody = null;
    }
}
