/*
 * Connects the activity's public view fields to the views in its layout and clears them again. The
 * constructor fills each field from the source view. unbind reverses this and can be called only
 * once per binding.
 */
package com.shop.app.offlineshop.businesslist;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.shop.app.R;

import common.app.ui.view.PullToRefreshLayout;
import common.app.ui.view.PullableListView;

/**
 * Looks up each view of an ZenmeLixList2 layout by resource id and assigns it to the matching
 * public field.
 */
public class ZenmeLixList2_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a second unbind call finds null here and throws.
     */
    public ZenmeLixList2 target;

    @UiThread
    public ZenmeLixList2_ViewBinding(ZenmeLixList2 target, View source) {
        this.target = target;

        // Each lookup fails when the id is missing or the view has a different type, and the field
        // name in the message shows which one failed.
        target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
        target.textpop = Utils.findRequiredViewAsType(source, R.id.textpop, "field 'textpop'", TextView.class);
        target.textpopMark = Utils.findRequiredViewAsType(source, R.id.textpop_mark, "field 'textpopMark'", ImageView.class);
        target.textpopLin = Utils.findRequiredViewAsType(source, R.id.textpop_lin, "field 'textpopLin'", LinearLayout.class);
        target.textpop1 = Utils.findRequiredViewAsType(source, R.id.textpop1, "field 'textpop1'", TextView.class);
        target.textpop1Mark = Utils.findRequiredViewAsType(source, R.id.textpop1_mark, "field 'textpop1Mark'", ImageView.class);
        target.textpop1Lin = Utils.findRequiredViewAsType(source, R.id.textpop1_lin, "field 'textpop1Lin'", LinearLayout.class);
        target.textpop2 = Utils.findRequiredViewAsType(source, R.id.textpop2, "field 'textpop2'", TextView.class);
        target.textpop2Mark = Utils.findRequiredViewAsType(source, R.id.textpop2_mark, "field 'textpop2Mark'", ImageView.class);
        target.textpop2Lin = Utils.findRequiredViewAsType(source, R.id.textpop2_lin, "field 'textpop2Lin'", LinearLayout.class);
        target.mList = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mList'", PullableListView.class);
        target.ptrl = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'ptrl'", PullToRefreshLayout.class);
        target.addressUser = Utils.findRequiredViewAsType(source, R.id.address_user, "field 'addressUser'", TextView.class);
        target.changeAddress = Utils.findRequiredViewAsType(source, R.id.change_address, "field 'changeAddress'", ImageView.class);
        target.topShaixunMain = Utils.findRequiredViewAsType(source, R.id.top_shaixun_main, "field 'topShaixunMain'", LinearLayout.class);
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TextView.class);
    }

    /**
     * Subclasses that override this must call super so that these fields are still cleared.
     */
    @Override
    @CallSuper
    public void unbind() {
        ZenmeLixList2 target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is cleared before the fields, so a second call fails at the null check
        // above.
        this.target = null;

        // Nulling every view field releases the views from the activity and sets each field back
        // to its state before binding.
        target.back = null;
        target.textpop = null;
        target.textpopMark = null;
        target.textpopLin = null;
        target.textpop1 = null;
        target.textpop1Mark = null;
        target.textpop1Lin = null;
        target.textpop2 = null;
        target.textpop2Mark = null;
        target.textpop2Lin = null;
        target.mList = null;
        target.ptrl = null;
        target.addressUser = null;
        target.changeAddress = null;
        target.topShaixunMain = null;
        target.titleBar = null;
    }
}
