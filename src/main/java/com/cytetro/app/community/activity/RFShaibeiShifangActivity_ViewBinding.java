/*
 * Binds and releases the views of the summary screen for ButterKnife. The constructor looks up
 * each id in the source view and stores the view in the matching field of the target, and unbind
 * clears those fields again. The target reference is kept only so that unbind knows which object
 * to clear.
 */
package com.cytetro.app.community.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytetro.app.R;

import common.app.ui.view.TitleBarView;

public class RFShaibeiShifangActivity_ViewBinding implements Unbinder {
  private RFShaibeiShifangActivity target;

  @UiThread
  public RFShaibeiShifangActivity_ViewBinding(RFShaibeiShifangActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing from the layout or its view has another
    // type, and names the field in the message.
    target.titleBarView = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBarView'", TitleBarView.class);
    target.allNum = Utils.findRequiredViewAsType(source, R.id.allNum, "field 'allNum'", TextView.class);
    target.yishifangNum = Utils.findRequiredViewAsType(source, R.id.yishifangNum, "field 'yishifangNum'", TextView.class);
    target.weishifangNum = Utils.findRequiredViewAsType(source, R.id.weishifangNum, "field 'weishifangNum'", TextView.class);
    target.allDestroyNum = Utils.findRequiredViewAsType(source, R.id.allDestroyNum, "field 'allDestroyNum'", TextView.class);
    target.todayDestroyNum = Utils.findRequiredViewAsType(source, R.id.todayDestroyNum, "field 'todayDestroyNum'", TextView.class);
    target.dataView = Utils.findRequiredViewAsType(source, R.id.dataView, "field 'dataView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RFShaibeiShifangActivity target = this.target;
    // A second unbind throws, because the first one already dropped the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from holding its views after unbinding.
    target.titleBarView = null;
    target.allNum = null;
    target.yishifangNum = null;
    target.weishifangNum = null;
    target.allDestroyNum = null;
    target.todayDestroyNum = null;
    target.dataView = null;
  }
}
