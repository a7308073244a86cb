/*
 * Binds MarkMapActivity's back button, title and map view when ButterKnife.bind(this) runs in its
 * onCreate. unbind clears those three fields once and throws on a second call.
 */
package com.shop.app.offlineshop.markmap;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.shop.app.R;

public class MarkMapActivity_ViewBinding implements Unbinder {
    public MarkMapActivity target;

    @UiThread
    public MarkMapActivity_ViewBinding(MarkMapActivity target, View source) {
        this.target = target;

        target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TextView.class);
        // Every lookup is required: a layout lacking one of these ids, or holding another view
        // type there, throws before the map setup in onCreate runs.
        target.mMapView = Utils.findRequiredViewAsType(source, R.id.main_bdmap, "field 'mMapView'", MapView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MarkMapActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgBack = null;
        target.titleBar = null;
        target.mMapView = null;
    }
}
