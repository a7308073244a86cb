/*
 * Binds the single item_body view of a ProductDetailPiFaPriceAdapter.ViewHolder as a RecyclerView
 * and clears it on unbind(). A repeated unbind() throws IllegalStateException.
 */
package com.shop.app.mall.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.shop.app.R;

public class ProductDetailPiFaPriceAdapter$ViewHolder_ViewBinding implements Unbinder {
    public ProductDetailPiFaPriceAdapter.ViewHolder target;

    @UiThread
    public ProductDetailPiFaPriceAdapter$ViewHolder_ViewBinding(ProductDetailPiFaPriceAdapter.ViewHolder target, View source) {
        this.target = target;

        // The lookup throws if item_body is missing or is not a RecyclerView in the inflated row
        // layout.
        target.itemBody = Utils.findRequiredViewAsType(source, R.id.item_body, "field 'itemBody'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ProductDetailPiFaPriceAdapter.ViewHolder target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.itemBody = null;
    }
}
