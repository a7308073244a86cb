/*
 * Connects a WithdrawalsList screen to its layout: the constructor copies views such as four guide
 * text views, a cursor view and a lazy view pager into the target's fields, and unbind clears the
 * same fields. The binding keeps the target until unbind and refuses a second unbind.
 */
package com.app.my;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.iBookStar.R;

import common.app.my.view.LazyViewPager;
import common.app.ui.view.TitleBarView;

/**
 * Fills nine view fields of WithdrawalsList from the inflated layout. The id for titleBarView
 * comes from com.iBookStar.R and the rest from com.cytetro.app.R. Every id must be found
 * inside source or binding throws.
 */
public class WithdrawalsList_ViewBinding implements Unbinder {
    /**
     * Non-null only between construction and the first unbind call; unbind checks it to detect a
     * repeated call.
     */
    public WithdrawalsList target;

    @UiThread
    public WithdrawalsList_ViewBinding(WithdrawalsList target, View source) {
        this.target = target;

        target.titleBarView = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBarView'", TitleBarView.class);
        target.tvGuid1 = Utils.findRequiredViewAsType(source, com.cytetro.app.R.id.tv_guid1, "field 'tvGuid1'", TextView.class);
        target.tvGuid2 = Utils.findRequiredViewAsType(source, com.cytetro.app.R.id.tv_guid2, "field 'tvGuid2'", TextView.class);
        target.tvGuid3 = Utils.findRequiredViewAsType(source, com.cytetro.app.R.id.tv_guid3, "field 'tvGuid3'", TextView.class);
        target.tvGuid4 = Utils.findRequiredViewAsType(source, com.cytetro.app.R.id.tv_guid4, "field 'tvGuid4'", TextView.class);
        target.lltTitle = Utils.findRequiredViewAsType(source, com.cytetro.app.R.id.llt_title, "field 'lltTitle'", LinearLayout.class);
        // The cursor is looked up without a type check, so any View with that id is accepted,
        // unlike the other eight fields.
        target.cursor = Utils.findRequiredView(source, com.cytetro.app.R.id.cursor, "field 'cursor'");
        target.scrollView = Utils.findRequiredViewAsType(source, com.cytetro.app.R.id.scroll_view, "field 'scrollView'", RelativeLayout.class);
        target.fragmentViewPager = Utils.findRequiredViewAsType(source, com.cytetro.app.R.id.fragment_view_pager, "field 'fragmentViewPager'", LazyViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WithdrawalsList target = this.target;
        // A second unbind throws IllegalStateException rather than silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Setting each field to null drops the target's references to the bound views.
        target.titleBarView = null;
        target.tvGuid1 = null;
        target.tvGuid2 = null;
        target.tvGuid3 = null;
        target.tvGuid4 = null;
        target.lltTitle = null;
        target.cursor = null;
        target.scrollView = null;
        target.fragmentViewPager = null;
    }
}
