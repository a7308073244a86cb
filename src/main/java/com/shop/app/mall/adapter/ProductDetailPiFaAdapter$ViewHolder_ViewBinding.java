/*
 * Binds the two text views of a ProductDetailPiFaAdapter$ViewHolder by resource id and clears them
 * again on unbind(). Each lookup fails with an exception if its view is absent or has another
 * type. After unbind() the holder fields are null, and a second unbind() throws.
 */
package com.shop.app.mall.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.shop.app.R;

public class ProductDetailPiFaAdapter$ViewHolder_ViewBinding implements Unbinder {
    public ProductDetailPiFaAdapter$ViewHolder target;

    @UiThread
    public ProductDetailPiFaAdapter$ViewHolder_ViewBinding(ProductDetailPiFaAdapter$ViewHolder target, View source) {
        this.target = target;

        target.productClassNum = Utils.findRequiredViewAsType(source, R.id.product_class_num, "field 'productClassNum'", TextView.class);
        target.productClassPrice = Utils.findRequiredViewAsType(source, R.id.product_class_price, "field 'productClassPrice'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ProductDetailPiFaAdapter$ViewHolder target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields so that any later unbind() call sees null and
        // throws.
        this.target = null;

        target.productClassNum = null;
        target.productClassPrice = null;
    }
}
