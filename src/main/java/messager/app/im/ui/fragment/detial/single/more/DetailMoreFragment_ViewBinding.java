/*
 * Connects DetailMoreFragment's four annotated view fields to views in its inflated layout and
 * clears them again on unbind.
 */
package messager.app.im.ui.fragment.detial.single.more;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import common.app.base.view.TopBackBar;

import messager.app.R;

public class DetailMoreFragment_ViewBinding implements Unbinder {
  public DetailMoreFragment target;

  @UiThread
  public DetailMoreFragment_ViewBinding(DetailMoreFragment target, View source) {
    this.target = target;

    // Each lookup finds the view by id in source and casts it to the given class; the library call
    // throws if the view is absent or of another type, so the layout must contain all four ids.
    target.mDetialMoreTopbar = Utils.findRequiredViewAsType(source, R.id.detial_more_topbar, "field 'mDetialMoreTopbar'", TopBackBar.class);
    target.mDetialMoreRemark = Utils.findRequiredViewAsType(source, R.id.detial_more_remark, "field 'mDetialMoreRemark'", TextView.class);
    target.mDetialMorePremark = Utils.findRequiredViewAsType(source, R.id.detial_more_premark, "field 'mDetialMorePremark'", RelativeLayout.class);
    target.mDetialMoreRemarkName = Utils.findRequiredViewAsType(source, R.id.detial_more_remark_name, "field 'mDetialMoreRemarkName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailMoreFragment target = this.target;
    // A second unbind throws, because the first call nulled target; after it the fragment's four
    // view fields are null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDetialMoreTopbar = null;
    target.mDetialMoreRemark = null;
    target.mDetialMorePremark = null;
    target.mDetialMoreRemarkName = null;
  }
}
