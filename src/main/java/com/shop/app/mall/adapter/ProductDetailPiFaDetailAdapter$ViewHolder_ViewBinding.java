/*
 * Binds the cell views of a ProductDetailPiFaDetailAdapter.ViewHolder by resource id: the name
 * text and the item_body container. unbind() nulls both fields and the target reference, and a
 * repeated call throws IllegalStateException. Subclasses that override unbind() must call this
 * version, as @CallSuper requires.
 */
package com.shop.app.mall.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.shop.app.R;

public class ProductDetailPiFaDetailAdapter$ViewHolder_ViewBinding implements Unbinder {
    public ProductDetailPiFaDetailAdapter.ViewHolder target;

    @UiThread
    public ProductDetailPiFaDetailAdapter$ViewHolder_ViewBinding(ProductDetailPiFaDetailAdapter.ViewHolder target, View source) {
        this.target = target;

        target.productClassName = Utils.findRequiredViewAsType(source, R.id.product_class_name, "field 'productClassName'", TextView.class);
        // item_body is looked up as a LinearLayout here. The holder's constructor then replaces
        // its layout params to set the cell size.
        target.itemBody = Utils.findRequiredViewAsType(source, R.id.item_body, "field 'itemBody'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ProductDetailPiFaDetailAdapter.ViewHolder target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.productClassName = null;
        target.itemBody = null;
    }
}
