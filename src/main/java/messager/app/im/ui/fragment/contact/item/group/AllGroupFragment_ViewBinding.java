/*
 * Binds AllGroupFragment's five annotated view fields to views found by id in the inflated layout,
 * and clears them again on unbind. The constructor runs when ButterKnife.bind is called, and the
 * returned Unbinder is kept by the fragment so its views can be released later.
 */
package messager.app.im.ui.fragment.contact.item.group;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import common.app.ui.view.PullToRefreshLayout;
import common.app.ui.view.PullableListView;

import messager.app.R;

public class AllGroupFragment_ViewBinding implements Unbinder {
  public AllGroupFragment target;

  @UiThread
  public AllGroupFragment_ViewBinding(AllGroupFragment target, View source) {
    this.target = target;

    // Each lookup fails at once if the layout has no view with that id or the view is of another
    // type.
    target.mGroupEmptyImg = Utils.findRequiredViewAsType(source, R.id.group_empty_img, "field 'mGroupEmptyImg'", ImageView.class);
    target.mGroupEmptyMessage = Utils.findRequiredViewAsType(source, R.id.group_empty_message, "field 'mGroupEmptyMessage'", TextView.class);
    target.mGroupEmpty = Utils.findRequiredViewAsType(source, R.id.group_empty, "field 'mGroupEmpty'", RelativeLayout.class);
    target.mGroupList = Utils.findRequiredViewAsType(source, R.id.content_view, "field 'mGroupList'", PullableListView.class);
    target.refreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'refreshView'", PullToRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllGroupFragment target = this.target;
    // The target is cleared first, so a second unbind throws instead of silently repeating the
    // work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGroupEmptyImg = null;
    target.mGroupEmptyMessage = null;
    target.mGroupEmpty = null;
    target.mGroupList = null;
    target.refreshView = null;
  }
}
