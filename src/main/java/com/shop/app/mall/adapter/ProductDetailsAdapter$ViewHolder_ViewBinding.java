/*
 * Binds the seven views of a ProductDetailsAdapter.ViewHolder by resource id: image, name,
 * whole-number price and decimal part, sales text, the clickable container, and the struck-through
 * market price. unbind() nulls every one of those fields and the target. A second unbind() throws
 * IllegalStateException.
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

import common.app.base.view.RoundImageView;

public class ProductDetailsAdapter$ViewHolder_ViewBinding implements Unbinder {
    public ProductDetailsAdapter.ViewHolder target;

    @UiThread
    public ProductDetailsAdapter$ViewHolder_ViewBinding(ProductDetailsAdapter.ViewHolder target, View source) {
        this.target = target;

        target.productImg = Utils.findRequiredViewAsType(source, R.id.product_img, "field 'productImg'", RoundImageView.class);
        target.productName = Utils.findRequiredViewAsType(source, R.id.product_name, "field 'productName'", TextView.class);
       target.productPrice = Utils.findRequiredViewAsType(source, R.id.product_price, "field 'productPrice'", TextView.class);
         target.productCollection = Utils.findRequiredViewAsType(source, R.id.product_collection, "field 'productCollection'", TextView.class);
        // chanpin is the container that receives the click listener in getView.
        target.chanpin = Utils.findRequiredViewAsType(source, R.id.chanpin, "field 'chanpin'", LinearLayout.class);
        // The price is split across two views: productPrice holds the symbol and whole part, and
        // tv_xiaoshu holds the decimal part.
        target.tv_xiaoshu = Utils.findRequiredViewAsType(source, R.id.xiaoshu, "field 'tv_xiaoshu'", TextView.class);
        target.tv_huaxian = Utils.findRequiredViewAsType(source, R.id.huaxian, "field 'tv_huaxian'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ProductDetailsAdapter.ViewHolder target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        // Clearing the target first makes any repeated unbind() fail at the null check above.
        this.target = null;

        target.productImg = null;
        target.productName = null;
        target.productPrice=null;
        target.productCollection = null;
        target.chanpin = null;
        target.tv_xiaoshu = null;
         target.tv_huaxian = null;
    }
}
