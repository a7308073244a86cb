/*
 * Looks up the title bar and the list view in the source view and assigns them to the activity's
 * fields, failing if either is missing. unbind nulls those fields and drops the target, so a
 * second unbind throws IllegalStateException.
 */
package com.shop.app.my.reevaluate;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.shop.app.R;

import common.app.ui.view.TitleBarView;

public class ReEvaluationActivity_ViewBinding implements Unbinder {
    public ReEvaluationActivity target;

    @UiThread
    public ReEvaluationActivity_ViewBinding(ReEvaluationActivity target, View source) {
        this.target = target;

        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBarView.class);
        target.mListview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'mListview'", ListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ReEvaluationActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleBar = null;
        target.mListview = null;
    }
}
