/*
 * Binds GroupFragment's five annotated view fields to views found by id in the inflated layout,
 * and sets them back to null on unbind. ButterKnife.bind in the fragment's onCreateView builds
 * this object, and the fragment keeps it as its Unbinder.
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

public class GroupFragment_ViewBinding implements Unbinder {
  public GroupFragment target;

  @UiThread
  public GroupFragment_ViewBinding(GroupFragment target, View source) {
    this.target = target;

    // A missing id or a view of another type makes this lookup fail at once, instead of leaving a
    // null field to break later.
    target.mGroupList = Utils.findRequiredViewAsType(source, R.id.group_list, "field 'mGroupList'", PullableListView.class);
    target.refreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'refreshView'", PullToRefreshLayout.class);
    target.mGroupEmptyImg = Utils.findRequiredViewAsType(source, R.id.group_empty_img, "field 'mGroupEmptyImg'", ImageView.class);
    target.mGroupEmptyMessage = Utils.findRequiredViewAsType(source, R.id.group_empty_message, "field 'mGroupEmptyMessage'", TextView.class);
    target.mGroupEmpty = Utils.findRequiredViewAsType(source, R.id.group_empty, "field 'mGroupEmpty'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupFragment target = this.target;
    // Clearing the target before the fields means a second unbind throws rather than running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGroupList = null;
    target.refreshView = null;
    target.mGroupEmptyImg = null;
    target.mGroupEmptyMessage = null;
    target.mGroupEmpty = null;
  }
}
